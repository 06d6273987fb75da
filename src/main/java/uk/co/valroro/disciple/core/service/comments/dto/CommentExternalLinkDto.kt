/*
 * A link found in a comment: its canonical URL and its Open Graph preview, which defaults to an
 * empty CommentOgMetadataDto.
 */
package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

data class CommentExternalLinkDto(
    @SerializedName("canonical_url") val canonicalUrl: String? = null,
    @SerializedName("og_metadata") val ogMetadata: CommentOgMetadataDto = CommentOgMetadataDto()
)
