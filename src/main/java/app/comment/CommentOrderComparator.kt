/*
 * Sorts comment list elements in ascending order of their order property, compared through
 * compareValues.
 */
package app.comment

import app.comments.CommentListElement

class CommentOrderComparator : Comparator<CommentListElement> {
    override fun compare(o1: CommentListElement, o2: CommentListElement): Int {
        return compareValues(o1.order, o2.order)
    }
}
