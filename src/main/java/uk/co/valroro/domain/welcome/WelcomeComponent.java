package uk.co.valroro.domain.welcome;

/**
 * Injector of an activity-level screen; listed by di.AppActivityBase.
 */
public interface WelcomeComponent {
}
