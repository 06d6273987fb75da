/*
 * Uploads a media file with one HTTP PUT and gives back the object key it was stored under. upload
 * returns a giphy id straight away; otherwise it asks the API for upload parameters, takes the
 * first emission and runs put on the io scheduler. put sends the request through the Retrofit
 * instance's own call factory, so uploads use the same HTTP client as the API calls.
 */
package upload

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.UUID
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import uk.co.valroro.disciple.backend.service.upload.UploadServiceRetrofit
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile
import uk.co.valroro.disciple.core.service.posts.dto.S3UploadParametersDto

/**
 * Puts media files into the upload bucket that the server names, with the app's HTTP client.
 */
class UploadService(retrofit: Retrofit) {

    private val api = UploadServiceRetrofit.create(retrofit)
    private val client = retrofit.callFactory()

    /**
     * Gives the key of the uploaded file; a GIF is not uploaded and gives its giphy id.
     */
    fun upload(file: UploadMediaFile): Single<String> {
        // A file with a giphy id makes no network call at all, and the id stands in the key's
        // place.
        file.giphyId?.let { return Single.just(it) }
        return api.retrieveUploadParameters()
            .firstOrError()
            .map { put(it, file) }
            .subscribeOn(Schedulers.io())
    }

    private fun put(parameters: S3UploadParametersDto, file: UploadMediaFile): String {
        // Random UUID folder plus the name's last path segment, e.g. "/dcim/photo.png" gives
        // "<uuid>/photo.png"; a null name falls back to "upload".
        val key = UUID.randomUUID().toString() + "/" + File(file.fileName ?: "upload").name
        // In-memory bytes are used first; only without them is fileName read from disk, and then
        // it must not be null.
        val bytes = file.baos?.toByteArray() ?: File(file.fileName!!).readBytes()
        val request = Request.Builder()
            .url((parameters.policy?.url ?: "https://${parameters.bucketName}.s3.amazonaws.com") + "/" + key)
            .header("x-amz-security-token", parameters.credentials?.sessionToken.orEmpty())
            .put(bytes.toRequestBody())
            .build()
        // A non-2xx status throws IOException, which the Single delivers as an error; use closes
        // the response in every case.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Upload failed with HTTP ${response.code}")
        }
        return key
    }
}
