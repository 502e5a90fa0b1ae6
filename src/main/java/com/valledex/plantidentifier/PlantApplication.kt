/*
 * Sets up app-wide state once at process start. It wires the preferences, the remote config
 * singleton, the SQLite helper and the app-open ad manager, which activities and tests reach by
 * casting application to this class.
 */
package com.valledex.plantidentifier

import android.app.Application
import com.valledex.plantidentifier.data.local.AppDatabase
import com.zenlavo.ads.AppOpenManager
import prefs.AppPreferences
import remoteconfig.RemoteConfigClient

class PlantApplication : Application() {
    lateinit var remoteConfig: RemoteConfigClient
    lateinit var database: AppDatabase
    lateinit var appOpenManager: AppOpenManager

    override fun onCreate() {
        super.onCreate()
        // Goes first, since AppPreferences.sharedPreferences is lateinit and any read before this
        // throws.
        AppPreferences.sharedPreferences = getSharedPreferences("app_preferences", MODE_PRIVATE)
        remoteConfig = RemoteConfigClient.getInstance()
        database = AppDatabase(this)
        appOpenManager = AppOpenManager(this)
    }
}
