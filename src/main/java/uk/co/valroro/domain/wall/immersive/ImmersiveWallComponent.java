package uk.co.valroro.domain.wall.immersive;

/**
 * Injector of a fragment-level screen; listed by di.ComponentBase.
 */
public interface ImmersiveWallComponent {
}
