/*
 * Holds notification counters (unread messages, pending friend requests and unread post counts by
 * key) with value-based equality, and adds the first two together into a single badge figure.
 */
package uk.co.valroro.disciple.core.deeplink.stats;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import uk.co.valroro.disciple.core.deeplink.UnreadPostCounts;

public class NotificationCountData {
    private int mUnreadMessages;
    private int mPendingFriendRequests;
    private UnreadPostCounts unreadPostCounts;

    /**
     * Starts with zero counts and a new UnreadPostCounts, so the getters work before any setter is
     * called.
     */
    public NotificationCountData() {
        mUnreadMessages = 0;
        mPendingFriendRequests = 0;
        unreadPostCounts = new UnreadPostCounts();
    }

    public void setUnreadMessages(int mUnreadMessages) {
        this.mUnreadMessages = mUnreadMessages;
    }

    public void setUnreadPostsData(UnreadPostCounts unreadPostCounts) {
        this.unreadPostCounts = unreadPostCounts;
    }

    public void setmPendingFriendRequests(int mPendingFriendRequests) {
        this.mPendingFriendRequests = mPendingFriendRequests;
    }

    public Map<String, Integer> getUnreadPostsData() {
        // If unreadPostCounts was set to null, a new empty HashMap is returned, and changes made
        // to that map are not kept anywhere.
        return unreadPostCounts != null ? unreadPostCounts.getData() : new HashMap<>();
    }

    public int getMessagingBubbleCount() {
        // Adds friend requests to unread messages: for example, 2 pending requests and 3 unread
        // messages give 5.
        return mPendingFriendRequests + mUnreadMessages;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass() instead of instanceof means an instance of a subclass never equals a
        // NotificationCountData.
        if (o == null || getClass() != o.getClass()) return false;
        NotificationCountData that = (NotificationCountData) o;
        return mUnreadMessages == that.mUnreadMessages &&
                mPendingFriendRequests == that.mPendingFriendRequests &&
                Objects.equals(unreadPostCounts, that.unreadPostCounts);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUnreadMessages, mPendingFriendRequests, unreadPostCounts);
    }
}
