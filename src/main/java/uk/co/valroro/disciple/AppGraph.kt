/*
 * Builds and holds the app's object graph. The three component objects are made eagerly, and every
 * other dependency is a lazy property that builds its parts on first access and returns the same
 * instance afterwards. Most services hang off the shared retrofit, while giphyRetrofit is a
 * separate client. Because properties reach each other through lazy, one may use a property
 * declared below it. A cycle among them would recurse on first access. App creates one graph in
 * onCreate and reads configurationService, startupRepository and accountNotificationsRepository
 * from it.
 */
package uk.co.valroro.disciple

import accountstate.SessionManagerImpl
import android.app.Application
import app.api.BillingApi
import app.billing.StoreBillingRepository
import app.billing.store.BillingStore
import app.friends.FriendsRepositoryImpl
import app.gson.provider.ApiSessionProvider
import app.gson.provider.ConfigSource
import app.gson.provider.GsonBuilderProvider
import app.gson.provider.NetworkModule
import app.gson.provider.ServiceConfigProvider
import app.invite.InviteTrackerImpl
import app.livestream.chat.LiveStreamChatRepository
import app.startup.StartupInfoRepository
import bus.EventBus
import config.ConfigurationRepository
import di.*
import friends.FriendRequestsRepository
import livestream.LiveStreamRepository
import network.NetworkLayer
import okhttp3.OkHttpClient
import service.ConfigInput
import service.FriendsAndFollowingsServiceImpl
import startup.StartupRepositoryImpl
import uk.co.valroro.disciple.backend.service.config.ConfigurationServiceRetrofit
import uk.co.valroro.disciple.backend.service.startup.StartupServiceRetrofit
import uk.co.valroro.disciple.backend.service.subscription.BillingServiceRetrofit
import uk.co.valroro.disciple.core.deeplink.DeepLinkArgumentsFactory
import uk.co.valroro.disciple.core.repository.app.*
import uk.co.valroro.disciple.core.repository.precard.PreviewCardRepository_Factory
import upload.UploadService
import video.VideoSourceFactory

/**
 * The app's object graph, built through the provider classes and AppComponent. Each part is
 * made on first use and kept.
 */
class AppGraph(val application: Application) {
    /**
     * Passed as the first argument to most of the provider calls below.
     */
    val appComponent = AppComponent(application)
    val serviceComponent = ServiceComponent()
    /**
     * Used by postRepository in place of appComponent.
     */
    val viewModelComponent = ViewModelComponent()

    /**
     * The one Gson shared by both Retrofit clients, configuration, messaging, chat and preview
     * cards.
     */
    val gson by lazy { GsonProvider.provideGson(appComponent, GsonBuilderProvider.createGsonBuilder()) }
    val localDataStorage by lazy { LocalDataStorageProvider.provideLocalDataStorage(appComponent, application) }
    val configInput by lazy { ConfigInput(application) }
    /**
     * Takes its base URL from the raw settings file through configInput, and its service config
     * from localDataStorage wrapped in ConfigSource.
     */
    val retrofit by lazy {
        ApiSessionProvider.createApiSession(
            NetworkModule.apiBaseUrl(configInput),
            ServiceConfigProvider.createServiceConfig(ConfigSource(localDataStorage)),
            gson
        )
    }
    /**
     * The system property overrides the address; when it is unset, GIPHY_BASE_URL is used. This
     * client gets a plain OkHttpClient() instead of the service config the main retrofit is built
     * with.
     */
    val giphyRetrofit by lazy {
        ApiSessionProvider.createApiSession(System.getProperty(GIPHY_BASE_URL_PROPERTY) ?: GIPHY_BASE_URL, OkHttpClient(), gson)
    }

    /**
     * App.start calls getConfiguration first and fetches startup information only after it emits.
     */
    val configurationService by lazy {
        ConfigurationRepository(application, gson, configInput, ConfigurationServiceRetrofit.create(retrofit))
    }
    /**
     * sessionManager, accountNotificationsRepository and billingRepository all hold this one
     * instance, and so share its single cached startup value.
     */
    val startupRepository by lazy {
        StartupRepositoryImpl(StartupInfoRepository(retrofit.create(StartupServiceRetrofit::class.java)))
    }
    val sessionManager by lazy { SessionManagerImpl(startupRepository) }
    /**
     * All five parts read the same configurationService, and registration also reads local
     * storage.
     */
    val appRepository by lazy {
        AppRepository_Factory.newInstance(
            configurationService,
            AppRegistration_Factory.newInstance(configurationService, localDataStorage),
            AppSections_Factory.newInstance(configurationService),
            AppFeatures_Factory.newInstance(configurationService),
            AppPubNubConfig_Factory.newInstance(configurationService)
        )
    }

    val settingsApi by lazy { SettingsApiProvider.provideSettingsApi(appComponent, retrofit) }
    val gcmRepository by lazy {
        GcmRepositoryProvider.provideGcmRepository(appComponent, GcmServiceProvider.provideGcmService(appComponent, retrofit))
    }
    /**
     * App also passes this instance to AnalyticsBaseImpl.Builder, so AnalyticsService sends
     * through the same repository.
     */
    val analyticsRepository by lazy {
        AnalyticsRepositoryProvider.provideAnalyticsRepository(
            appComponent, AnalyticsApiProvider.provideAnalyticsApi(appComponent, retrofit), appRepository, sessionManager
        )
    }
    val inviteTracker by lazy { InviteTrackerImpl(application, appRepository, configurationService) }

    val pubNubClientFactory by lazy {
        PubNubClientFactoryProvider.providePubNubClientFactory(
            appComponent, appRepository,
            PlatformServicesProvider.providePlatformServices(appComponent, PlatformApiProvider.providePlatformApi(appComponent, retrofit)),
            sessionManager
        )
    }
    /**
     * Shared by notifications, live chat, preview cards and the post upload and update listeners.
     */
    val messagingService by lazy {
        MessagingServiceProvider.provideMessagingService(appComponent, application, pubNubClientFactory, gson)
    }
    /**
     * App.start calls registerForUserUpdates on this after a startup fetch succeeds.
     */
    val accountNotificationsRepository by lazy {
        AccountNotificationsRepositoryProvider.provideAccountNotificationsRepository(
            appComponent, messagingService, gson, startupRepository, appRepository
        )
    }
    val chatService by lazy { ChatServiceProvider.provideChatService(appComponent, retrofit) }
    /**
     * Builds its own LiveStreamRepository and uses groupsRepository, which is declared further
     * down.
     */
    val liveStreamChatRepository by lazy {
        LiveStreamChatRepository(appRepository, messagingService, chatService, LiveStreamRepository(), gson, groupsRepository)
    }
    val conversationDataSource by lazy {
        ConversationDataSourceProvider.provideConversationDataSource(
            appComponent, ConversationServiceProvider.provideConversationService(appComponent, retrofit)
        )
    }
    val previewCardRepository by lazy {
        PreviewCardRepository_Factory.newInstance(
            gson, appRepository, messagingService, PrecardServiceProvider.providePrecardService(appComponent, retrofit)
        )
    }

    val articleLikeService by lazy {
        ArticleLikeServiceProvider.provideArticleLikeService(appComponent, ArticlesApiProvider.provideArticlesApi(appComponent, retrofit))
    }
    val commentRepository by lazy { CommentRepositoryProvider.provideCommentRepository(appComponent, retrofit) }
    /**
     * Each access path leads to the single FriendsAndFollowingsServiceImpl made here.
     */
    val friendsRepository by lazy { FriendsRepositoryImpl(FriendsAndFollowingsServiceImpl(retrofit)) }

    /**
     * The one event bus shared by the upload tracker, the feed, the posts and the comments.
     */
    val eventBus by lazy { EventBus() }
    val postsApi by lazy { PostsApiProvider.providePostsApi(appComponent, retrofit) }
    val postsCache by lazy { PostsCacheProvider.providePostsCache(appComponent) }
    val uploadService by lazy { UploadService(retrofit) }
    val videoSourceFactory by lazy { VideoSourceFactory() }
    val networkLayer by lazy { NetworkLayer() }
    val friendRequestsRepository by lazy { FriendRequestsRepository() }
    /**
     * The post chain starts here: the tracker feeds postFeedService, which postRepository and
     * commentsService both use.
     */
    val postUploadTracker by lazy {
        PostUploadTrackerProvider.providePostUploadTracker(appComponent, eventBus, messagingService, appRepository)
    }
    val postUpdatesListener by lazy {
        PostUpdatesListenerProvider.providePostUpdatesListener(appComponent, messagingService, appRepository)
    }
    val postFeedService by lazy {
        PostFeedServiceProvider.providePostFeedService(
            appComponent, application, postsApi, postsCache, postUploadTracker, eventBus,
            videoSourceFactory, networkLayer, friendRequestsRepository
        )
    }
    val postRepository by lazy {
        PostRepositoryProvider.providePostRepository(
            viewModelComponent, postsApi, application, uploadService, postFeedService, postUpdatesListener,
            postUploadTracker, eventBus, videoSourceFactory, networkLayer
        )
    }
    val commentsService by lazy {
        CommentsServiceProvider.provideCommentsService(
            appComponent, application, eventBus, commentRepository, postFeedService, postsCache, uploadService,
            friendRequestsRepository
        )
    }

    val membersService by lazy { MembersServiceProvider.provideMembersService(appComponent, retrofit) }
    val membersRepository by lazy { MembersRepositoryProvider.provideMembersRepository(appComponent, membersService) }
    val groupsRepository by lazy {
        GroupsRepositoryProvider.provideGroupsRepository(appComponent, GroupsServiceProvider.provideGroupsService(appComponent, retrofit))
    }
    val musicAlbumRepository by lazy {
        MusicAlbumRepositoryProvider.provideMusicAlbumRepository(appComponent, MusicApiProvider.provideMusicApi(appComponent, retrofit))
    }
    /**
     * The only dependency built on giphyRetrofit.
     */
    val giphyRepository by lazy {
        GiphyRepositoryProvider.provideGiphyRepository(appComponent, GiphyServiceProvider.provideGiphyService(appComponent, giphyRetrofit))
    }

    /**
     * Gets a fresh BillingStore and the shared startupRepository.
     */
    val billingRepository by lazy {
        StoreBillingRepository(BillingApi(BillingServiceRetrofit.create(retrofit)), appRepository, startupRepository, BillingStore())
    }
    val deepLinkArgumentsFactory by lazy { DeepLinkArgumentsFactory() }

    companion object {
        /** System property that points GIF search at another server, for example one on this machine. */
        const val GIPHY_BASE_URL_PROPERTY = "app.giphy.base.url"
        /**
         * The default address when GIPHY_BASE_URL_PROPERTY is not set.
         */
        const val GIPHY_BASE_URL = "https://api.giphy.com/"
    }
}
