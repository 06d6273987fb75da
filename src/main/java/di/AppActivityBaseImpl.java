package di;

import androidx.fragment.app.Fragment;

import java.util.Collections;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import uk.co.valroro.domain.account.EditAccountActivity;
import uk.co.valroro.domain.music.player.MusicPlayerActivity;
import uk.co.valroro.domain.register.RegisterUserActivity;

/**
 * The activity component: injects the activity screens and builds their fragments' components.
 */
public final class AppActivityBaseImpl extends AppActivityBase {

  /**
   * No view model is Hilt's, so every one comes from the screen's own default factory.
   */
  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
        Collections.<Class<?>, Boolean>emptyMap(), new FragmentComponentBaseImpl.Builder());
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    return new FragmentComponentBuilder() {
      @Override
      public FragmentComponentBuilder fragment(Fragment fragment) {
        return this;
      }

      @Override
      public FragmentComponent build() {
        return new ComponentBaseImpl(AppActivityBaseImpl.this);
      }
    };
  }

  // The screens declare no members to inject.

  @Override
  public void inject(EditAccountActivity.EntryPoint entryPoint) {
  }

  @Override
  public void inject(MusicPlayerActivity.EntryPoint entryPoint) {
  }

  @Override
  public void inject(RegisterUserActivity.EntryPoint entryPoint) {
  }
}
