package uk.co.valroro.disciple.core.deeplink

import com.google.gson.JsonObject

/**
 * Holds a parsed deep link and its raw JSON; type and params derive from path and stay out of
 * equals and hashCode.
 */
data class DeepLinkArguments(
    val path: DeepLinkPath,
    val id: String? = null,
    val message: String? = null,
    val shareable: Boolean = false,
    val root: JsonObject
) {
    val type = DeepLinkRequestType.create(path)
    val params = DeepLinkParams.create(type, path)
}
