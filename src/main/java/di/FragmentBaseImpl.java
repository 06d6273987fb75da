/*
 * The Builder ignores the saved state holder and makes a new component on each build. The
 * component's activity builder likewise ignores the activity, and each build returns a new
 * AppActivityBaseImpl that holds no reference back to this component.
 */
package di;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * The activity-retained component: kept for one activity across configuration changes, it builds
 * that activity's components.
 */
public final class FragmentBaseImpl extends FragmentBase {
  /**
   * Created once with the component; getActivityRetainedLifecycle returns this same object every
   * time.
   */
  private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilder() {
      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        return this;
      }

      @Override
      public ActivityComponent build() {
        return new AppActivityBaseImpl();
      }
    };
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return lifecycle;
  }

  /**
   * Builds the activity-retained component for the application's component.
   */
  public static final class Builder implements ActivityRetainedComponentBuilder {
    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      // Nothing from the builder reaches the component, since its one setter only returns the
      // builder.
      return new FragmentBaseImpl();
    }
  }
}
