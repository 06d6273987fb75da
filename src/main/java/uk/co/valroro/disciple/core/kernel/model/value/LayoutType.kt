package uk.co.valroro.disciple.core.kernel.model.value

enum class LayoutType(val apiName: String) {
    FEED("feed"),
    GRID("grid"),
    LIST("list");

    companion object {
        /** Unknown or missing names read as FEED. */
        fun fromName(name: String): LayoutType = values().firstOrNull { it.apiName == name } ?: FEED
    }
}
