package uk.co.valroro.feature.archive.ui;

/**
 * Injector of a fragment-level screen; listed by di.ComponentBase.
 */
public interface ArchiveComponent {
}
