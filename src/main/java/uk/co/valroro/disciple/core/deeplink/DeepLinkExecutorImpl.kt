/*
 * Carries out a parsed deep link on a given DeepLinkNavigation. It first reports an opened push
 * notification, then clears the back stack if asked, then dispatches on the link's type. Post and
 * group links run a lookup on an io thread and navigate on the main thread only when the lookup
 * succeeds. Those lookups share one CompositeDisposable that is cleared when the owning screen is
 * destroyed. The other types navigate at once, with no network call.
 */
package uk.co.valroro.disciple.core.deeplink

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.log.Logger
import app.postapi.PostsApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import navigation.OnBoardingNavigation
import membersapi.MembersService
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository
import uk.co.valroro.disciple.core.repository.analytics.model.EventType

/**
 * context is the screen the links run on (a Fragment or a FragmentActivity): post and group
 * lookups still running when it is destroyed are dropped, so they never navigate a gone screen.
 */
class DeepLinkExecutorImpl(
    private val versionCode: Int,
    private val postsService: PostsApi,
    private val membersService: MembersService,
    private val analyticsRepository: AnalyticsRepository,
    deepLinkArgumentsFactory: DeepLinkArgumentsFactory,
    private val onBoardingNavigation: OnBoardingNavigation,
    context: LifecycleOwner
) : DeepLinkExecutor {

    /**
     * Holds every pending post and group lookup. clear() disposes them but keeps the container
     * open, so later additions still work.
     */
    private val lookups = CompositeDisposable()

    init {
        // Registered in the constructor, which ties each executor's lookups to the single screen
        // passed as context.
        context.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                lookups.clear()
            }
        })
    }

    /**
     * The order is report, clear, then navigate. The back stack is cleared before any open call,
     * so the newly opened screen is not removed with it.
     */
    override fun execute(navigation: DeepLinkNavigation, clearBackStack: Boolean, arguments: DeepLinkArguments) {
        // Links from push notifications carry the notification's id.
        arguments.id?.let { reportOpened(it, arguments.path) }

        if (clearBackStack) {
            navigation.clearBackStack()
        }

        // This is the second path segment. For example, "/posts/42" gives type POST and id "42". A
        // WEB link has no id.
        val id = arguments.params.id
        when (arguments.type) {
            DeepLinkRequestType.WEB -> arguments.params.url?.let { navigation.openWebPage(it) }
            // FEED and ONBOARDING accept a null id, so a link with no second segment still opens
            // them.
            DeepLinkRequestType.FEED -> navigation.openFeed(id)
            // A post or group link without an id does nothing at all.
            DeepLinkRequestType.POST -> id?.let { openPost(navigation, it) }
            DeepLinkRequestType.GROUP -> id?.let { openGroup(navigation, it) }
            DeepLinkRequestType.MESSAGES -> navigation.openMessages(DeepLinkExecutor.TAB_MESSAGES)
            DeepLinkRequestType.FRIEND_REQUESTS -> navigation.openMessages(DeepLinkExecutor.TAB_REQUESTS)
            DeepLinkRequestType.ONBOARDING -> onBoardingNavigation.openStep(id)
            // Unknown links are only logged, and nothing is opened.
            DeepLinkRequestType.NONE -> Logger.logWarn(TAG, "No screen for link ${arguments.path.value}")
        }
    }

    /**
     * The post is loaded first, so a deleted or hidden post is not opened.
     */
    private fun openPost(navigation: DeepLinkNavigation, postId: String) {
        // getPost yields an Either. A failure on the left is logged, a success on the right opens
        // the post, and a stream error is logged as well.
        postsService.getPost(postId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    result.fold(
                        { error -> Logger.logError(TAG, "Unable to open post $postId: ${error.errorMessage}", error.exception) },
                        { navigation.openPost(postId) }
                    )
                },
                { Logger.logError(TAG, "Unable to open post $postId", it) }
            )
            .addTo(lookups)
    }

    /**
     * The group's members are loaded first, so a group the user cannot see is not opened.
     */
    private fun openGroup(navigation: DeepLinkNavigation, groupKey: String) {
        // The members returned are not read. Only whether the call succeeds decides whether the
        // group opens.
        membersService.getGroupMembers(groupKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { navigation.openGroup(groupKey) },
                { Logger.logError(TAG, "Unable to open group $groupKey", it) }
            )
            .addTo(lookups)
    }

    /**
     * The attributes carry the link and the version code as a string. For example, versionCode 120
     * gives "120".
     */
    private fun reportOpened(notificationId: String, path: DeepLinkPath) {
        analyticsRepository.sendAnalyticsEvent(
            EventType.PUSH_NOTIFICATION_OPENED,
            notificationId,
            mapOf("path" to path.value, "version_code" to versionCode.toString())
        )
    }

    private companion object {
        const val TAG = "DeepLinkExecutor"
    }
}
