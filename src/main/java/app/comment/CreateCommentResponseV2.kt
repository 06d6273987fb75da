/*
 * Holds a created comment together with its owner comment id, attachment flag and replies. Its
 * equality, hashing and text form are written by hand and cover all four properties.
 */
package app.comment

import app.comment.mapper.RepliesV2Response

import app.comment.Comment

/**
 * ownerCommentId defaults to -1 and hasAttachment to false, but either can still be set to null.
 */
class CreateCommentResponseV2(
        val comment: Comment,
        var ownerCommentId: Long? = -1L,
        var hasAttachment: Boolean? = false,
        var repliesV2Response: RepliesV2Response? = null
) {

    /**
     * Equal only when all four properties are equal under ==, so a null matches only a null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateCommentResponseV2) return false

        if (comment != other.comment) return false
        if (ownerCommentId != other.ownerCommentId) return false
        if (hasAttachment != other.hasAttachment) return false
        if (repliesV2Response != other.repliesV2Response) return false

        return true
    }

    /**
     * Combines the same four properties as equals, using 0 for nulls, so equal responses hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = comment.hashCode()
        result = 31 * result + (ownerCommentId?.hashCode() ?: 0)
        result = 31 * result + (hasAttachment?.hashCode() ?: 0)
        result = 31 * result + (repliesV2Response?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CreateCommentResponseV2(comment=$comment, ownerCommentId=$ownerCommentId, hasAttachment=$hasAttachment, repliesV2Response=$repliesV2Response)"
    }

}
