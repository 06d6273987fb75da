package uk.co.valroro.fragment;

/**
 * Injector of a fragment-level screen; listed by di.ComponentBase.
 */
public interface BaseFragmentComponent {
}
