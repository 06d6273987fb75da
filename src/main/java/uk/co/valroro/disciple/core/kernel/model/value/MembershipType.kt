/*
 * Maps group membership type names to constants. Any name that matches none of them reads as
 * UNKNOWN.
 */
package uk.co.valroro.disciple.core.kernel.model.value

enum class MembershipType(val apiName: String) {
    OPEN("open"),
    REQUEST("request"),
    INVITE("invite"),
    UNKNOWN("");

    companion object {
        fun fromName(name: String): MembershipType = values().firstOrNull { it.apiName == name } ?: UNKNOWN
    }
}
