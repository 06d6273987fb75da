/*
 * Has no fields, so the badge data in the response is dropped.
 */
package uk.co.valroro.disciple.core.service.posts.dto

class PostBadgesResponseDto
