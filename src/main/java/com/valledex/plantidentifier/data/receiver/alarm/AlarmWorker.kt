package com.valledex.plantidentifier.data.receiver.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.valledex.plantidentifier.data.model.ReminderNotification
import json.JsonConverter
import java.util.Calendar

/** Sets, or for an inactive reminder cancels, the alarm of the reminder that it is given. */
class AlarmWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // Without input the work fails and no alarm is set or cancelled.
        val json = inputData.getString("key_put_data_reminders_notification") ?: return Result.failure()
        val reminder = JsonConverter().fromJson(json, ReminderNotification::class.java)
        val alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(applicationContext, AlarmReceiver::class.java)
            .putExtra(AlarmReceiver.EXTRA_ID, reminder.id)
            .putExtra(AlarmReceiver.EXTRA_MESSAGE, reminder.message)
        // The reminder's id tells its alarms apart, so an inactive one cancels only its own.
        val operation = PendingIntent.getBroadcast(
            applicationContext, reminder.id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // cancel matches an equal PendingIntent: the same receiver and the same request code,
        // which is the reminder id.
        if (!reminder.isActive) {
            alarmManager.cancel(operation)
            return Result.success()
        }
        // hour:minute on the first day, from givenTimestamp's on, that is still ahead
        val time = Calendar.getInstance().apply {
            timeInMillis = reminder.givenTimestamp
            set(Calendar.HOUR_OF_DAY, reminder.hour)
            set(Calendar.MINUTE, reminder.minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // Example: given at 08:00 today for 07:45 with now 09:00, 07:45 today has passed, so
            // the alarm goes to 07:45 tomorrow.
            while (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis
        if (reminder.isRepeat) {
            // repeatInterval is in days, so 2 gives 2 * INTERVAL_DAY, every 48 hours. The product
            // is a Long.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP, time, reminder.repeatInterval * AlarmManager.INTERVAL_DAY, operation
            )
        } else {
            // One-shot alarm, not repeated after it fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, operation)
        }
        return Result.success()
    }
}
