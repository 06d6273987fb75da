/*
 * Supplies the fragment's dependency-injection component and a context bound to it. Attaching
 * wraps the host context once in componentContext and then asks the lazily built component to
 * inject the fragment. getContext, the layout inflater and the default view-model factory also go
 * through this state.
 */
package uk.co.valroro.domain.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that supplies the injection component and context for {@link PostVideoPlayerFragment}.
 */
public abstract class HiltPostVideoPlayerFragment extends PostVideoPlayerFragment implements GeneratedComponentManager<Object> {
  public ContextWrapper componentContext;
  /**
   * Volatile so the unlocked null check in getComponentManager sees a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  /**
   * Set before injecting, so the later of the two onAttach calls, or a failed attempt, never injects again.
   */
  public boolean injectedFlag = false;
  /**
   * Set from FragmentGetContextFix when the wrapper is built; getContext reads it.
   */
  public boolean injected;

  public final FragmentComponentManager getComponentManager() {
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

  public final void injectIfNeeded() {
    // Built on the first call only; later calls keep this wrapper even if super.getContext() changes.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    // A component not of type PostVideoPlayerComponent fails the cast below with
    // ClassCastException.
    if (!injectedFlag) {
      injectedFlag = true;
      ((PostVideoPlayerComponent) generatedComponent()).inject((EntryPoint) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no super context, as before attach or after detach, this returns null rather than any
    // earlier wrapper, unless the flag set in injectIfNeeded is true.
    if (super.getContext() == null && !injected) {
      return null;
    }
    injectIfNeeded();
    return componentContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A first attach has no wrapper and passes. Attaching again to another activity throws
    // IllegalStateException, since injectIfNeeded keeps the first wrapper.
    ContextWrapper wrapper = componentContext;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectIfNeeded();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone get a fresh wrapper bound to this fragment on every call.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass's default factory so view models are created through the component.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
