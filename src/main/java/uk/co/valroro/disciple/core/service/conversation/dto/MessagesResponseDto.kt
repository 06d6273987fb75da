/*
 * Has no fields, so no message of the response is kept.
 */
package uk.co.valroro.disciple.core.service.conversation.dto

class MessagesResponseDto
