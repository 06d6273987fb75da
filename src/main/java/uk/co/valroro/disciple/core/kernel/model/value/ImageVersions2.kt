package uk.co.valroro.disciple.core.kernel.model.value

/**
 * Image versions by name, in the order the server sent them.
 */
data class ImageVersions2(
    val versions: Map<String, ImageVersion2>
)
