package app.invite

/**
 * Analytics of the invite link: where it was shown and opened, and whether it was shared or copied.
 */
interface InviteTracker {
    fun trackMoreMenuItemOpen()
    fun trackActivityFeedItemOpen()
    fun trackShare()
    fun trackCopy()
    fun trackMoreMenuItemImpression()
    fun trackActivityFeedItemImpression()
}
