package uk.co.valroro.domain.friendsandfollowers;

/**
 * Injector of a fragment-level screen; listed by di.ComponentBase.
 */
public interface FriendsAndFollowersComponent {
}
