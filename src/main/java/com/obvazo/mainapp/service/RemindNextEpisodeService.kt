/*
 * Background work that reminds the user of the next episode of the latest watched series. doWork
 * queries the history DAO, and LatestHistoryObserver either posts a notification for the next
 * episode or removes a finished series through RemoveHistoryObserver, which fetches again on
 * success. That loop skips finished series one by one until it reaches one with episodes left,
 * gets no history, or a removal fails. All subscriptions go into one shared CompositeDisposable.
 */
package com.obvazo.mainapp.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.obvazo.R
import com.obvazo.base.api.model.Error
import com.obvazo.base.datahandling.ResultObserver
import com.obvazo.mainapp.main.MainActivity
import io.reactivex.disposables.CompositeDisposable
import kotlin.LazyThreadSafetyMode
import unnamed.HistoryDao
import unnamed.LazyInjectFactory
import unnamed.NotificationHelper
import unnamed.SeriesHistory

class RemindNextEpisodeService constructor(
    private val context: Context,
    params: WorkerParameters
): Worker(context, params) {

    /**
     * Resolved on first use through LazyInjectFactory; NONE skips locking, so the first access is
     * not guarded against other threads.
     */
    private val historyRepository: HistoryDao by lazy(
        LazyThreadSafetyMode.NONE,
        LazyInjectFactory(HistoryDao::class.java, null, null)
    )

    private val disposables = CompositeDisposable()

    /**
     * Success is reported once the first fetch is subscribed; nothing the observers receive later
     * changes the returned result.
     */
    override fun doWork(): Result {
        fetchLatestHistory()

        return Result.success()
    }

    /**
     * Called again after each successful removal, so every subscription in the loop is added to
     * the same disposables.
     */
    private fun fetchLatestHistory() {
        val result = historyRepository.getLatestSeriesHistory()
        val observer = LatestHistoryObserver()
        result.subscribe(observer)
        disposables.add(observer)
    }

    private inner class LatestHistoryObserver: ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            // A null result means there is no history, and nothing is shown.
            val history = result as SeriesHistory?
            if (history != null) {
                // Series already finished: drop its history and look at the next one
                if (history.currentEpisode == history.totalEpisodes) {
                    val removeHistoryResult = historyRepository.removeSeriesHistory(history)
                    val removeHistoryObserver = removeHistoryResult.subscribeWith(RemoveHistoryObserver())
                    disposables.add(removeHistoryObserver)
                } else {
                    val helper = NotificationHelper(context)
                    val title = context.getString(
                        R.string.remind_next_episode_title,
                        history.movieName ?: "Example Series")
                    // The next episode is currentEpisode + 1, so a series at episode 5 of 12 is
                    // reminded of episode 6.
                    val body = context.getString(
                        R.string.remind_next_episode_body,
                        history.currentEpisode + 1)
                    val movieId = history.movieId

                    helper.notificationManager =
                        helper.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Notification channels exist only from API 26 (Android O) on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        helper.createNotificationChannel()
                    }
                    val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val intent = Intent(helper.context, MainActivity::class.java)
                    // SINGLE_TOP reuses a MainActivity already on top instead of stacking a new
                    // one, and the movie id extra travels with the intent.
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra("notification_movie_id", movieId)
                    // The notification id is the request code, so each reminder keeps its own
                    // PendingIntent and movie id.
                    val builder = NotificationCompat.Builder(helper.context, "JoJo AniCinema Notification Channel")
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setSmallIcon(R.drawable.ic_notify_new)
                        .setContentText(body)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(
                            PendingIntent.getActivity(helper.context, NotificationHelper.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                        .setSound(soundUri)
                    helper.notificationManager?.notify(NotificationHelper.notificationId, builder.build())
                    // Bumped only after notify, so the next reminder gets a fresh notification id
                    // instead of replacing this one; the counter lives on NotificationHelper, not
                    // on this worker.
                    NotificationHelper.notificationId++
                }
            }
        }

        override fun onError(error: Error) {}
    }

    private inner class RemoveHistoryObserver: ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            // A false result ends the loop without fetching again.
            val isRemovalSuccess = result as Boolean
            if (isRemovalSuccess) {
                fetchLatestHistory()
            }
        }

        override fun onError(error: Error) {}
    }
}
