package uk.co.valroro.disciple.core.kernel.model.value

enum class MediaType(val apiName: String) {
    TEXT("text"),
    IMAGE("image"),
    VIDEO("video"),
    GIF("gif"),
    STICKER("sticker");

    companion object {
        /** Unknown or missing names read as TEXT. */
        fun getByName(name: String?): MediaType = values().firstOrNull { it.apiName == name } ?: TEXT
    }
}
