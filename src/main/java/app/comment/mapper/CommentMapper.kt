/*
 * Converts comment data between the service DTO layer and the app's own model objects. toComment
 * walks a CommentDto and hands each nested part (author, sticker, images, videos, gifs, mentions,
 * hashtags, links) to a private helper, while toCreateCommentRequest and toReportRequest handle
 * the request side. Comments, avatars, stickers and gifs all share image conversion through
 * toImage and toImageVersionEntry, which turn a keyed map of versions into ImageVersions2. The
 * object holds no state, so every function depends only on its argument.
 */
package app.comment.mapper

import entity.ExternalLink
import entity.Hashtag
import entity.Mention
import entity.ReportRequest
import entity.Video
import entity.VideoVersion
import entity.VideoVersions
import app.comment.Comment
import app.comment.CreateCommentRequest
import app.comment.ImageSet
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.MediaType
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.service.comments.dto.CommentAuthorDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentExternalLinkDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentHashtagDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentImageVersionDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentImageVersionsDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentMentionDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentVideoDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentVideoVersionDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentVideoVersionsDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentWallGifDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentDto
import uk.co.valroro.disciple.core.service.comments.dto.StickerDto

object CommentMapper {
    /**
     * A null display name becomes an empty string and a null relationship is looked up as
     * "no_relation"; a null avatar leaves the friend without one.
     */
    private fun toFriend(dto: CommentAuthorDto): Friend = Friend(
        id = dto.id.toString(),
        displayName = dto.displayName ?: "",
        relationship = Relationship.getByName(dto.relationship ?: "no_relation"),
        acceptsFriendsRequests = dto.acceptsFriendsRequests,
        verified = dto.verified,
        avatar = dto.avatar?.let { toImage(it) },
        0,
        0,
        0,
        0
    )

    /**
     * Every list is converted element by element with map, so the output keeps the order and
     * length of the DTO lists, and an empty list stays empty. The author is always converted,
     * while a null sticker gives a null sticker.
     */
    fun toComment(entry: CommentDto): Comment = Comment(
        id = entry.id.toString(),
        sticker = entry.sticker?.let { toSticker(it) },
        repliesCount = entry.repliesCount,
        author = toFriend(entry.author),
        content = entry.content,
        publishedAt = entry.publishedAt,
        liked = entry.liked,
        likesCount = entry.likesCount,
        images = entry.images.map { toImage(it) },
        videos = entry.videos.map { toVideo(it) },
        gifs = entry.gifs.map { toGifImage(it) },
        mediaType = MediaType.getByName(entry.mediaType),
        aspectRatio = entry.aspectRatio,
        mentions = entry.mentions.map { toMention(it) },
        hashtags = entry.hashtags.map { toHashtag(it) },
        externalLinks = entry.externalLinks.map { toExternalLink(it) },
        edited = entry.edited
    )

    /**
     * Arguments are positional, so their order must match the ReportRequest constructor.
     */
    fun toReportRequest(entry: ReportCommentDto): ReportRequest = ReportRequest(
        entry.id,
        entry.authorId,
        entry.reportableType,
        entry.reportableId,
        entry.reason
    )

    /**
     * Runs in the opposite direction to the other mappers, copying the app request into the DTO;
     * images, videos and mentions are passed through without conversion.
     */
    fun toCreateCommentRequest(entry: CreateCommentRequest): CreateCommentRequestDto = CreateCommentRequestDto(
        content = entry.content,
        subscriber_only = entry.subscriberOnly,
        images = entry.images,
        videos = entry.videos,
        gif_ids = entry.gif_ids,
        gif_provider = entry.gif_provider,
        media_type = entry.mediaType,
        sticker_id = entry.stickerId,
        mentions = entry.mentions,
        external_link_url = entry.externalLinkUrl
    )

    /**
     * Only canonicalUrl is read from the link itself; the rest comes from its ogMetadata, and the
     * metadata imageUrl becomes the thumbnail.
     */
    private fun toExternalLink(dto: CommentExternalLinkDto): ExternalLink = ExternalLink(
        canonicalUrl = dto.canonicalUrl,
        url = dto.ogMetadata.url,
        type = dto.ogMetadata.type,
        thumbnail = dto.ogMetadata.imageUrl,
        title = dto.ogMetadata.title,
        siteName = dto.ogMetadata.siteName,
        description = dto.ogMetadata.description
    )

    /**
     * Only the webp versions of the gif are kept, and every gif gets the fixed id "0" rather than
     * an id from the DTO.
     */
    private fun toGifImage(dto: CommentWallGifDto): ImageFromApi = ImageFromApi(
        id = "0",
        versions = ImageVersions2(dto.webp.versions.entries.associateTo(LinkedHashMap()) { toImageVersionEntry(it) })
    )

    /**
     * associateTo into a LinkedHashMap keeps the versions in the DTO map's iteration order, so
     * keys "small" then "large" come out in that same order.
     */
    fun toImage(it: CommentImageVersionsDto): ImageFromApi = ImageFromApi(
        id = it.id.toString(),
        versions = ImageVersions2(it.versions.entries.associateTo(LinkedHashMap()) { toImageVersionEntry(it) })
    )

    /**
     * Missing fields get defaults instead of null: a version with a null width and a height of 480
     * becomes width 0, height 480, and null strings become "".
     */
    fun toImageVersionEntry(entry: Map.Entry<String, CommentImageVersionDto>): Pair<String, ImageVersion2> = Pair(
        first = entry.key,
        second = ImageVersion2(
            baseUrl = entry.value.baseUrl ?: "",
            thumbnailUrl = entry.value.thumbnailUrl ?: "",
            extension = entry.value.extension ?: "",
            mimeType = entry.value.mimeType ?: "",
            width = entry.value.width ?: 0,
            height = entry.value.height ?: 0
        )
    )

    /**
     * The png set becomes the primary image and the webp set the secondary; either one is null
     * when its DTO field is absent.
     */
    private fun toSticker(dto: StickerDto): ImageSet =  ImageSet(
        id = dto.id,
        primaryImage = dto.png?.let { toImage(it) },
        secondaryImage = dto.webp?.let { toImage(it) }
    )

    private fun toVideo(dto: CommentVideoDto): Video = Video(
        id = dto.id,
        versions = toVideoVersions(dto.versions),
        thumbnailUrl = dto.thumbnailUrl
    )

    private fun toVideoVersions(dto: CommentVideoVersionsDto): VideoVersions = VideoVersions(
        lowQuality = toVideoVersion(dto.lowQuality),
        mediumQuality = toVideoVersion(dto.mediumQuality),
        highQuality = toVideoVersion(dto.highQuality)
    )

    /**
     * A null DTO gives null, so a missing quality level leaves that slot of VideoVersions empty
     * rather than failing.
     */
    private fun toVideoVersion(dto: CommentVideoVersionDto?): VideoVersion? = dto?.run {
        VideoVersion(
            baseUrl = baseUrl,
            thumbnailUrl = thumbnailUrl,
            width = width,
            height = height
        )
    }

    private fun toHashtag(dto: CommentHashtagDto): Hashtag = Hashtag(
        text = dto.text,
        indices = dto.indices
    )

    private fun toMention(dto: CommentMentionDto): Mention = Mention(
        userId = dto.userId,
        indices = dto.indices
    )
}
