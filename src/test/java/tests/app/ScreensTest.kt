/*
 * Checks screens and navigation in the started app: the media viewer, Hilt injection into an
 * activity and a fragment, deep link parsing and execution, and button navigation.
 * EditAccountScreen and EventListScreen are concrete subclasses of the Hilt bases, so the test can
 * build them, and HiltHost is a plain FragmentActivity that gives a Hilt fragment an activity
 * component. Navigation is recorded rather than performed: Recorder logs DeepLinkNavigation calls,
 * and the button test gathers shown NavigationArgs and executed links in lists.
 */
package tests.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.*
import com.google.gson.JsonObject
import dagger.hilt.android.internal.managers.*
import dagger.hilt.internal.GeneratedComponentManager
import di.*
import navigation.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.*
import uk.co.valroro.disciple.core.deeplink.*
import uk.co.valroro.disciple.core.deeplink.DeepLinkRequestType.*
import uk.co.valroro.disciple.core.kernel.model.value.*
import uk.co.valroro.domain.account.*
import uk.co.valroro.domain.events.*
import uk.co.valroro.domain.video.*
import uk.co.valroro.feature.webview.WebViewFragment

class EditAccountScreen : Hilt_EditAccountActivity(), EditAccountActivity.EntryPoint
class EventListScreen : Hilt_EventListFragment(), EventListFragment.EntryPoint
/**
 * Hands a Hilt fragment its activity component; generatedComponent is passed on to
 * ActivityComponentManager.
 */
class HiltHost : FragmentActivity(), GeneratedComponentManager<Any> {
    private val components = ActivityComponentManager(this)
    override fun generatedComponent(): Any = components.generatedComponent()
}

class ScreensTest : AppTest() {

    /**
     * Builds the activity and takes it through setup to the resumed state.
     */
    private inline fun <reified T : android.app.Activity> activity(): T = Robolectric.buildActivity(T::class.java).setup().get()

    @Test
    fun mediaViewerShowsTheSelectedItem() {
        fun version(url: String, width: Int) = ImageVersion2(url, "", "png", "image/png", width, width)
        fun item(id: Long) = MediaItem(id, ImageFromApi("$id", ImageVersions2(mapOf(
            "small" to version("http://127.0.0.1:9/$id-s.png", 10), "large" to version("http://127.0.0.1:9/$id-l.png", 900)))), false)
        val from = activity<FragmentActivity>()
        MediaViewActivity.start(from, listOf(item(1), item(2), item(3)), 1)
        // The viewer is built from the intent that the first activity started.
        val viewer = Robolectric.buildActivity(MediaViewActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val image = viewer.findViewById<ImageView>(resources.R.id.media_image)!!
        val request = image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString()
        // Index 1 shows the second item, and the Glide request kept in the view's tag shows that
        // its large version is loaded.
        assertTrue(request, request.contains("[model=http://127.0.0.1:9/2-l.png,"))
    }

    @Test
    fun hiltScreensAttachWrapTheirContextAndInject() {
        val screen = activity<EditAccountScreen>()
        assertTrue(screen.injected)
        // The activity was injected, and its component is AppActivityBaseImpl.
        assertTrue(screen.generatedComponent() is AppActivityBaseImpl)
        val host = activity<HiltHost>()
        val fragment = EventListScreen()
        host.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        assertTrue(fragment.injected)
        assertTrue(fragment.generatedComponent() is ComponentBaseImpl)
        // Adding the fragment injects it from a ComponentBaseImpl, and its context is a
        // FragmentContextWrapper around the host.
        assertSame(host, (fragment.context as ViewComponentManager.FragmentContextWrapper).baseContext)
    }

    @Test
    fun deepLinksParseFromPushesIntentsAndPaths() {
        val links = graph.deepLinkArgumentsFactory
        val push = links.fromPushNotification(Bundle().apply {
            putString("dm", """{"path":"/posts/42","path_v2":"/groups/vinyl","push_notification_id":"7","shareable":"TRUE"}""")
            putString("mp_message", "New post")
        })
        // path_v2 wins over path, so the link is GROUP vinyl; the text TRUE gives shareable true,
        // and mp_message becomes the message.
        assertEquals(listOf(GROUP, "vinyl", "7", "New post", true), listOf(push.type, push.params.id, push.id, push.message, push.shareable))
        val broken = links.fromPushNotification(Bundle().apply { putString("dm", "not json"); putString("data", """{"path":"/feed/3"}""") })
        // Unreadable dm JSON falls back to the data key; without a shareable field it is false.
        assertEquals(listOf(FEED, "3", false), listOf(broken.type, broken.params.id, broken.shareable))
        fun intent(uri: String) = links.findDeepLinkArguments(Intent(Intent.ACTION_VIEW, Uri.parse(uri)), "community.example.org")
        // A link on the given host keeps its path and drops the query.
        assertEquals("/posts/5", intent("https://community.example.org/posts/5?ref=mail")!!.path.value)
        assertEquals(POST to "5", intent("app://posts/5")!!.let { it.type to it.params.id })
        // Another host still gives arguments, typed NONE, while an intent with no data gives null.
        assertEquals(NONE, intent("https://elsewhere.example.org/posts/5")!!.type)
        assertNull(links.findDeepLinkArguments(Intent(), "community.example.org"))
        // A full URL becomes a WEB link that carries the URL.
        assertEquals(WEB to "https://example.org/a", links.create("https://example.org/a").let { it.type to it.params.url })
        // A fragment after the path and a missing leading slash still parse; unknown and empty
        // paths give NONE.
        assertEquals(listOf(FRIEND_REQUESTS, MESSAGES, ONBOARDING, NONE, NONE),
            listOf("/friend_requests", "/messages#top", "onboarding/name", "/unknown/1", "").map { links.create(it, false).type })
    }

    private class Recorder : DeepLinkNavigation {
        val calls = ArrayList<String>()
        override fun clearBackStack() { calls.add("clear") }
        override fun openWebPage(url: String) { calls.add("web $url") }
        override fun openFeed(feedId: String?) { calls.add("feed $feedId") }
        override fun openPost(postId: String) { calls.add("post $postId") }
        override fun openGroup(groupKey: String) { calls.add("group $groupKey") }
        override fun openMessages(tab: Int) { calls.add("messages $tab") }
    }

    @Test
    fun executorOpensWhatALinkNamesOnceItIsFound() {
        await { graph.startupRepository.startUpOrNull() }
        val links = graph.deepLinkArgumentsFactory
        val executor = DeepLinkExecutor.ActivityModule().provide(activity<FragmentActivity>(), 321, graph.postsApi, graph.membersService,
            graph.analyticsRepository, links)
        val nav = Recorder()
        val post = graph.postsApi.getOneFeed().blockingFirst().posts!!.first().id
        val push = JsonObject().apply { addProperty("dm", """{"path":"/posts/$post","push_notification_id":"n$post"}""") }
        // The push link asks to clear the back stack, so clear must be the first call.
        executor.execute(nav, true, links.create(push))
        // These run without clearing; the missing post and the unknown group lead to no call, so
        // seven links give six calls.
        listOf("/posts/999999", "/groups/no-such-group", "/groups/vinyl", "/friend_requests", "https://example.org/", "/feed")
            .forEach { executor.execute(nav, false, links.create(it, false)) }
        await { nav.calls.takeIf { it.size == 6 } }
        // Compared as a set because the calls after clear may come in any order; friend_requests
        // opens messages tab 2.
        assertEquals(setOf("clear", "post $post", "group vinyl", "messages 2", "web https://example.org/", "feed null"), nav.calls.toSet())
        assertEquals("clear", nav.calls[0])
        // Executing the push link sends an analytics event that names its push id to the backend.
        await { StandIns.backend.analyticsEvents.find { it.toString().contains("n$post") } }
    }

    @Test
    fun buttonsOpenMailPhoneWebAndDeepLinks() {
        val activity = activity<FragmentActivity>()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        val shown = ArrayList<NavigationArgs>()
        val executed = ArrayList<Pair<Boolean, DeepLinkArguments>>()
        val buttons = ButtonNavigation_Factory.newInstance(fragment,
            object : NavigationHandler { override fun navigateTo(args: NavigationArgs) { shown.add(args) } },
            object : DeepLinkExecutor {
                override fun execute(navigation: DeepLinkNavigation, clearBackStack: Boolean, arguments: DeepLinkArguments) {
                    executed.add(clearBackStack to arguments)
                }
            }, graph.deepLinkArgumentsFactory, actions.UrlNavAction())
        fun started() = shadowOf(activity).nextStartedActivity
        buttons.navigate("mailto:team@example.org?subject=Hi")
        val mail = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // mailto is sent as an intent that carries a SENDTO intent in EXTRA_INTENT; the subject is
        // dropped and an empty body is added.
        assertEquals(Intent.ACTION_SENDTO to "mailto:team@example.org?body=", mail.action to mail.dataString)
        buttons.navigate("TEL:+441234")
        // The scheme is matched regardless of case: TEL opens the dialer.
        assertEquals(Intent.ACTION_DIAL, started().action)
        buttons.navigate("https://example.org/a")
        // Without the flag, an https link opens outside the app with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW to "https://example.org/a", started().let { it.action to it.dataString })
        buttons.navigate("https://example.org/b", true)
        // With the flag it is shown in the app as WebViewFragment.Args, with openLinksInBrowser
        // false.
        assertEquals(listOf(WebViewFragment.Args("https://example.org/b", false)), shown)
        buttons.navigate("/feed/7", true)
        val (clear, link) = executed.single()
        // An app path goes to the DeepLinkExecutor without clearing the back stack and is marked
        // shareable.
        assertEquals(listOf(false, FEED, "7", true), listOf(clear, link.type, link.params.id, link.shareable))
        // Neither in-app case starts an activity.
        assertNull(started())
    }
}
