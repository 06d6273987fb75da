package uk.co.valroro.activity;

/**
 * Injector of an activity-level screen; listed by di.AppActivityBase.
 */
public interface BaseActivityComponent {
}
