package di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * The view model component: the app has no Hilt view models, so both maps are empty.
 */
public final class FragmentComponentBaseImpl extends FragmentComponentBase {

  @Override
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    return Collections.emptyMap();
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }

  /**
   * Builds the view model component for the activity component's view model factory.
   */
  public static final class Builder implements ViewModelComponentBuilder {
    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      return this;
    }

    @Override
    public dagger.hilt.android.components.ViewModelComponent build() {
      return new FragmentComponentBaseImpl();
    }
  }
}
