/*
 * Converts Giphy search DTOs into the repository's model types: convertResponse maps each item of
 * the response's data through convertGif, which keeps id and url and passes the image set to
 * convertUrlSet, which builds each rendition with convertImage.
 */
package giphy

import uk.co.valroro.disciple.core.repository.giphy.model.GifResult
import uk.co.valroro.disciple.core.repository.giphy.model.GiphyImage
import uk.co.valroro.disciple.core.repository.giphy.model.GiphyUrlSet
import uk.co.valroro.disciple.core.service.giphy.dto.GifResultDto
import uk.co.valroro.disciple.core.service.giphy.dto.GiphyImageDto
import uk.co.valroro.disciple.core.service.giphy.dto.GiphySearchResultDto
import uk.co.valroro.disciple.core.service.giphy.dto.GiphyUrlSetDto

object GiphyConverter {

    fun convertResponse(dto: GiphySearchResultDto): List<GifResult> =
        dto.data.map { convertGif(it) }

    /**
     * A null DTO yields null here, as in convertImage; only three renditions are kept, with
     * fixed_height_downsampled becoming downsampled and fixed_height_small_still becoming preview.
     */
    fun convertUrlSet(dto: GiphyUrlSetDto?): GiphyUrlSet? =
        dto?.let {
            GiphyUrlSet(
                original = convertImage(dto.original),
                downsampled = convertImage(dto.fixed_height_downsampled),
                preview = convertImage(dto.fixed_height_small_still)
            )
        }

    fun convertImage(dto: GiphyImageDto?): GiphyImage? =
        dto?.let {
            GiphyImage(
                url = dto.url,
                width = dto.width,
                height = dto.height,
                size = dto.size,
                webpUrl = dto.webp,
                mp4Url = dto.mp4
            )
        }

    fun convertGif(dto: GifResultDto): GifResult =
        GifResult(dto.id, dto.url, convertUrlSet(dto.images))
}
