package di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.Preconditions;

import qe.a_2;

public final class GsonProvider implements a_2 {
  /**
   * Builds Gson through appComponent from the builder; the result passes through Preconditions.c.
   */
  public static Gson provideGson(AppComponent appComponent, GsonBuilder gsonBuilder) {
    return Preconditions.c(appComponent.provideGson(gsonBuilder));
  }
}
