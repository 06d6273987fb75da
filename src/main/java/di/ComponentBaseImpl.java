/*
 * Answers every fragment screen's inject call with nothing and hands view model factory requests
 * to the activity component it was built with, which AppActivityBaseImpl passes as itself when its
 * fragment component builder builds.
 */
package di;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import uk.co.valroro.domain.article.ArticleFragment;
import uk.co.valroro.domain.events.EventListFragment;
import uk.co.valroro.domain.events.EventViewFragment;
import uk.co.valroro.domain.members.list.MembersFragment;
import uk.co.valroro.domain.messages.ChatFragment;
import uk.co.valroro.domain.settings.NotificationSettingsFragment;
import uk.co.valroro.domain.settings.UserSettingsFragment;
import uk.co.valroro.domain.video.PostVideoPlayerFragment;

/**
 * The fragment component, below its activity's component: injects the fragment screens.
 */
public final class ComponentBaseImpl extends ComponentBase {
  private final AppActivityBaseImpl activityComponent;

  public ComponentBaseImpl(AppActivityBaseImpl activityComponent) {
    this.activityComponent = activityComponent;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Each call asks the activity component anew, which returns a new factory with the empty Hilt
    // view model map and a view model component builder, so fragment and activity view models come
    // from the same setup.
    return activityComponent.getHiltInternalFactoryFactory();
  }

  // The screens declare no members to inject.

  @Override
  public void inject(ArticleFragment.EntryPoint entryPoint) {
  }

  @Override
  public void inject(EventListFragment.EntryPoint entryPoint) {
  }

  @Override
  public void inject(EventViewFragment.EntryPoint entryPoint) {
  }

  @Override
  public void inject(MembersFragment.EntryPoint entryPoint) {
  }

  @Override
  public void inject(ChatFragment.EntryPoint entryPoint) {
  }

  @Override
  public void inject(NotificationSettingsFragment.EntryPoint entryPoint) {
  }

  @Override
  public void inject(UserSettingsFragment.EntryPoint entryPoint) {
  }

  @Override
  public void inject(PostVideoPlayerFragment.EntryPoint entryPoint) {
  }
}
