package uk.co.valroro.feature.onboarding.ui;

/**
 * Injector of an activity-level screen; listed by di.AppActivityBase.
 */
public interface OnboardingComponent {
}
