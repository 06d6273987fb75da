package uk.co.valroro.feature.paywall.ui;

/**
 * Injector of an activity-level screen; listed by di.AppActivityBase.
 */
public interface PaywallComponent {
}
