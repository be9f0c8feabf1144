/*
 * Sets up what the app needs before MainActivity starts, and takes it down again. Constructing it
 * starts the backend and installs WorkManager, launch builds activities and keeps their
 * controllers, run moves the main looper along in real time, and close stops all of it. One host
 * serves one test or run, and close must come before the next host is made, since the backend
 * keeps its port until stopped.
 */
package com.obvazo.start

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backend.BackendServer
import com.obvazo.mainapp.main.MainActivity
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * What the device gives the app before it starts, in Robolectric: the backend (its stand-in on
 * loopback) and WorkManager (which the manifest's initializer sets up on a device); then the app's
 * own launch of MainActivity, with the main looper run in real time while answers arrive.
 */
class AppHost {
    /** The backend's port is the app's setting; a run still holding it is waited for (up to 2 min). */
    val backend: BackendServer = (1..600).firstNotNullOf { attempt ->
        try {
            BackendServer(BackendServer.loadCatalogue()).start()
        } catch (e: java.net.BindException) {
            // A taken port gives null, so firstNotNullOf tries again 200 ms later; only the last
            // attempt rethrows.
            if (attempt == 600) throw e
            Thread.sleep(200)
            null
        }
    }

    init {
        val context: Context = RuntimeEnvironment.getApplication()
        val configuration = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    private val launched = mutableListOf<ActivityController<MainActivity>>()

    /**
     * setup runs create, start, resume and visible.
     */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { launched += it }

    /** Runs the main looper for about [millis] of real time, in steps of 100 ms. */
    fun run(millis: Long) {
        // Only whole steps run, so run(150) covers 100 ms and run(50) covers none; idleFor
        // advances the looper clock by the time just slept, so delayed posts come due.
        repeat((millis / 100).toInt()) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** Closes what is still open, so no answer still on its way reaches a screen of the next run. */
    fun close() {
        // Skips activities that are already destroyed, such as one a test closed itself.
        launched.filterNot { it.get().isDestroyed }.forEach { it.destroy() }
        backend.stop()
        KoinContextHandler.stop()
    }
}
