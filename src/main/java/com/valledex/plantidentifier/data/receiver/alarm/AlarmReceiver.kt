/*
 * Turns an alarm broadcast into a notification. AlarmWorker's pending intent carries the
 * reminder's id and message extras, and this receiver posts the message under that id.
 */
package com.valledex.plantidentifier.data.receiver.alarm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.valledex.plantcare.R

/** Posts a reminder's notification when its alarm fires. */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating an existing channel again keeps it, so calling this on each broadcast is
        // harmless and the channel exists before notify.
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.reminders), NotificationManager.IMPORTANCE_DEFAULT)
        )
        val notification = Notification.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(intent.getStringExtra(EXTRA_MESSAGE))
            .setAutoCancel(true)
            .build()
        // A missing id extra falls back to 0; a reminder firing again replaces its own earlier
        // notification.
        notificationManager.notify(intent.getIntExtra(EXTRA_ID, 0), notification)
    }

    companion object {
        private const val CHANNEL_ID = "reminders"
        const val EXTRA_ID = "id"
        const val EXTRA_MESSAGE = "message"
    }
}
