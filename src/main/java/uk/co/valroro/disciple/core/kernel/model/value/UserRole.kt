/*
 * The user's role in a group. Any name other than admin, moderator or member reads as NONE.
 */
package uk.co.valroro.disciple.core.kernel.model.value

enum class UserRole(val apiName: String) {
    ADMIN("admin"),
    MODERATOR("moderator"),
    MEMBER("member"),
    NONE("");

    companion object {
        fun fromName(name: String): UserRole = values().firstOrNull { it.apiName == name } ?: NONE
    }
}
