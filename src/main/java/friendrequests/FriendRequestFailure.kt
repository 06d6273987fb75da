package friendrequests

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

/**
 * A friend request to userId that failed with error.
 */
data class FriendRequestFailure(
    val userId: Long,
    val error: BasicError
)
