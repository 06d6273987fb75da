package di;

import playback.PlaybackServiceComponent;

import uk.co.valroro.analytics.AnalyticsService_GeneratedInjector;

/**
 * Abstract type merging the analytics and playback injectors; declares no members.
 */
public abstract class AnalyticsBase implements ed.d_2, kd.a_2, AnalyticsService_GeneratedInjector, PlaybackServiceComponent {
}
