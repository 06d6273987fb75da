package uk.co.valroro.disciple.core.deeplink

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

// Readers of push and link payloads. Each takes the first of keys that is present and readable.

/**
 * The first key whose value is a JSON object, or a string holding one ("dm" is sent as a string).
 * Text that is not a JSON object is skipped.
 */
fun getStringAsJson(root: JsonObject, keys: Array<String>): JsonObject? {
    keys.forEach { key ->
        val element = root.get(key) ?: return@forEach
        val json = when {
            element.isJsonObject -> element.asJsonObject
            isString(element) -> try {
                JsonParser.parseString(element.asString).takeIf { it.isJsonObject }?.asJsonObject
            } catch (e: Exception) {
                null
            }
            else -> null
        }
        if (json != null) return json
    }
    return null
}

fun getString(root: JsonObject, keys: Array<String>): String? {
    keys.forEach { key ->
        val element = root.get(key)
        if (element != null && element.isJsonPrimitive) return element.asString
    }
    return null
}

/**
 * A JSON boolean, or the text "true" / "false" in any case.
 */
fun getBoolean(root: JsonObject, keys: Array<String>): Boolean? {
    keys.forEach { key ->
        val element = root.get(key)
        if (element != null && element.isJsonPrimitive) {
            val primitive = element.asJsonPrimitive
            if (primitive.isBoolean) return primitive.asBoolean
            primitive.asString.lowercase().toBooleanStrictOrNull()?.let { return it }
        }
    }
    return null
}

private fun isString(element: JsonElement) = element.isJsonPrimitive && element.asJsonPrimitive.isString
