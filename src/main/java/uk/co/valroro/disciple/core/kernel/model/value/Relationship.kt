/*
 * Maps the API's names for the viewer's relationship with another user to constants. Names are
 * matched exactly against apiName, so letter case matters.
 */
package uk.co.valroro.disciple.core.kernel.model.value

enum class Relationship(val apiName: String) {
    NO_RELATION("no_relation"),
    FRIEND("friend"),
    REQUEST_SENT("request_sent"),
    REQUEST_RECEIVED("request_received"),
    SELF("self");

    companion object {
        /** Unknown or missing names read as NO_RELATION. */
        fun getByName(name: String?): Relationship = values().firstOrNull { it.apiName == name } ?: NO_RELATION
    }
}
