package playback;

/**
 * Injector of the playback service; listed by di.AnalyticsBase.
 */
public interface PlaybackServiceComponent {
}
