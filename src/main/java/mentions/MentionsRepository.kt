package mentions

/**
 * Wired as an app-wide dependency; no screen calls into it yet.
 */
interface MentionsRepository
