/*
 * Builds the client factory from the app repository, the platform services and the session manager
 * by forwarding them to the component's provide method. A null result raises NullPointerException.
 */
package di;

import accountstate.SessionManager;

import dagger.internal.Preconditions;

import platform.PlatformServices;

import app.pubnub.PubNubClientFactory;

import uk.co.valroro.disciple.core.repository.app.AppRepository;

public final class PubNubClientFactoryProvider {
  public static PubNubClientFactory providePubNubClientFactory(AppComponent appComponent,
      AppRepository appRepository, PlatformServices platformServices, SessionManager session) {
    return Preconditions.checkNotNullFromProvides(appComponent.providePubNubClientFactory(appRepository, platformServices, session));
  }
}
