/*
 * Builds PostRepository through the ViewModelComponent rather than the app component. It hands
 * that component nine collaborators, including the posts API, upload service, PostFeedService,
 * post updates listener and upload tracker, in the order its provide method takes them.
 */
package di;

import android.app.Application;

import bus.EventBus;

import dagger.internal.Preconditions;

import network.NetworkLayer;

import app.posts.PostFeedService;
import app.posts.PostRepository;
import posts.PostUpdatesListener;
import posts.PostUploadTracker;

import app.postapi.PostsApi;

import upload.UploadService;

import video.VideoSourceFactory;

public final class PostRepositoryProvider {
  public static PostRepository providePostRepository(ViewModelComponent viewModelComponent,
      PostsApi postsApi, Application application, UploadService uploadService,
      PostFeedService postService, PostUpdatesListener postUpdatesListener,
      PostUploadTracker postUploadTracker, EventBus eventBus,
      VideoSourceFactory videoSrcFactory, NetworkLayer networkLayer) {
    // A null repository from the component raises NullPointerException here instead of reaching
    // whatever injected it.
    return Preconditions.checkNotNullFromProvides(viewModelComponent.providePostRepository(postsApi, application, uploadService, postService, postUpdatesListener, postUploadTracker, eventBus, videoSrcFactory, networkLayer));
  }
}
