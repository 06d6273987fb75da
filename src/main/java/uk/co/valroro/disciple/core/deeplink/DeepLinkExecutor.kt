/*
 * Defines the contract for running a deep link with a given navigation and back-stack choice, plus
 * two provider classes that build the same DeepLinkExecutorImpl. The fragment variant takes
 * onboarding navigation and context from a Fragment, the activity variant from a FragmentActivity;
 * version code and services pass through unchanged. Each provider carries its own qualifier
 * annotation, and ButtonNavigation asks for the FragmentScoped one.
 */
package uk.co.valroro.disciple.core.deeplink

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import navigation.OnBoardingNavigationFactory
import membersapi.MembersService
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository
import uk.co.valroro.disciple.core.service.config.dto.VersionCode
import app.postapi.PostsApi

interface DeepLinkExecutor {

    fun execute(navigation: DeepLinkNavigation, clearBackStack: Boolean, arguments: DeepLinkArguments)

    class FragmentModule {

        @FragmentScoped
        fun provide(
            fragment: Fragment,
            @VersionCode versionCode: Int,
            postsService: PostsApi,
            membersService: MembersService,
            analyticsRepository: AnalyticsRepository,
            deepLinkArgumentsFactory: DeepLinkArgumentsFactory
        ): DeepLinkExecutor {
            // The fragment serves both as the source of onboarding navigation and as the
            // executor's context.
            val onBoardingNavigation = OnBoardingNavigationFactory.fromFragment(fragment)

            return DeepLinkExecutorImpl(
                versionCode = versionCode,
                postsService = postsService, membersService = membersService, analyticsRepository = analyticsRepository,
                deepLinkArgumentsFactory = deepLinkArgumentsFactory, onBoardingNavigation = onBoardingNavigation,
                context = fragment
            )
        }
    }

    /**
     * Runtime retention keeps the qualifier readable by reflection, letting injection tell the two
     * providers apart.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class FragmentScoped

    class ActivityModule {

        @ActivityScoped
        fun provide(
            fragmentActivity: FragmentActivity,
            @VersionCode versionCode: Int,
            postsService: PostsApi,
            membersService: MembersService,
            analyticsRepository: AnalyticsRepository,
            deepLinkArgumentsFactory: DeepLinkArgumentsFactory
        ): DeepLinkExecutor {
            // Same construction as the fragment provider, with the activity as context.
            val onBoardingNavigation = OnBoardingNavigationFactory.fromActivity(fragmentActivity)

            return DeepLinkExecutorImpl(
                versionCode = versionCode,
                postsService = postsService, membersService = membersService, analyticsRepository = analyticsRepository,
                deepLinkArgumentsFactory = deepLinkArgumentsFactory, onBoardingNavigation = onBoardingNavigation,
                context = fragmentActivity
            )
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ActivityScoped

    companion object {
        const val TAB_MESSAGES = 0
        const val TAB_REQUESTS = 2
    }
}
