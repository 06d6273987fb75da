/*
 * Adds Hilt dependency injection to EditAccountActivity. The constructor registers a context
 * listener that calls inject(), and inject() obtains the component through a lazily built
 * ActivityComponentManager and injects this activity once. getDefaultViewModelProviderFactory()
 * lets ViewModels come from Hilt, with the superclass factory passed in as the fallback.
 */
package uk.co.valroro.domain.account;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EditAccountActivity extends EditAccountActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that a thread which sees it non-null in componentManager() also sees a fully built
   * manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_EditAccountActivity() {
    registerInjectionListener();
  }

  // Injects this activity once a context becomes available.
  public final void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_EditAccountActivity.this.inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Lazily creates the component manager using double-checked locking.
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    // Not final; an override changes which manager componentManager() creates and caches.
    return new ActivityComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the component call, so a repeated or nested inject() never injects
      // twice.
      injected = true;
      ((EditAccountComponent) generatedComponent()).inject((EditAccountActivity.EntryPoint) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
