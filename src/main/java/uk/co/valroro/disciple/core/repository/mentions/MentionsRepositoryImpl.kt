/*
 * Implements MentionsRepository while declaring no members of its own, so it uses the interface's
 * defaults.
 */
package uk.co.valroro.disciple.core.repository.mentions

import mentions.MentionsRepository

class MentionsRepositoryImpl : MentionsRepository
