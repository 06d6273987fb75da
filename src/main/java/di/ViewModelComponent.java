/*
 * Builds a new PostRepositoryImpl on each call, from arguments that other providers make, such as
 * the post feed service, tracker and listener built in AppComponent.
 */
package di;

import android.app.Application;

import app.postapi.PostsApi;
import app.posts.PostFeedService;
import app.posts.PostRepository;
import app.posts.PostRepositoryImpl;

import bus.EventBus;

import network.NetworkLayer;

import posts.PostUpdatesListener;
import posts.PostUploadTracker;

import upload.UploadService;

import video.VideoSourceFactory;

/**
 * Makes the view-model-level objects for the provider classes.
 */
public class ViewModelComponent {

  public PostRepository providePostRepository(PostsApi postsApi, Application application,
      UploadService uploadService, PostFeedService postService, PostUpdatesListener postUpdatesListener,
      PostUploadTracker postUploadTracker, EventBus eventBus, VideoSourceFactory videoSrcFactory,
      NetworkLayer networkLayer) {
    // Arguments go to the constructor in the same order as the parameters.
    return new PostRepositoryImpl(postsApi, application, uploadService, postService, postUpdatesListener,
        postUploadTracker, eventBus, videoSrcFactory, networkLayer);
  }
}
