/*
 * Supplies the activity's dependency-injection component and injects the activity once. The
 * constructor registers a listener, so injection waits until the activity reports an available
 * context. The component manager is created lazily and shared with generatedComponent and the
 * default view-model factory.
 */
package uk.co.valroro.domain.music.player;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that supplies the injection component for {@link MusicPlayerActivity}.
 */
public abstract class HiltMusicPlayerActivity extends MusicPlayerActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked null check in getComponentManager sees a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;
  public final Object componentLock = new Object();
  /**
   * Set before injecting, so a repeated callback or a failed attempt never injects again.
   */
  public boolean injected = false;

  public HiltMusicPlayerActivity() {
    registerInjectCallback();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked: the inner check stops two threads that both saw null from each creating a
    // manager.
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    // A component not of type MusicPlayerComponent fails the cast below with ClassCastException.
    if (!injected) {
      injected = true;
      ((MusicPlayerComponent) generatedComponent()).inject((EntryPoint) UnsafeCasts.unsafeCast(this));
    }
  }

  // Injects once a context becomes available to the activity.
  public final void registerInjectCallback() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        HiltMusicPlayerActivity.this.inject();
      }
    });
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass's default factory so view models are created through the component.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
