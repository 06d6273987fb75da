/*
 * Declares one abstract fragment-level component type. It combines Hilt's FragmentComponent, the
 * entry point for default fragment view-model factories and the GeneratedComponent marker with a
 * long list of feature fragment component interfaces, covering feeds, posts, profiles, chat,
 * events, music, settings, shop, courses, polls and more. It adds no members; everything comes
 * from the interfaces it implements, so a concrete subclass must provide every method that any of
 * them declares.
 */
package di;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import badges.BadgesComponent;

import calendar.CalendarComponent;

import community.CommunityComponent;
import community.CommunityFeedComponent;

import courses.CoursesComponent;

import feed.FeedComponent;

import groupmembers.GroupMembersComponent;

import home.HomeFeedComponent;
import home.HomeTabComponent;

import livestream.LiveStreamComponent;
import livestream.LiveStreamPlayerComponent;

import musiclist.AlbumListComponent;
import musiclist.TrackListComponent;

import notificationlist.NotificationListComponent;

import polls.PollsComponent;

import postdetail.PostCommentsComponent;
import postdetail.PostDetailComponent;

import posting.PostEditorComponent;
import posting.PostListComponent;
import posting.PostOptionsComponent;

import profile.ProfileComponent;

import search.SearchComponent;

import shop.ShopComponent;

import stories.StoriesComponent;

import subscription.SubscriptionListComponent;

import tabs.TabsComponent;

import uk.co.valroro.domain.article.ArticleComponent;
import uk.co.valroro.domain.events.EventListComponent;
import uk.co.valroro.domain.events.EventViewComponent;
import uk.co.valroro.domain.friendsandfollowers.FriendsAndFollowersComponent;
import uk.co.valroro.domain.groupInfo.GroupInfoComponent;
import uk.co.valroro.domain.invite.InviteComponent;
import uk.co.valroro.domain.livechat.LiveChatComponent;
import uk.co.valroro.domain.livechat.LiveChatMessagesComponent;
import uk.co.valroro.domain.members.directory.MembersDirectoryComponent;
import uk.co.valroro.domain.members.list.MembersListComponent;
import uk.co.valroro.domain.messages.ChatComponent;
import uk.co.valroro.domain.settings.NotificationSettingsComponent;
import uk.co.valroro.domain.settings.UserSettingsComponent;
import uk.co.valroro.domain.video.PostVideoPlayerComponent;
import uk.co.valroro.domain.wall.WallComponent;
import uk.co.valroro.domain.wall.account.AccountWallComponent;
import uk.co.valroro.domain.wall.addpost.AddPostComponent;
import uk.co.valroro.domain.wall.immersive.ImmersiveWallComponent;
import uk.co.valroro.feature.archive.ui.ArchiveComponent;
import uk.co.valroro.fragment.BaseFragmentComponent;

/**
 * To make a new fragment injectable through this component, add its component interface to this
 * list. All of these interfaces merge into one type. If two of them declare a method with the same
 * name and parameters but incompatible return types, this class stops compiling. Abstract methods
 * with identical signatures collapse into one, which a single implementation satisfies.
 */
public abstract class ComponentBase
    implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, HomeFeedComponent, HomeTabComponent, ArticleComponent,
    EventListComponent, EventViewComponent, FeedComponent, FriendsAndFollowersComponent, GroupInfoComponent,
    GroupMembersComponent, InviteComponent, LiveChatComponent, LiveChatMessagesComponent,
    MembersDirectoryComponent, MembersListComponent, ChatComponent, PostDetailComponent, PostCommentsComponent,
    ProfileComponent, SearchComponent, NotificationListComponent, AlbumListComponent, TrackListComponent,
    PostEditorComponent, PostListComponent, PostOptionsComponent, NotificationSettingsComponent,
    UserSettingsComponent, ShopComponent, StoriesComponent, SubscriptionListComponent, PostVideoPlayerComponent,
    WallComponent, AccountWallComponent, AddPostComponent, ImmersiveWallComponent, TabsComponent,
    ArchiveComponent, CalendarComponent, CommunityComponent, CommunityFeedComponent, CoursesComponent,
    LiveStreamComponent, LiveStreamPlayerComponent, BadgesComponent, PollsComponent, BaseFragmentComponent {
}
