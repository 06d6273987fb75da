/*
 * Checks the preview card repository. subscribeToChannel turns text with a web URL into a full URL
 * and subscribes to a PubNub channel named from the URL's MD5, and getLinkPreview then brings a
 * card back on onCardLoaded. Text without a URL, or with an email address, gets no channel, and
 * messages on other channels are ignored.
 */
package tests.core

import backend.BackendStandIn
import functional.Either
import java.math.BigInteger
import java.security.MessageDigest
import org.junit.Assert.*
import org.junit.Test
import testing.AppTest
import testing.StandIns
import uk.co.valroro.disciple.core.repository.precard.CardPreviewResponse

class PreviewCardTest : AppTest() {

    @Test
    fun linkPreviewArrivesOnTheLinksChannel() {
        // The configuration is awaited before subscribing, as the channel below is named with a
        // prefix.
        await { graph.configurationService.subject().value }
        val cards = graph.previewCardRepository
        var card: CardPreviewResponse? = null
        cards.onCardLoaded().subscribe { card = it }

        // The scheme is added when missing; the channel is named from the URL's MD5.
        val url = cards.subscribeToChannel(StandIns.backend.baseUrl.removePrefix("http://") + "page")!!
        assertEquals(StandIns.backend.baseUrl + "page", url)
        // Hex of the MD5 digest, left-padded to 32 digits because BigInteger drops leading zeros.
        val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(url.toByteArray())).toString(16).padStart(32, '0')
        // Waits until the channel has a subscriber, so the card is not published before anyone
        // listens.
        await { StandIns.pubnub.occupancy(BackendStandIn.SUB_KEY, "standin.external_link_requests.$md5").takeIf { it > 0 } }

        var requested: Either<*, String>? = null
        cards.getLinkPreview(url).subscribe { requested = it }
        assertEquals(url, (await { requested } as Either.Right).value)
        assertEquals(url, await { card }.url)
        assertEquals("127.0.0.1", card!!.title)
    }

    @Test
    fun onlyWebUrlsWithoutEmailAddressesGetAChannel() {
        val cards = graph.previewCardRepository
        assertNull(cards.subscribeToChannel("no link here"))
        assertNull(cards.subscribeToChannel("mail sam@example.org"))
        // Messages on other channels are ignored.
        var card: CardPreviewResponse? = null
        cards.onCardLoaded().subscribe { card = it }
        // This channel is not the one subscribed, so no card is emitted.
        cards.onPubnubMessage("standin.other", "{\"url\":\"x\"}")
        assertNull(card)
        // Drops the repository's subscription after the test.
        cards.unsubscribe()
    }
}
