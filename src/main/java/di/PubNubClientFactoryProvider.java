package di;

import accountstate.SessionManager;

import dagger.internal.Preconditions;

import platform.PlatformServices;

import app.pubnub.PubNubClientFactory;

import qe.a_2;

import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class PubNubClientFactoryProvider implements a_2 {
  /**
   * Passes the repository, platform services and session to appComponent in that order; the result
   * passes through Preconditions.c.
   */
  public static PubNubClientFactory providePubNubClientFactory(AppComponent appComponent,
      AppRepository appRepository, PlatformServices platformServices, SessionManager session) {
    return Preconditions.c(appComponent.providePubNubClientFactory(appRepository, platformServices, session));
  }
}
