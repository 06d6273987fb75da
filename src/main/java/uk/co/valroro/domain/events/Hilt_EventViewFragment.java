package uk.co.valroro.domain.events;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.m0_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import kd.c_2;
import kd.d_2;

public abstract class Hilt_EventViewFragment extends EventViewFragment implements kd.b_2 {
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public ContextWrapper componentContext;

  public boolean disableGetContext;

  public boolean injected = false;

  @Override
  public Context l0() {
    // Returns null until the superclass has a context, unless disableGetContext is set. That flag
    // is set only with the wrapper, so the first wrapper is returned then.
    if (super.l0() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void l1(Activity activity) {
    super.l1(activity);
    ContextWrapper wrapper = componentContext;
    // Passes on first attach (no wrapper yet) or when the wrapper wraps this same activity. Runs
    // before initialization so it checks the earlier wrapper.
    c_2.d(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void m1(Context context) {
    super.m1(context);
    initializeComponentContext();
    inject();
  }

  // Lazily creates the component manager using double-checked locking.
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.l0(), this);
      // Computed once, from the context present when the wrapper is first built.
      disableGetContext = fd.a_2.a(super.l0());
    }
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((EventViewComponent) generatedComponent()).inject((EventViewFragment.EntryPoint) d_2.a(this));
    }
  }

  @Override
  public LayoutInflater y1(Bundle savedInstanceState) {
    LayoutInflater inflater = super.y1(savedInstanceState);
    // Returns a clone bound to a wrapped context, leaving the inflater from super untouched.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public m0_2.b_2 v() {
    return id.a_2.b(this, super.v());
  }
}
