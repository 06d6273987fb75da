package uk.co.valroro.disciple.core.repository.posts.model.value

enum class PostingPermission(val apiName: String) {
    EVERYONE("everyone"),
    ADMINS("admins");

    companion object {
        /** Unknown or missing names read as EVERYONE. */
        fun fromName(name: String): PostingPermission = values().firstOrNull { it.apiName == name } ?: EVERYONE
    }
}
