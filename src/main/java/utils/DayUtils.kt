package utils

import java.util.Calendar

object DayUtils {
    /** Midnight, local time, of the day that holds [millis]. */
    fun startOfDay(millis: Long): Long? = Calendar.getInstance().apply {
        // Uses the default time zone, so the same millis give a different midnight in another
        // zone.
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

object TimeUtils {
    fun currentTimeMillis() = System.currentTimeMillis()
}
