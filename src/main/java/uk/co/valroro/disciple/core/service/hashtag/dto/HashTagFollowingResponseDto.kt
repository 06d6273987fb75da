package uk.co.valroro.disciple.core.service.hashtag.dto

/**
 * Nothing reads this response yet, so no field is mapped.
 */
class HashTagFollowingResponseDto
