/*
 * Backs the garden plant detail screen, holding the plant, its information rows, its reminders and
 * the chosen reminder type in LiveData. scheduleReminder turns a reminder's time and repeat
 * settings into a ReminderNotification. It serializes that to JSON and hands it to AlarmWorker
 * through a one-time WorkManager request. plantSuggestion must be assigned before scheduling,
 * because both the notification id and the message text read it.
 */
package com.valledex.plantidentifier.ui.component.gardentdetails

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import base.BaseViewModel
import com.valledex.plantcare.R
import com.valledex.plantidentifier.data.api.model.Suggestion
import com.valledex.plantidentifier.data.local.AppDatabase
import com.valledex.plantidentifier.data.local.plantsuggestion.LocalPlantSuggestionDataSource
import com.valledex.plantidentifier.data.model.InformationPlant
import com.valledex.plantidentifier.data.model.ReminderNotification
import com.valledex.plantidentifier.data.model.ReminderType
import com.valledex.plantidentifier.data.model.Reminders
import com.valledex.plantidentifier.data.receiver.alarm.AlarmWorker
import com.valledex.plantidentifier.data.repository.plantsuggestion.PlantSuggestionRepository
import json.JsonConverter
import java.util.concurrent.TimeUnit

class GardenDetailsViewModel(private val application: Application, database: AppDatabase) :
    BaseViewModel() {
    /**
     * Reading this before it is assigned throws. selectReminderType guards against that, but
     * scheduleReminder does not.
     */
    lateinit var plantSuggestion: Suggestion
    private val plantSuggestionRepository = PlantSuggestionRepository(
        LocalPlantSuggestionDataSource(database.localPlantSuggestionGarden())
    )
    val informationPlants = MutableLiveData<List<InformationPlant>>()
    val selectedReminderType = MutableLiveData<ReminderType>()
    val reminders = MutableLiveData<List<Reminders>>()
    var reminderTypeIndex = -1
    var isReminderSet = false
    var reminderTimeMillis = 0L

    fun selectReminderType(reminderType: ReminderType) {
        // Does nothing until plantSuggestion is set. It sets value directly, so it must be called
        // on the main thread.
        if (this::plantSuggestion.isInitialized) selectedReminderType.value = reminderType
    }

    fun setReminders(remindersData: ArrayList<Reminders>?) {
        // Null input leaves the current reminders unchanged.
        remindersData?.let { reminders.value = it }
    }

    companion object {
        /**
         * index selects both the ReminderType label and the id suffix. It must be a valid index
         * into ReminderType.values(), or the lookup throws.
         */
        fun scheduleReminder(
            model: GardenDetailsViewModel,
            hour: Int,
            minute: Int,
            isRepeat: Boolean,
            daysOfWeek: Int,
            repeatInterval: Int,
            givenTimestamp: Long,
            index: Int,
            active: Boolean
        ) {
            // Create a Constraints object that defines when the task should run
            val constraints = Constraints.Builder()
                // Network connection required
                .setRequiredNetworkType(NetworkType.CONNECTED)
                // Battery charging not required
                .setRequiresCharging(false)
                // Device idle not required
                .setRequiresDeviceIdle(false)
                // Battery not low not required
                .setRequiresBatteryNotLow(false)
                // Storage not low not required
                .setRequiresStorageNotLow(false)
                .build()

            // The notification id joins the plant id and the reminder type index
            val alarmNotification = ReminderNotification(
                Integer.parseInt(
                    "" + model.plantSuggestion.idSuggestion + index
                ),
                hour,
                minute,
                isRepeat,
                active,
                daysOfWeek,
                repeatInterval,
                givenTimestamp,
                String.format(
                    model.application.getString(R.string.dont_forget_1s_2s),
                    model.plantSuggestion.name,
                    model.application.getString(ReminderType.values()[index].realName)
                )
            )


            // Create the input data for the work request
            val inputData = Data.Builder()
                .putString("key_put_data_reminders_notification", JsonConverter().toJson(alarmNotification))
                .build()
            // The delay is a fixed 10 seconds whatever the hour and minute are. The time and
            // repeat settings reach AlarmWorker only through the JSON payload.
            val oneTimeWorkRequest =
                OneTimeWorkRequestBuilder<AlarmWorker>()
                    // Apply the constraints to this work request
                    .setConstraints(constraints)
                    // Set initial delay
                    .setInitialDelay(10, TimeUnit.SECONDS)
                    // Pass the input data to this work request
                    .setInputData(inputData)
                    .build()
            // Each call enqueues a new request with no unique name, so calling it again for the
            // same reminder queues another worker.
            WorkManager.getInstance(model.application).enqueue(listOf(oneTimeWorkRequest))
        }
    }
}
