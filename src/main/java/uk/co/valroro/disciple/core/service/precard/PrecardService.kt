/*
 * Reactive link-preview lookup whose Observable yields Either a BasicError or the raw HTTP
 * response for the link.
 */
package uk.co.valroro.disciple.core.service.precard

import functional.Either as d_2

import io.reactivex.Observable as o_2

import retrofit2.Response

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

import okhttp3.ResponseBody as e0_2

interface PrecardService {
    fun getLinkPreview(link: String): o_2<d_2<BasicError, Response<e0_2>>>
}
