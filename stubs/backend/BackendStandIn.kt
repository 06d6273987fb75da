/*
 * Unlike the real backend, which acts for whichever account sends the request, every endpoint here
 * acts and answers as the single member BackendState.USER. Posts, comments, likes, memberships,
 * settings and chat messages are all made by that member, and the configuration endpoint sends the
 * same fixed feature flags on every call.
 */
package backend

import backend.BackendState.Companion.USER
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLConnection
import java.security.MessageDigest
import java.time.Duration
import java.time.Instant
import java.util.UUID
import pubnub.PubNubStandIn
import standin.Call
import standin.HttpStandIn

/**
 * Stand-in for the app's REST backend: the endpoints that the app's jobs call through its Retrofit
 * interfaces (uk.co.valroro.disciple.backend.service.**, groupsapi.GroupsService and
 * VideoRepository.Api), answered from BackendState. What the backend sends over PubNub (link
 * preview cards, live-stream chat messages, post upload notices, post update notices on channels
 * of their own, live-stream control messages) goes through the given PubNub stand-in. Purchases
 * are recorded but never verified, so nothing is granted. The app reaches it through the system
 * property app.api.base.url = baseUrl.
 */
class BackendStandIn(
    port: Int = 0,
    private val pubnub: PubNubStandIn? = null,
    /** The GIF stand-in's base URL, for the images of the GIFs that posts and comments carry. */
    private val gifBaseUrl: String? = null
) : HttpStandIn(port) {

    internal val state = BackendState(Instant.now())

    /** How long the backend takes to process a new post before it says so on the post's channel. */
    var processingDelayMillis = 1000L

    /** How often the display name may be changed. */
    var displayNameChangeInterval: Duration = Duration.ofDays(30)

    val analyticsEvents: List<Map<String, Any?>> get() = synchronized(this) { state.analyticsEvents.toList() }
    val analyticsData: List<Map<String, Any?>> get() = synchronized(this) { state.analyticsData.toList() }
    val purchases: List<Map<String, Any?>> get() = synchronized(this) { state.purchases.toList() }

    /** Sends a live stream's state change on the control channel, as the streaming side does. */
    fun announceLivestream(streamId: String, groupId: String?, action: String) =
        publish(CONTROL_CHANNEL, mapOf("stream_id" to streamId, "group_id" to groupId, "action" to action))

    override fun handle(call: Call): Boolean = synchronized(this) {
        configuration(call) || settings(call) || articles(call) || comments(call) || friends(call) ||
            posts(call) || members(call) || groups(call) || music(call) || chat(call) || billing(call)
    }

    private fun configuration(call: Call) =
        call.on("GET", "api/v1/configuration") {
            call.reply(200, mapOf(
                "hashtags_enabled" to true, "new_members_in_activity_feed_enabled" to true, "threaded_comments_enabled" to true,
                "gif_upload_enabled" to true, "subscriptions_enabled" to true, "music_streaming_service_enabled" to true,
                "email_notification_enabled" to true, "invitation_link_more_menu_enabled" to true,
                "legal" to mapOf("terms" to "${baseUrl}legal/terms", "privacy" to "${baseUrl}legal/privacy"),
                "pubnub" to mapOf("prefix" to PREFIX, "subscribe_key" to SUB_KEY, "publish_key" to PUB_KEY, "channels" to mapOf("control_v2" to "control_v2")),
                "analytics_app_id" to "standin-app", "analytics_url" to "${baseUrl}analytics/events",
                "iap" to mapOf("consumable_product_ids" to state.consumableProducts),
                "live_stream_holding_message" to "The stream starts soon.",
                "navigation" to SECTIONS.map { mapOf("type" to it, "title" to it.replaceFirstChar { c -> c.uppercase() }, "url" to "${baseUrl}$it") },
                "home_navigation_item" to mapOf("type" to "feed", "title" to "Feed", "url" to "${baseUrl}feed")
            ))
        } ||
        call.on("GET", "api/v1/startup") {
            val user = state.members.getValue(USER)
            val unread = state.groups.values.filter { USER in it.members }.associate { g ->
                g.key to state.posts.values.count { it.groupKey == g.key && it.authorId != USER && it.publishedAt > state.lastVisit }
            }
            state.lastVisit = Instant.now()
            call.reply(200, mapOf(
                "user" to mapOf("id" to USER.toString(), "display_name" to user.displayName, "email" to user.email),
                "unread_messages_count" to 0, "friend_requests_count" to 0, "unread_post_counts" to unread,
                "owned_products" to emptyList<Any>(), "owned_subscriptions" to emptyList<Any>(),
                "on_hold_android_subscription_purchases" to emptyList<Any>(), "unread_activities_total_count" to 0,
                "updates_channel" to "users.$USER.updates"
            ))
        }

    private fun settings(call: Call) =
        call.on("GET", "api/v1/notification_blocks") { call.reply(200, mapOf("notification_blocks" to state.notificationBlocks)) } ||
        call.on("POST", "api/v1/notification_blocks") {
            state.notificationBlocks = call.json().getAsJsonArray("notification_blocks")?.map { it.asString } ?: emptyList()
            call.reply(200, mapOf("notification_blocks" to state.notificationBlocks))
        } ||
        call.on("PUT", "api/v2/device/notifications_toggle") {
            state.notificationsEnabled = call.json().get("notifications_enabled")?.asBoolean ?: state.notificationsEnabled
            call.reply(200, mapOf("notifications_enabled" to state.notificationsEnabled))
        } ||
        call.on("POST", "api/v2/account/display_name") {
            val name = call.json().get("display_name")?.asString.orEmpty().trim()
            val user = state.members.getValue(USER)
            val changedAt = state.displayNameChangedAt
            when {
                name.isEmpty() -> call.error(422, "display_name", "blank")
                name == user.displayName -> call.reply(200, mapOf("user" to friend(user)))
                changedAt != null && changedAt.plus(displayNameChangeInterval) > Instant.now() ->
                    call.error(422, "user", "display_name_change_unavailable")
                state.members.values.any { it.id != USER && it.displayName.equals(name, ignoreCase = true) } ->
                    call.error(422, "display_name", "not_available")
                else -> {
                    user.displayName = name
                    state.displayNameChangedAt = Instant.now()
                    call.reply(200, mapOf("user" to friend(user)))
                }
            }
        } ||
        call.on("POST", "api/v2/account/email") {
            val email = call.json().get("email")?.asString.orEmpty().trim()
            when {
                !EMAIL.matches(email) -> call.error(422, "email", "invalid")
                state.members.values.any { it.id != USER && it.email.equals(email, ignoreCase = true) } -> call.error(422, "email", "not_available")
                else -> {
                    state.members.getValue(USER).email = email
                    call.reply(200, mapOf("user" to mapOf("id" to USER, "email" to email)))
                }
            }
        } ||
        call.on("POST", "api/v1/device_tokens") {
            val token = call.json().get("token")?.asString.orEmpty()
            if (token.isBlank()) call.error(422, "token", "blank") else { state.deviceTokens.add(token); call.reply(201, EMPTY) }
        } ||
        call.on("POST", "api/v1/analytics_events") {
            val event = call.json()
            if (event.get("event")?.asString.isNullOrBlank()) call.error(422, "event", "blank")
            else { state.analyticsEvents.add(toMap(event)); call.reply(201, EMPTY) }
        } ||
        call.on("POST", "analytics/events") {
            state.analyticsData.add(toMap(call.json()))
            call.reply(201, EMPTY)
        } ||
        call.on("POST", "api/v2/external_links") {
            val url = call.param("url")
            if (url.isNullOrBlank()) return@on call.error(422, "url", "blank")
            call.reply(202, EMPTY)
            later(0) {
                val card = fetchCard(url)
                synchronized(this) { state.cards[url] = card }
                publish("external_link_requests." + md5(url), card)
            }
        }

    private fun articles(call: Call) =
        call.on("GET", "api/v1/articles/*") { (id) ->
            state.articles[id.toLongOrNull()]?.let { call.reply(200, mapOf("article" to article(it))) } ?: call.error(404, "article", "not_found")
        } ||
        call.on("POST", "api/v1/*/*/like") { (type, id) -> like(call, type, id, true) } ||
        call.on("DELETE", "api/v1/*/*/like") { (type, id) -> like(call, type, id, false) } ||
        call.on("GET", "api/v2/account/likes") {
            val type = call.param("likeable_type").orEmpty()
            val ids = call.params("likeable_ids[]").mapNotNull { it.toLongOrNull() }
            call.reply(200, mapOf("likes" to ids.filter { USER in (likers(type, it) ?: emptySet()) }
                .map { mapOf("likeable_id" to it, "likeable_type" to type) }))
        }

    private fun like(call: Call, type: String, id: String, on: Boolean) {
        val likers = likers(type, id.toLongOrNull() ?: -1) ?: return call.error(404, "likeable", "not_found")
        if (on) likers.add(USER) else likers.remove(USER)
        val article = state.articles.values.firstOrNull { type == "assets" && it.assetId.toString() == id }
        if (article != null) call.reply(200, mapOf("article" to article(article))) else call.reply(200, EMPTY)
    }

    /** The likers of a likeable, by its type as a path segment ("posts") or as a likeable_type ("Post"). */
    private fun likers(type: String, id: Long): MutableSet<Long>? = when (type.lowercase().removeSuffix("s")) {
        "post" -> state.posts[id]?.likers
        "comment" -> state.comments[id]?.likers
        "asset" -> state.articles.values.firstOrNull { it.assetId == id }?.likers
        else -> null
    }

    private fun comments(call: Call) =
        call.on("GET", "api/v1/comments/*") { (id) ->
            state.comments[id.toLongOrNull()]?.let { call.reply(200, mapOf("comment" to comment(it))) } ?: call.error(404, "comment", "not_found")
        } ||
        call.on("GET", "api/v1/posts/*/comments") { (postId) ->
            commentPage(call, state.comments.values.filter { it.postId.toString() == postId && it.replyToId == null })
        } ||
        call.on("GET", "api/v1/comments/*/replies") { (id) ->
            commentPage(call, state.comments.values.filter { it.replyToId.toString() == id })
        } ||
        call.on("POST", "api/v1/posts/*/comments") { (postId) ->
            val post = state.posts[postId.toLongOrNull()] ?: return@on call.error(404, "post", "not_found")
            val replyTo = call.param("reply_to_id")?.takeIf { it.isNotEmpty() }?.let { id ->
                state.comments[id.toLongOrNull()]?.takeIf { it.postId == post.id && it.replyToId == null }?.id
                    ?: return@on call.error(422, "reply_to_id", "invalid")
            }
            val body = call.json()
            val images = media(body, "images") ?: return@on call.error(422, "images", "not_uploaded")
            val videos = media(body, "videos") ?: return@on call.error(422, "videos", "not_uploaded")
            val gifs = strings(body, "gif_ids")
            val content = body.get("content")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
            val sticker = body.get("sticker_id")?.takeIf { it.isJsonPrimitive }?.asString
            if (content.isBlank() && images.isEmpty() && videos.isEmpty() && gifs.isEmpty() && sticker == null) return@on call.error(422, "content", "blank")
            val last = state.comments.values.maxOfOrNull { it.publishedAt } ?: Instant.EPOCH
            val comment = BackendState.Comment(state.nextId(), post.id, replyTo, USER, content, maxOf(Instant.now(), last.plusMillis(1)),
                body.get("media_type")?.takeIf { it.isJsonPrimitive }?.asString, images, videos, gifs, sticker,
                strings(body, "mentions").mapNotNull { it.toLongOrNull() }, body.get("external_link_url")?.takeIf { it.isJsonPrimitive }?.asString)
            state.comments[comment.id] = comment
            call.reply(201, mapOf("comment" to comment(comment)))
        } ||
        call.on("POST", "api/v1/comments/*/reports") { (id) ->
            val comment = state.comments[id.toLongOrNull()] ?: return@on call.error(404, "comment", "not_found")
            call.reply(201, mapOf("report" to report("Comment", comment.id, comment.authorId, call.json().get("reason")?.asString.orEmpty())))
        } ||
        call.on("PATCH", "api/v2/comments/*") { (id) ->
            val comment = state.comments[id.toLongOrNull()] ?: return@on call.error(404, "comment", "not_found")
            if (comment.authorId != USER) return@on call.error(403, "comment", "not_author")
            comment.content = call.json().get("content")?.asString ?: comment.content
            comment.edited = true
            call.reply(200, mapOf("comment" to comment(comment)))
        } ||
        call.on("DELETE", "api/v1/comments/*") { (id) ->
            val comment = state.comments[id.toLongOrNull()] ?: return@on call.error(404, "comment", "not_found")
            if (comment.authorId != USER) return@on call.error(403, "comment", "not_author")
            state.comments.values.removeIf { it.id == comment.id || it.replyToId == comment.id }
            call.reply(200, EMPTY)
        }

    /**
     * Comments in sort_order (by publishing time), limit at a time; meta.next asks for those after
     * the last one given, and next_count says how many there are.
     */
    private fun commentPage(call: Call, all: List<BackendState.Comment>) {
        val descending = call.param("sort_order") == "desc"
        val after = call.param("after_timestamp")?.takeIf { it.isNotEmpty() }?.let { Instant.parse(it) }
        val sorted = all.sortedBy { it.publishedAt }.let { if (descending) it.reversed() else it }
            .filter { after == null || (if (descending) it.publishedAt < after else it.publishedAt > after) }
        val page = sorted.take(call.param("limit")?.toIntOrNull() ?: 10)
        val rest = sorted.size - page.size
        call.reply(200, mapOf("comments" to page.map { comment(it) }, "meta" to mapOf(
            "next" to (if (rest > 0) call.urlWith("after_timestamp" to page.last().publishedAt) else null),
            "next_count" to rest
        )))
    }

    private fun friends(call: Call) =
        call.on("GET", "api/v2/users/*/followed_users") { (id) ->
            val userId = id.toLongOrNull() ?: -1
            users(call, state.members.values.filter { state.follows(userId, it.id) }.sortedBy { it.displayName }, FRIENDS_PAGE)
        } ||
        call.on("GET", "api/v2/users/*/following_users") { (id) ->
            val userId = id.toLongOrNull() ?: -1
            users(call, state.members.values.filter { state.follows(it.id, userId) }.sortedBy { it.displayName }, FRIENDS_PAGE)
        }

    private fun posts(call: Call) =
        call.on("GET", "api/v2/recent_posts") { call.reply(200, postList(visiblePosts())) } ||
        call.on("GET", "api/v2/users/*/recent_posts") { (id) -> call.reply(200, postList(visiblePosts().filter { it.authorId.toString() == id })) } ||
        call.on("GET", "api/v2/hashtags/*/posts") { (tag) ->
            call.reply(200, postList(visiblePosts().filter { p -> hashtags(p.content).any { it.first.equals(tag, ignoreCase = true) } }))
        } ||
        call.on("GET", "api/v2/walls/*/*") { (key, sort) ->
            val group = state.groups[key] ?: return@on call.error(404, "group", "not_found")
            if (!canSee(group)) return@on call.error(403, "group", "private")
            val assetType = call.param("asset_type").orEmpty()
            val wall = state.posts.values.filter { it.groupKey == key && (assetType.isEmpty() || it.mediaType == assetType) }
            call.reply(200, postList(if (sort == "hottest_posts") wall.sortedByDescending { it.likers.size + commentCount(it) } else wall.sortedByDescending { it.publishedAt }))
        } ||
        call.on("GET", "api/v2/posts/*") { (id) -> withPost(call, id) { call.reply(200, mapOf("post" to post(it))) } } ||
        call.on("POST", "api/v1/posts/*/post_share_links") { (id) -> withPost(call, id) { call.reply(201, mapOf("url" to "${baseUrl}posts/${it.id}")) } } ||
        call.on("GET", "api/v1/posts/*/post_notification_block") { (id) -> withPost(call, id) { call.reply(200, mapOf("id" to state.postNotificationBlocks[it.id])) } } ||
        call.on("POST", "api/v1/posts/*/post_notification_block") { (id) ->
            withPost(call, id) { call.reply(201, mapOf("id" to state.postNotificationBlocks.getOrPut(it.id) { state.nextId().toString() })) }
        } ||
        call.on("DELETE", "api/v1/posts/*/post_notification_block") { (id) ->
            withPost(call, id) { if (state.postNotificationBlocks.remove(it.id) != null) call.reply(200, EMPTY) else call.error(404, "post_notification_block", "not_found") }
        } ||
        call.on("GET", "api/v2/account/poll_votes") {
            val ids = call.params("question_ids[]").mapNotNull { it.toLongOrNull() }
            call.reply(200, mapOf("poll_votes" to ids.filter { it in state.pollVotes }.map { mapOf("question_id" to it, "answer_id" to state.pollVotes[it]) }))
        } ||
        call.on("POST", "api/v1/posts/*/reports") { (id) ->
            withPost(call, id) { call.reply(201, mapOf("report" to report("Post", it.id, it.authorId, call.json().get("reason")?.asString.orEmpty()))) }
        } ||
        call.on("POST", "api/v1/posts") {
            val body = call.json()
            val group = state.groups[body.get("group_key")?.takeIf { it.isJsonPrimitive }?.asString] ?: return@on call.error(422, "group_key", "not_found")
            if (USER !in group.members) return@on call.error(403, "group", "not_member")
            val images = media(body, "images") ?: return@on call.error(422, "images", "not_uploaded")
            val videos = media(body, "videos") ?: return@on call.error(422, "videos", "not_uploaded")
            val gifs = strings(body, "gif_ids")
            val content = body.get("content")?.asString.orEmpty()
            if (content.isBlank() && images.isEmpty() && videos.isEmpty() && gifs.isEmpty()) return@on call.error(422, "content", "blank")
            val type = when { videos.isNotEmpty() -> "video"; images.isNotEmpty() -> "image"; gifs.isNotEmpty() -> "gif"; else -> "text" }
            val post = BackendState.Post(state.nextId(), USER, group.key, content, Instant.now(), type, images, gifs, videos,
                body.get("external_link_url")?.takeIf { it.isJsonPrimitive }?.asString)
            post.hashtagIds = strings(body, "hashtag_ids").mapNotNull { it.toLongOrNull() }
            state.posts[post.id] = post
            call.reply(201, mapOf("post" to post(post)))
            later(processingDelayMillis) { publish("posts.${post.id}", mapOf("type" to "post_uploaded", "post_id" to post.id)) }
        } ||
        call.on("PATCH", "api/v2/posts/*") { (id) ->
            withPost(call, id) { post ->
                if (post.authorId != USER) return@withPost call.error(403, "post", "not_author")
                val body = call.json()
                post.content = body.get("content")?.asString ?: post.content
                post.hashtagIds = strings(body, "hashtag_ids").mapNotNull { it.toLongOrNull() }
                call.reply(200, EMPTY)
                publish("post_updates.${post.id}", mapOf("type" to "post_updated", "post_id" to post.id))
            }
        } ||
        call.on("DELETE", "api/v1/posts/*") { (id) ->
            withPost(call, id) { post ->
                if (post.authorId != USER) return@withPost call.error(403, "post", "not_author")
                state.posts.remove(post.id)
                state.comments.values.removeIf { it.postId == post.id }
                call.reply(200, EMPTY)
            }
        } ||
        call.on("POST", "api/v1/federated_credentials") {
            val token = UUID.randomUUID().toString()
            state.uploadTokens.add(token)
            call.reply(200, mapOf("policy" to mapOf("bucket" to "standin-uploads", "url" to "${baseUrl}uploads"), "credentials" to mapOf("session_token" to token)))
        } ||
        call.on("PUT", "uploads/*/*") { (dir, name) ->
            if (call.header("x-amz-security-token") !in state.uploadTokens) return@on call.error(403, "upload", "bad_token")
            state.uploads["$dir/$name"] = call.bodyBytes
            call.reply(200, null)
        } ||
        call.on("GET", "uploads/*/*") { (dir, name) ->
            val bytes = state.uploads["$dir/$name"] ?: return@on call.error(404, "upload", "not_found")
            call.send(200, URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream", bytes)
        } ||
        call.on("GET", "api/v1/videos/*") { (id) ->
            state.videos[id.toLongOrNull()]?.let { call.redirect(uploadUrl(it.key)) } ?: call.error(404, "video", "not_found")
        }

    private fun members(call: Call) =
        call.on("GET", "api/v2/events/*/going_users") { (key) ->
            val going = state.events[key] ?: return@on call.error(404, "event", "not_found")
            users(call, going.map { state.members.getValue(it) })
        } ||
        call.on("GET", "api/v2/posts/*/liking_users") { (id) ->
            withPost(call, id) { post -> users(call, post.likers.sorted().map { state.members.getValue(it) }) }
        } ||
        call.on("GET", "api/v2/new_members") {
            users(call, state.members.values.sortedByDescending { it.joinedAt })
        } ||
        call.on("GET", "api/v2/member_search/schema") {
            call.reply(200, mapOf("filters" to listOf(
                mapOf("key" to "country", "name" to "Country", "options" to BackendState.COUNTRIES),
                mapOf("key" to "instrument", "name" to "Instrument", "options" to BackendState.INSTRUMENTS))))
        } ||
        call.on("POST", "api/v2/member_search") {
            val body = call.json()
            val query = body.get("query")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty().trim()
            val filters = body.getAsJsonObject("filters")?.entrySet()?.associate { it.key to it.value.asString } ?: emptyMap()
            val found = state.members.values.filter { m ->
                m.displayName.contains(query, ignoreCase = true) && filters.all { (k, v) -> v.isEmpty() || m.fields[k] == v }
            }.sortedBy { it.displayName }
            users(call, found)
        }

    private fun groups(call: Call) =
        call.on("GET", "api/v2/groups") { call.reply(200, paged(call, state.groups.values.filter { USER in it.members }, MEMBERS_PAGE, "groups") { group(it) }) } ||
        call.on("GET", "api/v2/available_groups") {
            call.reply(200, paged(call, state.groups.values.filter { USER !in it.members && it.membershipType != "invite" }, MEMBERS_PAGE, "groups") { group(it) })
        } ||
        call.on("GET", "api/v2/groups/*") { (key) -> withGroup(call, key) { call.reply(200, mapOf("group" to group(it))) } } ||
        call.on("GET", "api/v2/groups/*/members") { (key) ->
            withGroup(call, key) { g -> users(call, g.members.keys.map { state.members.getValue(it) }) }
        } ||
        call.on("GET", "api/v2/groups/*/admin_members") { (key) ->
            withGroup(call, key) { g -> users(call, g.members.filterValues { it.first == "admin" }.keys.map { state.members.getValue(it) }) }
        } ||
        call.on("GET", "api/v2/groups/*/new_members") { (key) ->
            withGroup(call, key) { g ->
                val since = Instant.now().minus(Duration.ofDays(NEW_MEMBER_DAYS))
                val newest = g.members.entries.filter { it.value.second > since }.sortedByDescending { it.value.second }.map { state.members.getValue(it.key) }
                users(call, newest)
            }
        } ||
        call.on("GET", "api/v2/groups/*/membership_requests") { (key) ->
            withAdmin(call, key) { g ->
                call.reply(200, paged(call, g.requests.keys.toList(), MEMBERS_PAGE, "group_membership_requests") {
                    mapOf("group" to group(g), "user" to friend(state.members.getValue(it)))
                })
            }
        } ||
        call.on("POST", "api/v2/groups/*/membership_requests/*/approve") { (key, userId) ->
            withAdmin(call, key) { g ->
                val since = g.requests.remove(userId.toLongOrNull()) ?: return@withAdmin call.error(404, "membership_request", "not_found")
                g.members[userId.toLong()] = "member" to maxOf(since, Instant.now())
                call.reply(200, EMPTY)
            }
        } ||
        call.on("POST", "api/v2/groups/*/membership_requests/*/ignore") { (key, userId) ->
            withAdmin(call, key) { g -> if (g.requests.remove(userId.toLongOrNull()) != null) call.reply(200, EMPTY) else call.error(404, "membership_request", "not_found") }
        } ||
        call.on("DELETE", "api/v2/groups/*/membership_request") { (key) ->
            withGroup(call, key) { g -> if (g.requests.remove(USER) != null) call.reply(200, EMPTY) else call.error(404, "membership_request", "not_found") }
        } ||
        call.on("POST", "api/v2/groups/*/membership") { (key) ->
            withGroup(call, key) { g ->
                when {
                    USER in g.members -> call.error(422, "group", "already_member")
                    g.membershipType == "open" -> {
                        g.members[USER] = "member" to Instant.now()
                        call.reply(201, mapOf("group_membership" to group(g)))
                    }
                    g.membershipType == "request" -> {
                        g.requests.putIfAbsent(USER, Instant.now())
                        call.reply(201, mapOf("group_membership_request" to mapOf("group" to group(g), "user" to friend(state.members.getValue(USER)))))
                    }
                    else -> call.error(403, "group", "invite_only")
                }
            }
        } ||
        call.on("DELETE", "api/v2/groups/*/membership") { (key) ->
            withGroup(call, key) { g -> if (g.members.remove(USER) != null) call.reply(200, EMPTY) else call.error(404, "membership", "not_found") }
        }

    private fun music(call: Call) =
        call.on("GET", "api/v1/music_albums") {
            val type = call.param("album_type")
            call.reply(200, mapOf("music_albums" to state.albums.values.filter { type == null || it.type == type }.map { album(it) }))
        } ||
        call.on("GET", "api/v1/music_albums/*") { (id) ->
            state.albums[id.toLongOrNull()]?.let { call.reply(200, mapOf("music_album" to album(it))) } ?: call.error(404, "music_album", "not_found")
        } ||
        call.on("GET", "api/v1/music_albums/*/tracks") { (id) ->
            val album = state.albums[id.toLongOrNull()] ?: return@on call.error(404, "music_album", "not_found")
            call.reply(200, mapOf("tracks" to album.tracks.map { mapOf("id" to it.id, "title" to it.title, "audio_url" to null, "duration" to it.duration) }))
        }

    private fun chat(call: Call) =
        call.on("POST", "api/v1/chat_sessions") {
            val id = state.nextId()
            state.chatSessions[id] = Instant.now()
            call.reply(201, mapOf("chat_session" to mapOf("id" to id)))
        } ||
        call.on("POST", "api/v1/chat_sessions/*/ping") { (id) ->
            val session = id.toLongOrNull()
            val last = state.chatSessions[session]
            if (last == null || last.plus(CHAT_SESSION_TIMEOUT) < Instant.now()) return@on call.error(404, "chat_session", "not_found")
            state.chatSessions[session!!] = Instant.now()
            call.reply(200, EMPTY)
        } ||
        call.on("GET", "api/v2/livestreams/*/messages") { (id) ->
            call.reply(200, mapOf("livestream_messages" to state.chats[id].orEmpty().reversed().map { chatMessage(it) }))
        } ||
        call.on("POST", "api/v2/livestreams/*/messages") { (id) ->
            val form = call.form()
            val content = form["content"].orEmpty()
            val uuid = form["uuid"].orEmpty().ifEmpty { UUID.randomUUID().toString() }
            if (content.isBlank()) return@on call.error(422, "content", "blank")
            val messages = state.chats.getOrPut(id) { ArrayList() }
            if (messages.none { it.id == uuid }) {
                val message = BackendState.ChatMessage(uuid, USER, content, Instant.now())
                messages.add(message)
                publish("livestreams.$id", mapOf("message" to listOf(chatMessage(message))))
            }
            call.reply(201, EMPTY)
        }

    private fun billing(call: Call) =
        call.on("GET", "api/v1/purser/products/*/android_products") { (name) ->
            state.products[name]?.let { call.reply(200, mapOf("android_products" to it)) } ?: call.error(404, "product", "not_found")
        } ||
        call.on("POST", "api/v1/purchases/android") {
            // Recorded, but a purchase token can only be confirmed by the store, which is not here:
            // the purchase is refused and nothing is granted.
            state.purchases.add(toMap(call.json()))
            call.error(422, "purchase_token", "not_verified")
        }

    // --- JSON shapes, as the app's DTOs read them ---

    private fun friend(m: BackendState.Member): Map<String, Any?> {
        val friends = state.members.keys.count { state.follows(m.id, it) && state.follows(it, m.id) }
        return mapOf(
            "id" to m.id, "display_name" to m.displayName,
            "relationship" to when { m.id == USER -> "self"; state.follows(USER, m.id) && state.follows(m.id, USER) -> "friend"; else -> "no_relation" },
            "accepts_friends_requests" to true, "verified" to false, "avatar" to null,
            "friends_count" to friends, "followers_count" to state.members.keys.count { state.follows(it, m.id) },
            "followed_users_count" to (state.follows[m.id]?.size ?: 0), "posts_count" to state.posts.values.count { it.authorId == m.id },
            "followed" to state.follows(USER, m.id), "followable" to (m.id != USER)
        )
    }

    private fun group(g: BackendState.Group) = mapOf(
        "name" to g.name, "key" to g.key, "membership_type" to g.membershipType, "posting_permission" to "members",
        "hottest_filter_enabled" to true, "members_count" to g.members.size, "user_role" to (g.members[USER]?.first ?: ""),
        "description" to g.description, "layout" to "feed",
        "membership_status" to when { USER in g.members -> "member"; USER in g.requests -> "pending"; else -> "" },
        "members_viewable" to true, "onefeed" to true, "image_default" to true, "commenting_enabled" to true,
        "sharing_enabled" to true, "highlight_admins" to true, "highlight_new_members" to true
    )

    private fun post(p: BackendState.Post) = mapOf(
        "id" to p.id, "author" to friend(state.members.getValue(p.authorId)), "group" to state.groups[p.groupKey]?.let { group(it) },
        "content" to p.content, "published_at" to p.publishedAt.toString(), "likes_count" to p.likers.size, "liked" to (USER in p.likers),
        "comments_count" to commentCount(p), "media_type" to p.mediaType, "images" to p.images.map { image(it) },
        "gifs" to p.gifIds.map { mapOf("webp" to gif(it)) },
        "videos" to p.videos.map { v ->
            val version = mapOf("base_url" to uploadUrl(v.key))
            mapOf("id" to v.id, "versions" to mapOf("low_quality" to version, "medium_quality" to version, "high_quality" to version),
                "thumbnailUrl" to null, "thumbnailDimensions" to mapOf("width" to 0, "height" to 0))
        }
    )

    private fun comment(c: BackendState.Comment) = mapOf(
        "id" to c.id, "author" to friend(state.members.getValue(c.authorId)), "content" to c.content,
        "published_at" to c.publishedAt.toString(), "liked" to (USER in c.likers), "likes_count" to c.likers.size,
        "replies_count" to state.comments.values.count { it.replyToId == c.id }, "media_type" to c.mediaType,
        "images" to c.images.map { image(it) }, "gifs" to c.gifIds.map { mapOf("webp" to gif(it)) },
        "videos" to c.videos.map { v -> mapOf("id" to v.id, "versions" to mapOf("high_quality" to mapOf("base_url" to uploadUrl(v.key)))) },
        "sticker" to c.stickerId?.let { mapOf("id" to it) },
        "mentions" to c.mentions.map { id -> mapOf("user_id" to id, "indices" to indices(c.content, "@" + (state.members[id]?.displayName ?: ""))) },
        "hashtags" to hashtags(c.content).map { (text, at) -> mapOf("text" to text, "indices" to listOf(at, at + text.length + 1)) },
        "external_links" to listOfNotNull(c.externalLink?.let { url ->
            val card = state.cards[url]
            mapOf("canonical_url" to url, "og_metadata" to mapOf("url" to url, "title" to card?.get("title"), "description" to card?.get("description"), "image_url" to card?.get("image_url")))
        }),
        "edited" to c.edited
    )

    private fun article(a: BackendState.Article) = mapOf(
        "id" to a.id, "asset_id" to a.assetId, "title" to a.title, "body" to a.body, "liked" to (USER in a.likers), "likes_count" to a.likers.size
    )

    private fun album(a: BackendState.Album) = mapOf("id" to a.id, "title" to a.title, "album_type" to a.type, "tracks_count" to a.tracks.size)

    private fun chatMessage(m: BackendState.ChatMessage) = mapOf(
        "id" to m.id, "content" to m.content, "created_at" to m.createdAt.toString(),
        "author" to mapOf("id" to m.authorId.toString(), "display_name" to state.members[m.authorId]?.displayName)
    )

    private fun image(m: BackendState.Media) = mapOf("id" to m.id, "versions" to mapOf("original" to mapOf(
        "base_url" to uploadUrl(m.key), "thumbnail_url" to uploadUrl(m.key), "extension" to m.key.substringAfterLast('.', ""),
        "mime_type" to URLConnection.guessContentTypeFromName(m.key)
    )))

    private fun gif(id: String) = mapOf("id" to 0, "versions" to (gifBaseUrl?.let { base ->
        mapOf("original" to mapOf("base_url" to "${base}media/$id/original.gif", "mime_type" to "image/gif", "extension" to "gif"))
    } ?: emptyMap()))

    private fun report(type: String, id: Long, authorId: Long, reason: String): Map<String, Any?> {
        val report = mapOf("id" to state.nextId(), "author_id" to authorId, "reportable_type" to type, "reportable_id" to id, "reason" to reason)
        state.reports.add(report)
        return report
    }

    // --- helpers ---

    /** One page of items (page query parameter, from 1), under key, with meta.next the next page's URL. */
    private fun <T> paged(call: Call, items: List<T>, size: Int, key: String, toJson: (T) -> Any): Map<String, Any?> {
        val page = call.param("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val next = if (page * size < items.size) call.urlWith("page" to page + 1) else null
        return mapOf(key to items.drop((page - 1) * size).take(size).map(toJson), "meta" to mapOf("next" to next, "total_count" to items.size))
    }

    private fun users(call: Call, members: List<BackendState.Member>, size: Int = MEMBERS_PAGE) =
        call.reply(200, paged(call, members, size, "users") { friend(it) })

    private fun postList(posts: List<BackendState.Post>) = mapOf("posts" to posts.map { post(it) })

    private fun visiblePosts() = state.posts.values.filter { canSee(state.groups.getValue(it.groupKey)) }.sortedByDescending { it.publishedAt }

    private fun canSee(g: BackendState.Group) = g.membershipType == "open" || USER in g.members

    private fun commentCount(p: BackendState.Post) = state.comments.values.count { it.postId == p.id }

    private fun withPost(call: Call, id: String, action: (BackendState.Post) -> Unit) {
        val post = state.posts[id.toLongOrNull()] ?: return call.error(404, "post", "not_found")
        if (!canSee(state.groups.getValue(post.groupKey))) return call.error(403, "group", "private")
        action(post)
    }

    private fun withGroup(call: Call, key: String, action: (BackendState.Group) -> Unit) =
        state.groups[key]?.let(action) ?: call.error(404, "group", "not_found")

    private fun withAdmin(call: Call, key: String, action: (BackendState.Group) -> Unit) = withGroup(call, key) { g ->
        if (g.members[USER]?.first != "admin") call.error(403, "user", "not_admin") else action(g)
    }

    /** The uploaded files named by body[field], or null when one of them was not uploaded. */
    private fun media(body: JsonObject, field: String): List<BackendState.Media>? = strings(body, field).map { key ->
        if (key !in state.uploads) return null
        BackendState.Media(state.nextId(), key).also { if (field == "videos") state.videos[it.id] = it }
    }

    private fun strings(body: JsonObject, field: String): List<String> =
        (body.get(field) as? JsonArray)?.map { it.asString } ?: emptyList()

    private fun hashtags(text: String) = HASHTAG.findAll(text).map { it.groupValues[1] to it.range.first }.toList()

    private fun indices(text: String, part: String) = text.indexOf(part).let { if (it < 0 || part.length < 2) emptyList() else listOf(it, it + part.length) }

    private fun uploadUrl(key: String) = "${baseUrl}uploads/$key"

    @Suppress("UNCHECKED_CAST")
    private fun toMap(json: JsonObject): Map<String, Any?> = gson.fromJson(json, Map::class.java) as Map<String, Any?>

    private fun publish(channel: String, payload: Any) {
        pubnub?.publish(SUB_KEY, PREFIX + channel, gson.toJson(payload))
    }

    private fun later(delayMillis: Long, action: () -> Unit) =
        Thread { Thread.sleep(delayMillis); action() }.apply { isDaemon = true }.start()

    /** A preview card from the page's Open Graph tags or title; the host name when it cannot be read. */
    private fun fetchCard(url: String): Map<String, String?> {
        val html = try {
            (URI(url).toURL().openConnection() as HttpURLConnection).run {
                connectTimeout = 2000
                readTimeout = 2000
                inputStream.use { it.readNBytes(200_000).toString(Charsets.UTF_8) }
            }
        } catch (e: Exception) {
            ""
        }
        fun og(name: String) = Regex("<meta[^>]+property=[\"']og:$name[\"'][^>]*content=[\"']([^\"']*)", RegexOption.IGNORE_CASE).find(html)?.groupValues?.get(1)
        val title = og("title") ?: Regex("<title[^>]*>([^<]*)", RegexOption.IGNORE_CASE).find(html)?.groupValues?.get(1)?.trim()
        return mapOf("url" to url, "title" to (title ?: runCatching { URI(url).host }.getOrNull() ?: url),
            "description" to og("description"), "image_url" to og("image"))
    }

    private fun md5(text: String) =
        String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))))

    companion object {
        const val PREFIX = "standin."
        const val SUB_KEY = "sub-c-standin"
        const val PUB_KEY = "pub-c-standin"
        private const val CONTROL_CHANNEL = "control_v2"
        private const val FRIENDS_PAGE = 10
        private const val MEMBERS_PAGE = 20
        private const val NEW_MEMBER_DAYS = 30L
        private val CHAT_SESSION_TIMEOUT: Duration = Duration.ofSeconds(60)
        private val SECTIONS = listOf("feed", "groups", "members", "music")
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val HASHTAG = Regex("#(\\w+)")
        /** The answer of a request that has nothing to send back. */
        private val EMPTY = emptyMap<String, Any>()
    }
}
