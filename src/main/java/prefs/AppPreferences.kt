package prefs

import android.content.SharedPreferences

/** The app's preferences, set up by the Application. */
object AppPreferences {
    /**
     * Reading it before PlantApplication.onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences
}
