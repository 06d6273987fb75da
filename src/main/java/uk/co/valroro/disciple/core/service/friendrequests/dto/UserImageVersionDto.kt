package uk.co.valroro.disciple.core.service.friendrequests.dto

import uk.co.valroro.disciple.core.service.comments.dto.CommentImageVersionDto

/** A user's avatar version has the shape of a comment's image version: one type for both. */
typealias UserImageVersionDto = CommentImageVersionDto
