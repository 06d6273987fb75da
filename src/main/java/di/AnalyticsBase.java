/*
 * Declares one abstract component type that combines Hilt's service component and
 * GeneratedComponent marker with the analytics-service injector and the playback service
 * component, adding no members.
 */
package di;

import dagger.hilt.internal.GeneratedComponent;

import playback.PlaybackServiceComponent;

import uk.co.valroro.analytics.AnalyticsService_GeneratedInjector;

public abstract class AnalyticsBase implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent,
    AnalyticsService_GeneratedInjector, PlaybackServiceComponent {
}
