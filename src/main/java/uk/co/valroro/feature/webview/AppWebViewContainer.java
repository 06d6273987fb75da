package uk.co.valroro.feature.webview;

/**
 * The in-app web view's container; its {@link Injector} is listed by di.AppActivityBase.
 */
public interface AppWebViewContainer {
  interface Injector {
  }
}
