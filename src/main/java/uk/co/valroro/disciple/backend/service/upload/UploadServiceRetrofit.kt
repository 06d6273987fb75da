/*
 * Declares a Retrofit POST with no body that returns S3 upload parameters as an RxJava Observable;
 * create builds the implementation from a Retrofit instance.
 */
package uk.co.valroro.disciple.backend.service.upload

import io.reactivex.Observable
import retrofit2.Retrofit
import uk.co.valroro.disciple.core.service.posts.dto.S3UploadParametersDto
import retrofit2.http.POST

interface UploadServiceRetrofit {

    companion object {
        fun create(retrofit: Retrofit): UploadServiceRetrofit =
            retrofit.create(UploadServiceRetrofit::class.java)
    }

    @POST("/api/v1/federated_credentials")
    fun retrieveUploadParameters(): Observable<S3UploadParametersDto>

}
