package uk.co.valroro.domain.account;

import android.content.Context;

import androidx.lifecycle.m0_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Performs Hilt field injection for EditAccountActivity. The component comes from a manager
 * created on first use.
 */
public abstract class Hilt_EditAccountActivity extends EditAccountActivity implements kd.b_2 {
  /**
   * Must stay volatile, or the double-checked locking below could let another thread see a partly
   * built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_EditAccountActivity() {
    registerInjectionListener();
  }

  // Injects this activity once a context becomes available.
  public final void registerInjectionListener() {
    B(new c.b_2() {
      @Override
      public void a(Context context) {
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
    return new ActivityComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      // Set before injecting, so later calls skip injection even if this one throws.
      injected = true;
      ((EditAccountComponent) generatedComponent()).inject((EditAccountActivity.EntryPoint) kd.d_2.a(this));
    }
  }

  @Override
  public m0_2.b_2 v() {
    return id.a_2.a(this, super.v());
  }
}
