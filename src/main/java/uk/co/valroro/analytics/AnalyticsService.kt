/*
 * A JobIntentService that sends queued analytics events through AnalyticsRepository, together with
 * the app's version name and the OS release. onHandleWork runs off the main thread for each queued
 * intent. An intent with another action, or without an AnalyticsEvent, is dropped with no report.
 */
package uk.co.valroro.analytics

import android.content.Intent
import android.os.Build
import androidx.core.app.JobIntentService
import dagger.hilt.android.internal.managers.ServiceComponentManager
import javax.inject.Inject
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository
import uk.co.valroro.disciple.core.service.analytics.dto.EventDto

/**
 * Sends the analytics events enqueued with the action ACTION_EVENT and the event in ARG_EVENT.
 */
class AnalyticsService : JobIntentService() {

    @Inject
    lateinit var analyticsRepository: AnalyticsRepository

    /**
     * The repository is injected by hand through the service component before super.onCreate,
     * because onHandleWork reads it.
     */
    override fun onCreate() {
        (ServiceComponentManager(this).generatedComponent() as AnalyticsService_GeneratedInjector).injectAnalyticsService(this)
        super.onCreate()
    }

    override fun onHandleWork(intent: Intent) {
        if (intent.action != ACTION_EVENT) return
        val event = intent.getSerializableExtra(ARG_EVENT) as? AnalyticsEvent ?: return
        // A null versionName is sent as an empty string.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        analyticsRepository.sendEventWithoutId(EventDto(event.name, event.attributes), versionName, Build.VERSION.RELEASE)
    }

    /**
     * Callers must put ACTION_EVENT as the action and the event under ARG_EVENT, or the work is
     * ignored.
     */
    companion object {
        const val ACTION_EVENT = "ACTION_EVENT"
        const val ARG_EVENT = "ARG_EVENT"
    }
}
