/*
 * Background work that posts one fixed reminder notification, with its title and body taken from
 * string resources, through NotificationHelper each time it runs, and then always reports success.
 */
package com.obvazo.mainapp.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.obvazo.R
import unnamed.NotificationHelper

class RemindUserService constructor(
    private val context: Context,
    params: WorkerParameters,
): Worker(context, params) {

    override fun doWork(): Result {

        val notificationHelper = NotificationHelper(context)
        val title = context.getString(R.string.remind_title)
        val body = context.getString(R.string.remind_body)
        notificationHelper.show(title, body)

        return Result.success()
    }
}
