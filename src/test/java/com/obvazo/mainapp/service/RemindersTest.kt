/*
 * Checks the reminder workers and push handling with the WorkManager that AppHost installs. states
 * lists the state of every request under a tag, runWorker enqueues one worker and polls until it
 * has succeeded, and notifications lists what has been posted to the shadow NotificationManager.
 * Scheduling is driven by the activity lifecycle, the workers are run directly, and the push
 * service is called with hand-built messages.
 */
package com.obvazo.mainapp.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.obvazo.start.AppHost
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.HistoryDao
import unnamed.SeriesHistory

/** Reminders scheduled on exit and run by WorkManager, and push messages. */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val host = AppHost()
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Declared after host, whose init sets the WorkManager delegate, so getInstance returns that
     * instance.
     */
    private val workManager = WorkManager.getInstance(context)
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @After
    fun tearDown() = host.close()

    private fun states(tag: String) = workManager.getWorkInfosByTag(tag).get().map { it.state }

    /** Runs a worker through WorkManager and waits until it has finished and its posts have landed. */
    private fun runWorker(worker: Class<out androidx.work.ListenableWorker>) {
        val request = OneTimeWorkRequest.Builder(worker).build()
        workManager.enqueue(request).result.get()
        repeat(50) {
            // Polls up to 50 times at 100 ms each, about 5 s; on success it runs 300 ms more so
            // the posted notification lands. If the work never succeeds, the loop ends without an
            // error.
            if (workManager.getWorkInfoById(request.id).get().state == WorkInfo.State.SUCCEEDED) return host.run(300)
            host.run(100)
        }
    }

    private fun Notification.text(key: String) = extras.getCharSequence(key).toString()

    @Test
    fun leavingTheAppSchedulesBothRemindersAndOpeningItCancelsThem() {
        val first = host.launch()
        // Closing the first activity enqueues one request under each tag; the second launch
        // cancels those same requests, leaving one CANCELLED state per tag rather than new work.
        first.pause().stop().destroy()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), states("remind_use_app"))
        assertEquals(listOf(WorkInfo.State.ENQUEUED), states("remind_next_episode"))
        host.launch()
        host.run(300)
        assertEquals(listOf(WorkInfo.State.CANCELLED), states("remind_use_app"))
        assertEquals(listOf(WorkInfo.State.CANCELLED), states("remind_next_episode"))
    }

    @Test
    fun useAppReminderPostsTheFixedNotification() {
        runWorker(RemindUserService::class.java)
        assertEquals(listOf("Time for a show"), notifications.map { it.text(Notification.EXTRA_TITLE) })
    }

    @Test
    fun nextEpisodeReminderDropsFinishedSeriesAndNamesTheNextEpisode() {
        val dao = KoinContextHandler.get().get<HistoryDao>()
        // Series 5 is finished at episode 12 of 12 and has the later time, 2000; series 7 is at
        // episode 3 of 12. The reminder must skip the newer, finished series and offer episode 4
        // of series 7.
        dao.insertSeriesHistory(SeriesHistory(5, "Done Series", 12, 12, 2000)).subscribeOn(Schedulers.io()).blockingAwait()
        dao.insertSeriesHistory(SeriesHistory(7, "Star Orchard", 3, 12, 1000)).subscribeOn(Schedulers.io()).blockingAwait()
        runWorker(RemindNextEpisodeService::class.java)
        val notification = notifications.single()
        assertEquals("Continue Star Orchard", notification.text(Notification.EXTRA_TITLE))
        assertEquals("Episode 4 is ready to watch.", notification.text(Notification.EXTRA_TEXT))
        assertEquals(7, shadowOf(notification.contentIntent).savedIntent.getIntExtra("notification_movie_id", -1))
        // Series 5, with the later time, is no longer the latest history row.
        assertEquals(7, dao.getLatestSeriesHistory().blockingGet().movieId)
    }

    @Test
    fun nextEpisodeReminderWithoutHistoryPostsNothing() {
        runWorker(RemindNextEpisodeService::class.java)
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun pushMessageShowsOnlyWithTitleAndBody() {
        val service = Robolectric.setupService(AniMessagingService::class.java)
        fun message(vararg pairs: Pair<String, String>) =
            RemoteMessage(Bundle().apply { pairs.forEach { putString(it.first, it.second) } })
        // A data-only message and one with a blank body must post nothing; only a title with a
        // non-blank body is shown, with its body as the text.
        service.onMessageReceived(message("movie_id" to "3"))
        service.onMessageReceived(message("gcm.notification.title" to "New", "gcm.notification.body" to " "))
        assertTrue(notifications.isEmpty())
        service.onMessageReceived(message("gcm.notification.title" to "New", "gcm.notification.body" to "Episode 5 is out"))
        assertEquals("Episode 5 is out", notifications.single().text(Notification.EXTRA_TEXT))
    }
}
