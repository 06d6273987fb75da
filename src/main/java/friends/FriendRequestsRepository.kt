package friends

/**
 * Handed to the post and comment services; they call nothing on it yet.
 */
class FriendRequestsRepository
