package uk.co.valroro.disciple.core.service.friendaccount.dto

/**
 * Nothing reads this response yet, so no field is mapped.
 */
class FriendResponseDto
