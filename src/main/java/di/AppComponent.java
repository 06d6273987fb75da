/*
 * Builds the app-wide services through plain factory methods, keeping no state apart from the
 * Application. Each provider returns one object, mostly constructed from its arguments, so the
 * caller must first build the arguments, often with other providers here. The network side starts
 * from a Retrofit: some providers return a Retrofit proxy as it is, some wrap a proxy in an
 * implementation class, and some hand the whole Retrofit over. Those results feed the
 * repositories, for example provideAnalyticsApi into provideAnalyticsRepository. Messaging runs
 * from providePubNubClientFactory through provideMessagingService to the upload tracker, post
 * updates listener and account notifications repository, which each take the MessagingService.
 */
package di;

import android.app.Application;

import account.notifications.AccountNotificationsRepository;
import account.notifications.AccountNotificationsRepositoryImpl;

import accountstate.SessionManager;

import analyticsapi.AnalyticsApi;
import analyticsapi.AnalyticsApiImpl;

import app.article.ArticleLikeRepository;
import app.article.ArticleLikeService;
import app.comment.CommentsRepositoryImpl;
import app.comments.CommentsService;
import app.conversation.ConversationDataSource;
import app.members.MembersRepository;
import app.members.MembersRepositoryImpl;
import app.music.MusicAlbumRepository;
import app.music.MusicAlbumRepositoryImpl;
import app.postapi.PostsApi;
import app.postapi.PostsApiImpl;
import app.posts.PostFeedService;
import app.posts.PostFeedServiceImpl;
import app.posts.PostUploadedRepositoryV2Impl;
import app.pubnub.MessagingServicePubnub;
import app.pubnub.PubNubClientFactory;
import app.pubnub.PubNubClientFactoryImpl;

import articlesapi.ArticlesApi;
import articlesapi.ArticlesApiImpl;

import bus.EventBus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import comments.CommentRepository;
import comments.CommentRepositoryImpl;

import conversationsapi.ConversationService;

import device.DeviceInfo;

import friends.FriendRequestsRepository;

import gcm.GcmServiceImpl;

import giphy.GiphyRepository;
import giphy.GiphyRepositoryImpl;

import giphyapi.GiphyService;
import giphyapi.GiphyServiceImpl;

import groups.GroupsRepository;

import groupsapi.GroupsService;

import kotlin.Unit;

import membersapi.MembersService;
import membersapi.MembersServiceImpl;

import mentions.MentionsRepository;

import messaging.ChatService;
import messaging.ChatServiceImpl;
import messaging.MessagingService;

import musicapi.MusicApi;
import musicapi.MusicApiImpl;

import network.NetworkLayer;

import platform.PlatformServices;

import platformapi.PlatformApi;

import posts.PostUpdatesListener;
import posts.PostUploadTracker;
import posts.PostUploadedEvent;

import postscache.PostsCache;

import preferences.Preferences;
import preferences.PreferencesImpl;

import reporting.ErrorReporter;

import reportingapi.ReportingApi;

import retrofit2.Retrofit;

import settingsapi.SettingsApi;

import startup.StartupRepository;

import storage.LocalDataStorage;

import ui.SettingsServiceImpl;

import uk.co.valroro.disciple.backend.service.analytics.AnalyticsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.gcm.GcmServiceRetrofit;
import uk.co.valroro.disciple.backend.service.giphy.GiphyServiceRetrofit;
import uk.co.valroro.disciple.backend.service.members.MembersServiceRetrofit;
import uk.co.valroro.disciple.backend.service.music.MusicServiceRetrofit;
import uk.co.valroro.disciple.backend.service.precard.PrecardServiceRetrofit;
import uk.co.valroro.disciple.backend.service.settings.SettingsServiceRetrofit;
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository;
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepositoryImpl;
import uk.co.valroro.disciple.core.repository.app.AppRepository;
import uk.co.valroro.disciple.core.repository.gcm.GcmRepository;
import uk.co.valroro.disciple.core.repository.mentions.MentionsRepositoryImpl;
import uk.co.valroro.disciple.core.service.account.AccountService;
import uk.co.valroro.disciple.core.service.gcm.GcmService;
import uk.co.valroro.disciple.core.service.precard.PrecardService;
import uk.co.valroro.disciple.core.service.precard.PrecardServiceImpl;

import upload.UploadService;

import video.VideoSourceFactory;

/**
 * Makes the app-wide objects for the provider classes, each from the objects it is given.
 */
public class AppComponent {
  /** System property that points the PubNub client at another origin. */
  public static final String PUBNUB_ORIGIN_PROPERTY = "app.pubnub.origin";

  /**
   * The only provider that uses this Application is provideSettingsApi; the others that need one
   * take it as a parameter.
   */
  private final Application application;

  public AppComponent(Application application) {
    this.application = application;
  }

  public AccountNotificationsRepository provideAccountNotificationsRepository(MessagingService pubnub,
      Gson gson, StartupRepository startupRepository, AppRepository appRepository) {
    // The constructor takes the app repository before the startup repository, the reverse of this
    // method's parameter order; keep that order if either signature changes.
    return new AccountNotificationsRepositoryImpl(pubnub, gson, appRepository, startupRepository);
  }

  public AccountService provideAccountService(Retrofit retrofit) {
    // The result is the interface implementation Retrofit generates, with no wrapper class around
    // it.
    return retrofit.create(AccountService.class);
  }

  public AnalyticsApi provideAnalyticsApi(Retrofit retrofit) {
    // The generated proxy is wrapped in AnalyticsApiImpl, which provideAnalyticsRepository then
    // receives as its apiService.
    return new AnalyticsApiImpl(retrofit.create(AnalyticsServiceRetrofit.class));
  }

  public AnalyticsRepository provideAnalyticsRepository(AnalyticsApi apiService, AppRepository appRepository,
      SessionManager session) {
    return new AnalyticsRepositoryImpl(apiService, appRepository, session);
  }

  public ArticleLikeService provideArticleLikeService(ArticlesApi apiService) {
    // ArticleLikeRepository serves as the ArticleLikeService implementation, over the API from
    // provideArticlesApi.
    return new ArticleLikeRepository(apiService);
  }

  public ArticlesApi provideArticlesApi(Retrofit retrofit) {
    // The implementation gets the whole Retrofit rather than a prepared proxy.
    return new ArticlesApiImpl(retrofit);
  }

  public ChatService provideChatService(Retrofit retrofit) {
    // Like provideArticlesApi, the whole Retrofit is passed instead of a proxy.
    return new ChatServiceImpl(retrofit);
  }

  public CommentRepository provideCommentRepository(Retrofit retrofit) {
    return new CommentRepositoryImpl(retrofit);
  }

  public CommentsService provideCommentsService(Application application, EventBus eventBus,
      CommentRepository commentRepository, PostFeedService postService, PostsCache postsCache,
      UploadService uploadService, FriendRequestsRepository friendRequestsRepository) {
    return new CommentsRepositoryImpl(commentRepository, postService, uploadService);
  }

  /**
   * Sits over the object from provideConversationService, whose api field carries the endpoints.
   */
  public ConversationDataSource provideConversationDataSource(ConversationService conversationApi) {
    return new ConversationDataSource(conversationApi);
  }

  public ConversationService provideConversationService(Retrofit retrofit) {
    return new ConversationService(retrofit);
  }

  public DeviceInfo provideDeviceInfo(Application application) {
    return new DeviceInfo(application);
  }

  public ErrorReporter provideErrorReporter(Application application, ReportingApi reportingApi) {
    return new ErrorReporter(application, reportingApi);
  }

  public GcmRepository provideGcmRepository(GcmService service) {
    return new GcmRepository(service);
  }

  public GcmService provideGcmService(Retrofit retrofit) {
    // The generated GCM proxy is wrapped in GcmServiceImpl, which provideGcmRepository then
    // receives.
    return new GcmServiceImpl(retrofit.create(GcmServiceRetrofit.class));
  }

  public GiphyRepository provideGiphyRepository(GiphyService service) {
    return new GiphyRepositoryImpl(service);
  }

  /**
   * The GIF service's address is the base URL of the Retrofit instance given for it.
   */
  public GiphyService provideGiphyService(Retrofit retrofit) {
    // baseUrl() returns an OkHttp HttpUrl; toString gives its text form, passed alongside the
    // proxy.
    return new GiphyServiceImpl(retrofit.create(GiphyServiceRetrofit.class), retrofit.baseUrl().toString());
  }

  public GroupsRepository provideGroupsRepository(GroupsService service) {
    return new GroupsRepository(service);
  }

  public GroupsService provideGroupsService(Retrofit retrofit) {
    // Returned as the bare Retrofit proxy, which provideGroupsRepository wraps.
    return retrofit.create(GroupsService.class);
  }

  public Gson provideGson(GsonBuilder gsonBuilder) {
    // Every call builds a new Gson, carrying whatever settings the builder holds at that moment.
    return gsonBuilder.create();
  }

  public LocalDataStorage provideLocalDataStorage(Application application) {
    return new LocalDataStorage(application);
  }

  public MembersRepository provideMembersRepository(MembersService apiService) {
    return new MembersRepositoryImpl(apiService);
  }

  public MembersService provideMembersService(Retrofit retrofit) {
    return new MembersServiceImpl(retrofit.create(MembersServiceRetrofit.class));
  }

  public MentionsRepository provideMentionsRepository(MentionsRepositoryImpl mentionsRepositoryImpl) {
    // Returns the given implementation under its interface type, so callers depend only on
    // MentionsRepository.
    return mentionsRepositoryImpl;
  }

  public MessagingService provideMessagingService(Application application, PubNubClientFactory pubNubClientFactory,
      Gson gson) {
    // MessagingServicePubnub takes Gson before the client factory, the reverse of the parameter
    // order here.
    return new MessagingServicePubnub(application, gson, pubNubClientFactory);
  }

  public MusicAlbumRepository provideMusicAlbumRepository(MusicApi apiService) {
    return new MusicAlbumRepositoryImpl(apiService);
  }

  public MusicApi provideMusicApi(Retrofit retrofit) {
    return new MusicApiImpl(retrofit.create(MusicServiceRetrofit.class));
  }

  public PlatformApi providePlatformApi(Retrofit retrofit) {
    // A bare Retrofit proxy, which providePlatformServices wraps.
    return retrofit.create(PlatformApi.class);
  }

  public PlatformServices providePlatformServices(PlatformApi apiService) {
    return new PlatformServices(apiService);
  }

  public PostFeedService providePostFeedService(Application application, PostsApi postsApi, PostsCache postsCache,
      PostUploadTracker postUploadTracker, EventBus eventBus, VideoSourceFactory videoSrcFactory,
      NetworkLayer networkLayer, FriendRequestsRepository friendRequestsRepository) {
    return new PostFeedServiceImpl(application, postsApi, postsCache, postUploadTracker, eventBus, videoSrcFactory,
        networkLayer, friendRequestsRepository);
  }

  public PostUpdatesListener providePostUpdatesListener(MessagingService pubnub, AppRepository appRepository) {
    // Shares the MessagingService with the upload tracker and account notifications repository,
    // each receiving it as pubnub.
    return new PostUpdatesListener(pubnub, appRepository);
  }

  /**
   * The upload message of each registered post goes out on the event bus.
   */
  public PostUploadTracker providePostUploadTracker(EventBus eventBus, MessagingService pubnub,
      AppRepository appRepository) {
    // The tracker calls this lambda with a message and group key; each call becomes one
    // PostUploadedEvent on the bus.
    return new PostUploadedRepositoryV2Impl(pubnub, appRepository, (message, groupKey) -> {
      eventBus.post(new PostUploadedEvent(message, groupKey));
      // The callback is a Kotlin function type returning Unit, so the Java lambda must return
      // Unit.INSTANCE explicitly.
      return Unit.INSTANCE;
    });
  }

  public PostsApi providePostsApi(Retrofit retrofit) {
    return new PostsApiImpl(retrofit);
  }

  /**
   * Each call makes a separate cache; objects share one only if the same instance is passed to
   * each.
   */
  public PostsCache providePostsCache() {
    return new PostsCache();
  }

  public PrecardService providePrecardService(Retrofit precardRetrofit) {
    // Precard calls go to the base URL of the Retrofit given here.
    return new PrecardServiceImpl(precardRetrofit.create(PrecardServiceRetrofit.class));
  }

  public Preferences providePreferences(PreferencesImpl service) {
    // Returns the given PreferencesImpl under its interface type.
    return service;
  }

  /**
   * PubNub's own origin over TLS, unless the system property names another origin (host and port,
   * for example a stand-in on this machine), which is then reached without TLS.
   */
  public PubNubClientFactory providePubNubClientFactory(AppRepository appRepository,
      PlatformServices platformServices, SessionManager session) {
    // Null when the property is unset. With a value such as host:port the factory gets that origin
    // and false; unset, it gets null and true.
    String origin = System.getProperty(PUBNUB_ORIGIN_PROPERTY);
    // The last argument is true exactly when no origin is set.
    return new PubNubClientFactoryImpl(appRepository, session, origin, origin == null);
  }

  public ReportingApi provideReportingApi(Retrofit retrofit) {
    // A bare Retrofit proxy, which provideErrorReporter takes with the application.
    return retrofit.create(ReportingApi.class);
  }

  public SettingsApi provideSettingsApi(Retrofit retrofit) {
    // Uses the Application held by this class, not a parameter.
    return new SettingsServiceImpl(application, retrofit.create(SettingsServiceRetrofit.class));
  }
}
