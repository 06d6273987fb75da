package uk.co.valroro.domain.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.m0_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base class that supplies the injection component and context for {@link PostVideoPlayerFragment}.
 */
public abstract class HiltPostVideoPlayerFragment extends PostVideoPlayerFragment implements kd.b_2 {
  public ContextWrapper componentContext;
  /**
   * Volatile so the unlocked check in getComponentManager never sees a half-built manager.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  /**
   * Set before injecting, so the later of l1 and m1, or a failed attempt, never injects again.
   */
  public boolean injectedFlag = false;
  public boolean injected;

  public final FragmentComponentManager getComponentManager() {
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
    // Built on the first call only; later calls keep this wrapper even if super.l0() changes.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.l0(), this);
      injected = fd.a_2.a(super.l0());
    }
  }

  public void inject() {
    if (!injectedFlag) {
      injectedFlag = true;
      ((PostVideoPlayerComponent) generatedComponent()).inject((EntryPoint) kd.d_2.a(this));
    }
  }

  @Override
  public Context l0() {
    // Null only while the superclass has none and injected is false; otherwise the wrapper is
    // returned.
    if (super.l0() == null && !injected) {
      return null;
    }
    injectIfNeeded();
    return componentContext;
  }

  @Override
  public void l1(Activity activity) {
    super.l1(activity);
    ContextWrapper wrapper = componentContext;
    // Holds on first attach, with no wrapper yet, or when the wrapper resolves to this same
    // activity.
    kd.c_2.d(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
    inject();
  }

  @Override
  public void m1(Context context) {
    super.m1(context);
    injectIfNeeded();
    inject();
  }

  @Override
  public LayoutInflater y1(Bundle savedInstanceState) {
    LayoutInflater inflater = super.y1(savedInstanceState);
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
  public m0_2.b_2 v() {
    return id.a_2.b(
        this, super.v());
  }
}
