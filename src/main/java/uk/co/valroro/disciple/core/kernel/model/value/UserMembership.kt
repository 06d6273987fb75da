/*
 * The user's membership status in a group. Any name other than member or pending reads as
 * NOT_MEMBER.
 */
package uk.co.valroro.disciple.core.kernel.model.value

enum class UserMembership(val apiName: String) {
    MEMBER("member"),
    PENDING("pending"),
    NOT_MEMBER("");

    companion object {
        fun fromName(name: String): UserMembership = values().firstOrNull { it.apiName == name } ?: NOT_MEMBER
    }
}
