/*
 * The original, downsampled and preview renditions of one GIF, each of which may be missing.
 */
package uk.co.valroro.disciple.core.repository.giphy.model

data class GiphyUrlSet(
    val original: GiphyImage?,
    val downsampled: GiphyImage?,
    val preview: GiphyImage?
)
