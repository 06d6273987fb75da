/*
 * Holds one comment's data for display and editing: its author, text, sticker, media lists,
 * mentions, hashtags, links, like and reply counts, and its nested replies. Most counters and
 * flags are var, so the same instance is updated in place. Three PublishSubject streams carry
 * hashtag and mention clicks to subscribers, and span can cache styled text. equals, hashCode and
 * toString are written out by hand over every constructor property, so their results follow the
 * current values of the var fields.
 */
package app.comment

import android.text.SpannableString
import app.model.CommentItem
import entity.ExternalLink
import entity.Hashtag
import entity.Mention
import entity.Video
import org.joda.time.DateTime
import io.reactivex.subjects.PublishSubject as b_2
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.MediaType

/**
 * comment with replies
 */
class Comment(
        override val id: String,
        var sticker: ImageSet? = null,
        var repliesCount: Int = 0,
        val author: Friend,
        var content: String? = null,
        val publishedAt: DateTime? = null,
        var liked: Boolean = false,
        var likesCount: Int = 0,
        val images: List<ImageFromApi> = emptyList(),
        val videos: List<Video> = emptyList(),
        val gifs: List<ImageFromApi> = emptyList(),
        var mediaType: MediaType = MediaType.TEXT,
        val aspectRatio: Float? = null,
        val mentions: List<Mention> = emptyList(),
        val hashtags: List<Hashtag> = emptyList(),
        val externalLinks: List<ExternalLink> = emptyList(),
        val isReply: Boolean = false,
        var edited: Boolean = false,
        var replyOwnerCommentId: String? = null,
        var replies: CommentReplies? = null,
        val onHashtagClick: b_2<Hashtag> = b_2.create(),
        val onHashtagClickOutisde: b_2<Hashtag> = b_2.create(),
        val onMentionClick: b_2<Mention> = b_2.create(),
        var span: SpannableString? = null
) : CommentItem{

    /**
     * Two comments are equal only when every constructor property matches, checked in declaration
     * order and stopping at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Comment) return false
        // Sharing an id is not enough; a changed like count or edited flag makes otherwise
        // matching comments unequal.
        if (id != other.id) return false
        if (sticker != other.sticker) return false
        if (repliesCount != other.repliesCount) return false
        if (author != other.author) return false
        if (content != other.content) return false
        if (publishedAt != other.publishedAt) return false
        if (liked != other.liked) return false
        if (likesCount != other.likesCount) return false
        if (images != other.images) return false
        if (videos != other.videos) return false
        if (gifs != other.gifs) return false
        if (mediaType != other.mediaType) return false
        if (aspectRatio != other.aspectRatio) return false
        if (mentions != other.mentions) return false
        if (hashtags != other.hashtags) return false
        if (externalLinks != other.externalLinks) return false
        if (isReply != other.isReply) return false
        if (edited != other.edited) return false
        if (replyOwnerCommentId != other.replyOwnerCommentId) return false
        if (replies != other.replies) return false
        // Each instance built with default arguments gets its own subjects from create(), so two
        // comments are equal only if their click subjects also compare equal.
        if (onHashtagClick != other.onHashtagClick) return false
        if (onHashtagClickOutisde != other.onHashtagClickOutisde) return false
        if (onMentionClick != other.onMentionClick) return false
        if (span != other.span) return false
        return true
    }

    /**
     * Folds each property into the running result as 31 * result + part, in the same order equals
     * checks them, so equal comments get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null nullable property contributes 0, so a null sticker and a sticker whose hash is 0
        // fold in the same way.
        result = 31 * result + (sticker?.hashCode() ?: 0)
        result = 31 * result + repliesCount.hashCode()
        result = 31 * result + author.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (publishedAt?.hashCode() ?: 0)
        // Booleans contribute 1 or 0; for example, a running result of 10 becomes 311 when liked
        // is true and 310 when it is false.
        result = 31 * result + (if (liked) 1 else 0)
        result = 31 * result + likesCount.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + videos.hashCode()
        result = 31 * result + gifs.hashCode()
        result = 31 * result + mediaType.hashCode()
        result = 31 * result + (aspectRatio?.hashCode() ?: 0)
        result = 31 * result + mentions.hashCode()
        result = 31 * result + hashtags.hashCode()
        result = 31 * result + externalLinks.hashCode()
        result = 31 * result + (if (isReply) 1 else 0)
        result = 31 * result + (if (edited) 1 else 0)
        result = 31 * result + (replyOwnerCommentId?.hashCode() ?: 0)
        result = 31 * result + (replies?.hashCode() ?: 0)
        result = 31 * result + onHashtagClick.hashCode()
        result = 31 * result + onHashtagClickOutisde.hashCode()
        result = 31 * result + onMentionClick.hashCode()
        result = 31 * result + (span?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property in constructor order, including the full content text, nested replies
     * and the subject objects.
     */
    override fun toString(): String {
        return "Comment(id=$id, sticker=$sticker, repliesCount=$repliesCount, author=$author, content=$content, publishedAt=$publishedAt, liked=$liked, likesCount=$likesCount, images=$images, videos=$videos, gifs=$gifs, mediaType=$mediaType, aspectRatio=$aspectRatio, mentions=$mentions, hashtags=$hashtags, externalLinks=$externalLinks, isReply=$isReply, edited=$edited, replyOwnerCommentId=$replyOwnerCommentId, replies=$replies, onHashtagClick=$onHashtagClick, onHashtagClickOutisde=$onHashtagClickOutisde, onMentionClick=$onMentionClick, span=$span)"
    }


}
