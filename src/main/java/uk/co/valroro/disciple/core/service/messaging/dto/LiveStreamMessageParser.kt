/*
 * Has no members, so on its own it parses nothing.
 */
package uk.co.valroro.disciple.core.service.messaging.dto

class LiveStreamMessageParser
