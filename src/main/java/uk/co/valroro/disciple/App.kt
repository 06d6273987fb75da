package uk.co.valroro.disciple

import android.app.Application
import app.log.Logger
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import di.AnalyticsBaseImpl
import di.FragmentBaseImpl
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * The app's start: builds the object graph, serves the Hilt component chain to the screens and
 * services, and on start loads the configuration and the startup information from the backend and
 * registers for the user's updates.
 */
open class App : Application(), GeneratedComponentManager<Any> {

    lateinit var graph: AppGraph
        private set

    private val startDisposables = CompositeDisposable()

    private val component by lazy { Component() }

    override fun onCreate() {
        super.onCreate()
        graph = AppGraph(this)
        start()
    }

    /** Loads the configuration, then the startup information, then listens on the user's updates channel. */
    fun start() {
        graph.configurationService.getConfiguration()
            .flatMap { graph.startupRepository.retrieveStartupInformation() }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onNext = { result ->
                    result.fold(
                        { Logger.logError(TAG, "Startup failed: ${it.errorMessage}", it.exception) },
                        { graph.accountNotificationsRepository.registerForUserUpdates() }
                    )
                },
                onError = { Logger.logThrowable(TAG, it) }
            )
            .addTo(startDisposables)
    }

    override fun generatedComponent(): Any = component

    /** The application-level component that the Hilt bases reach through this Application. */
    private inner class Component : GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

        override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = FragmentBaseImpl.Builder()

        override fun serviceComponentBuilder(): ServiceComponentBuilder = AnalyticsBaseImpl.Builder(graph.analyticsRepository)

        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
    }

    companion object {
        private const val TAG = "App"
    }
}
