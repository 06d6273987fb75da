/*
 * Creates PostFeedService from eight collaborators, among them the posts API, posts cache, upload
 * tracker, event bus, video source factory and network layer, by forwarding them in order to the
 * component's provide method.
 */
package di;

import android.app.Application;

import bus.EventBus;

import dagger.internal.Preconditions;

import friends.FriendRequestsRepository;

import network.NetworkLayer;

import app.posts.PostFeedService;
import posts.PostUploadTracker;

import app.postapi.PostsApi;

import postscache.PostsCache;

import video.VideoSourceFactory;

public final class PostFeedServiceProvider {
  public static PostFeedService providePostFeedService(AppComponent appComponent,
      Application application, PostsApi postsApi, PostsCache postsCache,
      PostUploadTracker postUploadTracker, EventBus eventBus,
      VideoSourceFactory videoSrcFactory, NetworkLayer networkLayer,
      FriendRequestsRepository friendRequestsRepository) {
    // checkNotNullFromProvides makes a null service fail here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(appComponent.providePostFeedService(application, postsApi, postsCache, postUploadTracker, eventBus, videoSrcFactory, networkLayer, friendRequestsRepository));
  }
}
