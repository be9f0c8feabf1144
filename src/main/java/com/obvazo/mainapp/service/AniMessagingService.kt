/*
 * Shows an incoming push message as a local notification through NotificationHelper, but only when
 * its notification payload carries both a non-blank title and a non-blank body.
 */
package com.obvazo.mainapp.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import unnamed.NotificationHelper

class AniMessagingService: FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val title = remoteMessage.notification?.title
        val body = remoteMessage.notification?.body

        if (title == null || title.isBlank()) return
        if (body == null || body.isBlank()) return

        val notificationHelper = NotificationHelper(applicationContext)
        notificationHelper.show(title, body)
    }
}
