/*
 * Robolectric tests for GardenDetailsViewModel's reminders. Scheduling sets one alarm at the
 * chosen time only after a delay, its firing posts the plant's notification, and an inactive
 * reminder cancels the alarm. One more test checks SetRemindersViewModel's month index.
 */
package com.valledex.plantidentifier.ui.component.gardentdetails

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.valledex.plantcare.R
import com.valledex.plantidentifier.app
import com.valledex.plantidentifier.data.api.model.Suggestion
import com.valledex.plantidentifier.data.model.ReminderType
import com.valledex.plantidentifier.ui.component.setreminders.SetRemindersViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class GardenDetailsViewModelTest {
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val vm = GardenDetailsViewModel(app, app.database)

    /**
     * Only the active flag varies; hour 7 and minute 45 come back as the alarm's time, and the
     * timestamp is now.
     */
    private fun schedule(active: Boolean) =
        GardenDetailsViewModel.scheduleReminder(vm, 7, 45, false, 0, 1, System.currentTimeMillis(), 1, active)

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun reminderSchedulesAlarmThatShowsNotification() {
        vm.selectReminderType(ReminderType.WATERING)
        assertNull(vm.selectedReminderType.value)
        vm.plantSuggestion = Suggestion(12, "Rose", 0, null, null)

        schedule(active = true)
        // No alarm within nine seconds and exactly one by the tenth, so the scheduling runs after
        // a delay of between nine and ten seconds.
        idleFor(9)
        assertEquals(0, alarms.scheduledAlarms.size)
        idleFor(1)
        val alarm = alarms.scheduledAlarms.single()
        val time = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }
        assertEquals(7 to 45, time.get(Calendar.HOUR_OF_DAY) to time.get(Calendar.MINUTE))

        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(121)
        // values()[1] is FERTILIZING in the enum's order, with the plant name filling the
        // message's first slot.
        val text = app.getString(R.string.dont_forget_1s_2s, "Rose", app.getString(ReminderType.values()[1].realName))
        assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun inactiveReminderCancelsItsAlarm() {
        vm.plantSuggestion = Suggestion(12, "Rose", 0, null, null)
        schedule(active = true)
        // The inactive call must remove the alarm the active one set, leaving none once both have
        // run.
        schedule(active = false)
        idleFor(10)
        assertEquals(0, alarms.scheduledAlarms.size)
    }

    @Test
    fun monthNamesStartAtJanuary() {
        val setReminders = SetRemindersViewModel(app, app.database)
        val thisMonth = SimpleDateFormat("MMMM", Locale.ENGLISH).format(Date())
        // currentMonth indexes getMonthNames directly, so index 0 must be January.
        assertEquals(thisMonth, setReminders.getMonthNames()[setReminders.currentMonth])
    }
}
