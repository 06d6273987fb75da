/*
 * Assembles CommentsService from seven collaborators, among them the PostFeedService, the posts
 * cache and the upload service, by forwarding them unchanged to the component's provide method.
 */
package di;

import android.app.Application;

import bus.EventBus;

import comments.CommentRepository;

import app.comments.CommentsService;

import dagger.internal.Preconditions;

import friends.FriendRequestsRepository;

import app.posts.PostFeedService;

import postscache.PostsCache;

import upload.UploadService;

public final class CommentsServiceProvider {
  public static CommentsService provideCommentsService(AppComponent appComponent, Application application,
      EventBus eventBus, CommentRepository commentRepository, PostFeedService postService,
      PostsCache postsCache, UploadService uploadService,
      FriendRequestsRepository friendRequestsRepository) {
    // A null from the component throws NullPointerException here rather than surfacing later in a
    // consumer.
    return Preconditions.checkNotNullFromProvides(appComponent.provideCommentsService(application, eventBus, commentRepository, postService, postsCache, uploadService, friendRequestsRepository));
  }
}
