/*
 * Has no fields, so the email change's answer keeps no data.
 */
package uk.co.valroro.disciple.core.service.settings.dto

class ChangeEmailResponseDto
