/*
 * Builds DeepLinkArguments from plain paths, push bundles or incoming intents. Most entry points
 * wrap the path in a JSON object stored as a string under "dm" and feed the root to
 * create(JsonObject), so every such source is read by one lookup; create(deepLink) instead parses
 * its string directly.
 */
package uk.co.valroro.disciple.core.deeplink

import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class DeepLinkArgumentsFactory {

    companion object {
        val JSON_ROOT_KEYS = arrayOf("dm", "data")
        const val JSON_PATH = "path"
        const val JSON_PATH_V2 = "path_v2"
        const val JSON_SHAREABLE = "shareable"
        const val JSON_ID = "push_notification_id"
        val MSG_KEYS = arrayOf("message", "mp_message")
    }

    fun create(path: String?, shareable: Boolean = false): DeepLinkArguments {
        val root = JsonObject()
        val pathObject = JsonObject()
        pathObject.addProperty(JSON_PATH, path)
        pathObject.addProperty(JSON_SHAREABLE, shareable)

        // The nested object is added as a string, the same form fromPushNotification copies from
        // bundle extras.
        root.addProperty(JSON_ROOT_KEYS[0], pathObject.toString())
        return create(root)
    }

    fun create(message: String?, path: String): DeepLinkArguments {
        val root = JsonObject()
        root.addProperty(MSG_KEYS[0], message)
        val pathObject = JsonObject()
        pathObject.addProperty(JSON_PATH, path)

        root.addProperty(JSON_ROOT_KEYS[0], Gson().toJson(pathObject))
        return create(root)
    }

    /**
     * Stores the link under path_v2 but skips create(JsonObject), so id and message stay null and
     * shareable false; a call with one String argument resolves here rather than to create(path,
     * shareable).
     */
    fun create(deepLink: String): DeepLinkArguments {
        val root = JsonObject()
        val pathObject = JsonObject()
        pathObject.addProperty(JSON_PATH_V2, deepLink)
        val primitive = JsonPrimitive(pathObject.toString())
        root.add(JSON_ROOT_KEYS.first(), primitive)

        return DeepLinkArguments(
            path = DeepLinkPath.parse(deepLink),
            root = root
        )
    }

    fun fromPushNotification(bundle: Bundle): DeepLinkArguments {
        val root = JsonObject()

        JSON_ROOT_KEYS.forEach {
            if (bundle.containsKey(it)) {
                root.addProperty(it, bundle.getString(it))
            }
        }

        MSG_KEYS.forEach {
            if (bundle.containsKey(it)) {
                root.addProperty(it, bundle.getString(it))
            }
        }

        return create(root)
    }

    fun findDeepLinkArguments(intent: Intent?, linkHost: String): DeepLinkArguments? {
        val host = intent?.data?.host
        // Links to the app's own host keep only their path, other links get the host as first path segment
        val data = if (host != null && host == linkHost) {
            intent?.data?.path.orEmpty()
        } else {
            val path = intent?.data?.path
            // For example a link with host "posts" and path "/42" becomes "/posts/42", while a
            // null intent or data gives an empty string and so a null result.
            if (!host.isNullOrEmpty() || !path.isNullOrEmpty()) host?.let { "/$it" }.orEmpty() + path.orEmpty() else ""
        }

        // Passing false explicitly selects the path overload instead of create(deepLink).
        return if (data.isBlank()) null else create(data, false)
    }

    fun create(jsonRoot: JsonObject): DeepLinkArguments {

        // path_v2 wins over path inside the decoded data object; if neither is found, parse
        // receives null.
        val path = getStringAsJson(jsonRoot, JSON_ROOT_KEYS)?.let { data ->
            getString(data, arrayOf(JSON_PATH_V2))
                ?: getString(data, arrayOf(JSON_PATH))
        }.let {
            DeepLinkPath.parse(it)
        }

        val id = getStringAsJson(jsonRoot, JSON_ROOT_KEYS)?.let {
            getString(it, arrayOf(JSON_ID))
        }

        val messages = getString(jsonRoot, MSG_KEYS)

        // Falls back to false when the data lookup or getBoolean yields null.
        val shareable = getStringAsJson(jsonRoot, JSON_ROOT_KEYS)?.let {
                getBoolean(it, arrayOf(JSON_SHAREABLE))
            } ?: false

        return DeepLinkArguments(
            path = path,
            id = id,
            message = messages,
            shareable = shareable,
            root = jsonRoot
        )
    }
}
