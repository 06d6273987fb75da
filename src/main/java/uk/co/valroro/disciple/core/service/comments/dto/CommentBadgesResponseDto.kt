package uk.co.valroro.disciple.core.service.comments.dto

/**
 * Nothing reads the badges yet, so no field is mapped.
 */
class CommentBadgesResponseDto
