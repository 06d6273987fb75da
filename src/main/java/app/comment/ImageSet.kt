/*
 * Groups an id with an optional primary and secondary image.
 */
package app.comment

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

class ImageSet(
    val id: String,
    val primaryImage: ImageFromApi?,
    val secondaryImage: ImageFromApi?
)
