/*
 * Builds and posts one notification on each show() call, creating the channel first on Android O
 * and later.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.obvazo.R
import com.obvazo.mainapp.main.MainActivity

/**
 * Posts the app's notifications on its one channel; each one opens MainActivity.
 */
class NotificationHelper(val context: Context) {
    var notificationManager: NotificationManager? = null

    fun show(title: String, body: String) {
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists changes nothing, so this step runs on every
        // show().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        val intent = Intent(context, MainActivity::class.java)
        // SINGLE_TOP reuses MainActivity when it is already on top instead of starting another
        // copy.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // All notifications use request code 0 and FLAG_UPDATE_CURRENT, so they share one
        // PendingIntent. The high priority applies before O, where channels carry the importance
        // instead.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setAutoCancel(true)
            .setContentTitle(title)
            .setSmallIcon(R.drawable.ic_notify_new)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        notificationManager?.notify(notificationId, builder.build())
        // notificationId lives in the companion object, so every helper shares it; a fresh id per
        // post keeps earlier notifications instead of replacing them.
        notificationId++
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel() {
        val channel = NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
        notificationManager?.createNotificationChannel(channel)
    }

    companion object {
        const val CHANNEL_ID = "JoJo AniCinema Notification Channel"
        var notificationId = 0
    }
}
