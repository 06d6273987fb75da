package giphyapi

import io.reactivex.Single
import uk.co.valroro.disciple.core.service.giphy.dto.GiphySearchResultDto

/**
 * Pages are read by offset: the number of GIFs already held. key is the GIF service's API key.
 */
interface GiphyService {
    fun trending(offset: Int, key: String): Single<GiphySearchResultDto>

    fun search(query: String, offset: Int, key: String): Single<GiphySearchResultDto>
}
