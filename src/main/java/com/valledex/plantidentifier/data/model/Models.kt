package com.valledex.plantidentifier.data.model

import com.valledex.plantcare.R

/** A place in the garden. Equal sites share one count. */
data class Site(
    val name: String,
    var isSelected: Boolean = false,
    val isAll: Boolean = false,
    val isHide: Boolean = false
)

/** One reminder of a plant; its [frequency] flag is cleared once a day. */
data class Reminders(var frequency: Boolean)

/**
 * realName is the string resource id of the type's display name.
 */
enum class ReminderType(val realName: Int) {
    WATERING(R.string.watering),
    FERTILIZING(R.string.fertilizing),
    MISTING(R.string.misting),
    REPOTTING(R.string.repotting)
}

/**
 * Read from JSON by AlarmWorker. hour and minute are a local time of day, repeatInterval counts
 * days, and id tells alarms and notifications apart.
 */
data class ReminderNotification(
    val id: Int,
    val hour: Int,
    val minute: Int,
    val isRepeat: Boolean,
    val isActive: Boolean,
    val daysOfWeek: Int,
    val repeatInterval: Int,
    val givenTimestamp: Long,
    val message: String
)

data class Language(val flag: Int, val name: String, val languageCode: String, val countryCode: String)

class InformationPlant

class PestDisease

class PestDiseaseList
