/*
 * Turns a typed query into a preview-card request channel, listens on it and emits the card that
 * arrives there. subscribeToChannel accepts a URL-like query that is not an email address, adds an
 * http scheme if none is given, and hashes it with MD5 into 32 hex digits. It appends that hash to
 * the app's pubnub prefix, subscribes, and routes every incoming (channel, message) pair to
 * onPubnubMessage. onPubnubMessage parses the first message on the current channel into a
 * CardPreviewResponse, pushes it to onCardLoaded's subject and unsubscribes. getLinkPreview is a
 * separate path that asks precardService directly.
 */
package uk.co.valroro.disciple.core.repository.precard

import functional.Either
import functional.toEitherBasicError
import functional.mapRight
import android.util.Log
import android.util.Patterns
import com.google.gson.Gson
import app.log.logError
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.addTo as a
import io.reactivex.rxkotlin.subscribeBy as j
import io.reactivex.Observable as o_2
import messaging.MessagingService
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.service.precard.PrecardService

class PreviewCardRepository(
    private val gson: Gson,
    private val appRepository: AppRepository,
    private val messagingService: MessagingService,
    private val precardService: PrecardService) {

    private var bag = CompositeDisposable()
    private var subscribedChannelName: String? = null
    private val cardLoadedSubject = PublishSubject.create<CardPreviewResponse>()

    private companion object {
        @Deprecated("Used to generate the unique Channel for Pubnub")
        const val HTTPS_PROTOCOL = "https://"

        @Deprecated("Used to generate the unique Channel for Pubnub")
        const val HTTP_PROTOCOL = "http://"

        @Deprecated("remove me")
        const val TAG = "PreviewCardRepository"
    }

    fun getLinkPreview(url: String): o_2<Either<BasicError, String>> {
        // Runs the call on the io scheduler and delivers results on the main thread. A success is
        // replaced by the requested url, and a thrown error becomes a Left through
        // toEitherBasicError, so the stream does not end with an error.
        return precardService.getLinkPreview(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map<Either<BasicError, String>> { result -> result.mapRight { url } }
            .onErrorReturn { it.toEitherBasicError() }
    }

    /**
     * Returns the normalised query once a channel is subscribed. Returns null when the text is not
     * URL-like, holds an email address, or MD5 is unavailable.
     */
    fun subscribeToChannel(requestedQuery: String): String? {

        var query = requestedQuery

        // find() matches a URL-like substring anywhere in the text, so an email address's domain
        // would pass the first test; the second test excludes it.
        if (Patterns.WEB_URL.matcher(query).find() && !Patterns.EMAIL_ADDRESS.matcher(query).find()) {

            // ensure the url scheme is explicitly set
            query = if (query.lowercase(Locale.getDefault()).startsWith(HTTP_PROTOCOL)
                || query.lowercase(Locale.getDefault()).startsWith(HTTPS_PROTOCOL))
                query
            else
                "$HTTP_PROTOCOL$query"

            // get an MD5 hash of the query url (a bit more readable than a bag of bytes)
            val digest: MessageDigest
            try {
                digest = MessageDigest.getInstance("MD5")
            } catch (ex: NoSuchAlgorithmException) {
                Log.w(TAG, "MessageDigest.getInstance(\"MD5\")", ex)
                return null
            }

            if (digest == null) {
                Log.w(TAG, "Unable to generate an MD5 hash!")
                return null
            }

            digest.update(StandardCharsets.UTF_8.encode(query))

            // BigInteger(1, …) reads the 16 digest bytes as a positive number, and %032x pads it
            // with leading zeros to a fixed 32 characters.
            val md5 = String.format(Locale.US, "%032x", BigInteger(1, digest.digest()))


            val pubnubPrefix = appRepository.appPubNub().pubnubPrefix
            // A preview still waited for is dropped first; onPubnubMessage accepts messages only
            // on this exact name.
            unsubscribe()
            subscribedChannelName = pubnubPrefix + "external_link_requests.$md5"
            messagingService.subscribe(subscribedChannelName!!)
            Log.e(TAG, "preview card channel subscribed $subscribedChannelName")

            // The bag was cleared by unsubscribe above, so each request keeps only this one
            // listener. The listener receives messages from every channel and leaves the filtering
            // to onPubnubMessage.
            messagingService.messages.j(
                onError = {
                    logError(PreviewCardRepository::class, it, "PreviewCardRepository#subscribeToChannel")
                },
                onNext = {
                    onPubnubMessage(it.first, it.second)
                }).a(bag)

            return query
        }

        return null
    }

    fun onPubnubMessage(channel: String, msg: String) {
        Log.e(TAG, "preview 2 on message $channel $msg")
        // Messages for any other channel are ignored.
        if (channel == subscribedChannelName) {
            val response: CardPreviewResponse = gson.fromJson(msg, CardPreviewResponse::class.java)
            cardLoadedSubject.onNext(response)
            // Only the first matching message is delivered per request.
            unsubscribe()
        }
    }

    fun unsubscribe() {
        Log.e(TAG, "unsubscribe from preview channel")
        if (subscribedChannelName != null) {
            messagingService.unsubscribe(subscribedChannelName!!)
            // A disposed CompositeDisposable disposes anything added to it later, so a fresh bag
            // is needed before the next subscribeToChannel.
            bag.dispose()
            bag = CompositeDisposable()
        }
    }

    /**
     * This is a PublishSubject, so a subscriber sees only the cards emitted after it subscribes,
     * and the stream never completes.
     */
    fun onCardLoaded(): o_2<CardPreviewResponse> = cardLoadedSubject
}
