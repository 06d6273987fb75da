/*
 * Keeps all the backend's data as plain mutable maps, sets and lists that handlers read and change
 * directly; the constructor fills them from the instant it is given, so every seeded date is
 * relative to that moment. Members 2 to 31 take their names, countries and instruments from the
 * companion lists by arithmetic on the id (member 9, for example, is 9 % 7 = 2 → Priya, 9 / 7 % 5
 * = 1 → Okafor), and follow links come from fixed rules on each pair of ids. Posts, comments,
 * replies, albums and tracks all draw ids from nextId, which counts up from 1001, so ids created
 * later by requests come after the seeded ones; articles keep their own ids 1 and 2.
 */
package backend

import java.time.Duration
import java.time.Instant

/**
 * The in-memory state of the backend stand-in (BackendStandIn): one signed-in user (USER, a plain
 * user who owns no subscription) among other members, with groups, posts, comments, articles,
 * events, music and store products, seeded at start and changed by the app's requests.
 */
internal class BackendState(now: Instant) {

    class Member(val id: Long, var displayName: String, var email: String, val joinedAt: Instant, val fields: Map<String, String>)
    class Group(val key: String, val name: String, val description: String, val membershipType: String) {
        val members = LinkedHashMap<Long, Pair<String, Instant>>() // user id to role and join time
        val requests = LinkedHashMap<Long, Instant>()
    }
    class Media(val id: Long, val key: String)
    class Post(val id: Long, val authorId: Long, val groupKey: String, var content: String, val publishedAt: Instant,
               val mediaType: String, val images: List<Media>, val gifIds: List<String>, val videos: List<Media>,
               val externalLink: String?) {
        val likers = HashSet<Long>()
        var hashtagIds: List<Long> = emptyList()
    }
    class Comment(val id: Long, val postId: Long, val replyToId: Long?, val authorId: Long, var content: String,
                  val publishedAt: Instant, val mediaType: String?, val images: List<Media>, val videos: List<Media>,
                  val gifIds: List<String>, val stickerId: String?, val mentions: List<Long>, val externalLink: String?) {
        val likers = HashSet<Long>()
        var edited = false
    }
    class Article(val id: Long, val assetId: Long, val title: String, val body: String) {
        val likers = HashSet<Long>()
    }
    class Album(val id: Long, val type: String, val title: String, val tracks: List<Track>)
    class Track(val id: Long, val title: String, val duration: Int)
    class ChatMessage(val id: String, val authorId: Long, val content: String, val createdAt: Instant)

    val members = LinkedHashMap<Long, Member>()
    /** Follower id to the ids it follows; two members who follow each other are friends. */
    val follows = HashMap<Long, MutableSet<Long>>()
    val groups = LinkedHashMap<String, Group>()
    val posts = LinkedHashMap<Long, Post>()
    val comments = LinkedHashMap<Long, Comment>()
    val articles = LinkedHashMap<Long, Article>()
    val events = LinkedHashMap<String, MutableList<Long>>()
    val albums = LinkedHashMap<Long, Album>()
    /** Store products of each server product, as android_products sends them. */
    val products = mapOf("premium" to listOf("premium_monthly", "premium_yearly"), "tip_jar" to listOf("tip_small", "tip_large"))
    val consumableProducts = listOf("tip_small", "tip_large")

    // What the app sends, kept as it arrives.
    val analyticsEvents = ArrayList<Map<String, Any?>>()
    val analyticsData = ArrayList<Map<String, Any?>>()
    val deviceTokens = LinkedHashSet<String>()
    val purchases = ArrayList<Map<String, Any?>>()
    val reports = ArrayList<Map<String, Any?>>()

    // The user's settings.
    var notificationBlocks: List<String> = emptyList()
    var notificationsEnabled = true
    var displayNameChangedAt: Instant? = null
    var lastVisit: Instant = now.minus(Duration.ofDays(1))
    val postNotificationBlocks = HashMap<Long, String>()
    val pollVotes = HashMap<Long, Long>() // question id to answer id

    // Uploads, chat and link previews.
    val uploadTokens = HashSet<String>()
    val uploads = HashMap<String, ByteArray>()
    val videos = HashMap<Long, Media>()
    val chatSessions = HashMap<Long, Instant>() // session id to last ping
    val chats = HashMap<String, MutableList<ChatMessage>>()
    val cards = HashMap<String, Map<String, String?>>()

    private var lastId = 1000L
    fun nextId(): Long = ++lastId

    fun follows(follower: Long, followed: Long) = follows[follower]?.contains(followed) == true

    init {
        members[USER] = Member(USER, "Sam Rivers", "sam@example.org", now.minus(Duration.ofDays(400)), mapOf("country" to "UK", "instrument" to "guitar"))
        for (id in 2L..31L) {
            val name = FIRST[(id % FIRST.size).toInt()] + " " + LAST[(id / FIRST.size % LAST.size).toInt()]
            members[id] = Member(id, name, "member$id@example.org", now.minus(Duration.ofDays(31 - id)),
                mapOf("country" to COUNTRIES[(id % COUNTRIES.size).toInt()], "instrument" to INSTRUMENTS[(id / 2 % INSTRUMENTS.size).toInt()]))
        }
        for (a in members.keys) for (b in members.keys) {
            val follow = a != b && when {
                a == USER -> b % 2 == 0L
                b == USER -> a % 3 != 0L
                else -> (a * b) % 5 == 1L
            }
            if (follow) follows.getOrPut(a) { HashSet() }.add(b)
        }

        fun group(key: String, name: String, type: String, memberIds: Iterable<Long>, admins: Set<Long>) =
            Group(key, name, "The $name group.", type).also { g ->
                memberIds.forEach { g.members[it] = (if (it in admins) "admin" else "member") to members.getValue(it).joinedAt }
                groups[key] = g
            }
        group("general", "General", "open", members.keys, setOf(2L))
        group("guitarists", "Guitarists", "request", listOf(USER) + members.values.filter { it.fields["instrument"] == "guitar" }.map { it.id }, setOf(USER))
            .requests.putAll(listOf(7L, 8L, 9L).associateWith { now.minus(Duration.ofHours(it)) })
        group("backstage", "Backstage", "invite", 2L..12L, setOf(3L))
        group("vinyl", "Vinyl Collectors", "open", 10L..20L, setOf(10L))

        val texts = listOf("Who is coming to the #tour opening night?", "New rehearsal photos are up #newmusic",
            "Favourite record of the year? #vinyl", "Setlist ideas for the #tour please", "Strings or no strings on the new #newmusic track",
            "First pressing just arrived #vinyl", "Soundcheck at 5, doors at 7 #tour", "Thanks for a great night everyone")
        texts.forEachIndexed { i, text ->
            val groupKey = listOf("general", "general", "vinyl", "guitarists", "general", "vinyl", "backstage", "general")[i]
            val author = groups.getValue(groupKey).members.keys.elementAt(i + 1)
            val post = Post(nextId(), author, groupKey, text, now.minus(Duration.ofHours(6L * (texts.size - i))), "text", emptyList(), emptyList(), emptyList(), null)
            post.likers.addAll((2L..(2L + i * 3)).filter { it != author })
            posts[post.id] = post
        }
        // Enough comments and replies on the newest general post for more than one page of each.
        val discussed = posts.values.last()
        for (i in 1..14) {
            val c = Comment(nextId(), discussed.id, null, 2L + i, "Comment $i on the night", discussed.publishedAt.plusSeconds(60L * i),
                "text", emptyList(), emptyList(), emptyList(), null, emptyList(), null)
            if (i % 4 == 0) c.likers.add(USER)
            comments[c.id] = c
        }
        val thread = comments.values.first()
        for (i in 1..25) {
            val r = Comment(nextId(), discussed.id, thread.id, 2L + i % 29, "Reply $i", thread.publishedAt.plusSeconds(30L * i),
                "text", emptyList(), emptyList(), emptyList(), null, emptyList(), null)
            comments[r.id] = r
        }

        articles[1] = Article(1, 101, "Tour dates announced", "The full list of this year's dates.").apply { likers.addAll(listOf(2L, 3L, 4L)) }
        articles[2] = Article(2, 102, "Behind the new album", "How the record was made.").apply { likers.add(5L) }

        events["summer-show"] = (2L..25L).toMutableList()
        events["album-launch"] = mutableListOf(USER, 4L, 9L)

        fun album(type: String, title: String, vararg tracks: String) {
            val id = nextId()
            albums[id] = Album(id, type, title, tracks.map { Track(nextId(), it, 180 + it.length * 7) })
        }
        album("album", "First Light", "Morning", "Harbour", "Long Road", "Night Train")
        album("album", "Second Wind", "Rise", "Open Water", "Home")
        album("single", "Harbour", "Harbour")
        album("single", "Night Train", "Night Train", "Night Train (Live)")
        album("ep", "Live at the Hall", "Intro", "Morning (Live)", "Home (Live)")
    }

    companion object {
        const val USER = 1L
        val COUNTRIES = listOf("UK", "Ireland", "France", "Germany", "Spain")
        val INSTRUMENTS = listOf("guitar", "drums", "bass", "vocals", "keys")
        private val FIRST = listOf("Alex", "Jo", "Priya", "Tom", "Mia", "Luca", "Nina")
        private val LAST = listOf("Hart", "Okafor", "Silva", "Novak", "Byrne")
    }
}
