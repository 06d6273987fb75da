/*
 * Serves a catalogue of 40 GIFs (8 subjects times 5 actions, each filled with one colour of its
 * own hue), drawing each rendition on first use and keeping its bytes, so the sizes listed in a
 * page match what a later image fetch returns. Unlike the GIF service, which rejects requests
 * without an api_key, it never reads that parameter.
 */
package giphy

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import standin.Call
import standin.HttpStandIn

/**
 * Stand-in for the GIF service (its v1 trending and search endpoints), as giphyapi.GiphyServiceImpl
 * calls it and giphy.GiphyConverter reads the answer. It holds a small catalogue of GIFs whose
 * images it draws and serves itself; trending orders them by how often their images were fetched,
 * search keeps those whose title has every word of the query, and both are paged by offset.
 * Point the app's GIF base URL at baseUrl.
 */
class GiphyStandIn(port: Int = 0) : HttpStandIn(port) {

    private class Gif(val id: String, val title: String, val color: Color) {
        val views = AtomicInteger()
    }

    private val catalogue: List<Gif> = SUBJECTS.flatMapIndexed { i, subject ->
        ACTIONS.mapIndexed { j, action ->
            Gif("standin${i}x$j", "$subject $action", Color.getHSBColor((i * ACTIONS.size + j) / 40f, 0.6f, 0.9f))
        }
    }

    private val images = ConcurrentHashMap<String, ByteArray>()

    override fun handle(call: Call): Boolean =
        call.on("GET", "v1/gifs/trending") { page(call, catalogue.sortedByDescending { it.views.get() }) } ||
        call.on("GET", "v1/gifs/search") {
            val words = call.param("q").orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
            page(call, catalogue.filter { gif -> words.isNotEmpty() && words.all { it in gif.title.split(' ') } })
        } ||
        call.on("GET", "media/*/*") { (id, file) ->
            val gif = catalogue.firstOrNull { it.id == id }
            val rendition = RENDITIONS[file.removeSuffix(".gif")]
            if (gif == null || rendition == null) call.error(404, "gif", "not_found")
            else {
                if (file == "original.gif") gif.views.incrementAndGet()
                call.send(200, "image/gif", image(gif, file, rendition.first, rendition.second))
            }
        }

    private fun page(call: Call, gifs: List<Gif>) {
        val offset = call.param("offset")?.toIntOrNull() ?: 0
        val limit = call.param("limit")?.toIntOrNull() ?: PAGE_SIZE
        val data = gifs.drop(offset).take(limit).map { toJson(it) }
        call.reply(200, mapOf(
            "data" to data,
            "pagination" to mapOf("total_count" to gifs.size, "count" to data.size, "offset" to offset),
            "meta" to mapOf("status" to 200, "msg" to "OK")
        ))
    }

    private fun toJson(gif: Gif) = mapOf(
        "type" to "gif",
        "id" to gif.id,
        "title" to gif.title,
        "url" to "${baseUrl}media/${gif.id}/original.gif",
        "images" to RENDITIONS.mapValues { (name, size) ->
            val bytes = image(gif, "$name.gif", size.first, size.second)
            mapOf("url" to "${baseUrl}media/${gif.id}/$name.gif", "width" to "${size.first}", "height" to "${size.second}", "size" to "${bytes.size}")
        }
    )

    private fun image(gif: Gif, file: String, width: Int, height: Int): ByteArray = images.getOrPut("${gif.id}/$file") {
        val picture = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        picture.createGraphics().apply { color = gif.color; fillRect(0, 0, width, height); dispose() }
        ByteArrayOutputStream().also { ImageIO.write(picture, "gif", it) }.toByteArray()
    }

    companion object {
        private const val PAGE_SIZE = 25
        private val SUBJECTS = listOf("cat", "dog", "parrot", "penguin", "otter", "fox", "panda", "owl")
        private val ACTIONS = listOf("dancing", "jumping", "waving", "sleeping", "laughing")
        private val RENDITIONS = mapOf(
            "original" to (480 to 270),
            "fixed_height_downsampled" to (356 to 200),
            "fixed_height_small_still" to (178 to 100)
        )
    }
}
