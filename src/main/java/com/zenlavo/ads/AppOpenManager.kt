/*
 * Tracks the foreground activity through activity lifecycle callbacks and loads one AdMob app-open
 * ad on request. loadAd needs a current activity, which is set on start or resume and cleared on
 * destroy, so that it can read a click counter from preferences. It skips loading when that
 * counter reaches a remote-config limit or when a fresh ad is already held. The loaded ad and its
 * load time are stored in fields that isAdAvailable checks.
 */
package com.zenlavo.ads

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.valledex.plantcare.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import remoteconfig.RemoteConfigClient
import utils.TimeUtils
import java.util.Date

class AppOpenManager(
    private val application: Application
) : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private var currentActivity: Activity? = null
    private var isShowingAd = false
    private var loadTime = 0L
    private var currentDialog: Dialog? = null

    companion object {
        private val TAG = AppOpenManager::class.simpleName
    }

    init {
        this.application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun loadAd() {
        // Returns without loading before any activity has started, because the preferences are
        // read through the activity.
        val activity = currentActivity ?: return
        val prefs = activity.getSharedPreferences("Ads_Open", Context.MODE_PRIVATE)
        val currentNumberClickLimit = prefs.getInt("number_click_ads_to_limit", 0)
        // For example, with a stored count of 3 and a remote limit of 3, loading stops here; a
        // missing stored count reads as 0.
        if (currentNumberClickLimit >= RemoteConfigClient.getInstance().getLong("number_click_ads_to_limit")) {
            return
        }
        if (isAdAvailable()) {
            return
        }
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                Log.d(TAG, "Open ads loaded")
                appOpenAd = ad
                ad.setOnPaidEventListener { adValue ->

                }
                // This timestamp starts the freshness window that isAdAvailable measures.
                loadTime = Date().time
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d(TAG, "Open ads fail to load")
            }
        }
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            application.applicationContext,
            application.getString(R.string.id_admob_open_ads),
            request,
            loadCallback as AppOpenAd.AppOpenAdLoadCallback
        )
    }

    // A loaded ad is only used within four hours of loading.
    fun isAdAvailable(): Boolean {
        // Before the first successful load appOpenAd is null, so the result is false even though
        // loadTime is still 0.
        return appOpenAd != null
                && (TimeUtils.currentTimeMillis() - loadTime) < 14400000L
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps a newer activity, already set by its own start callback, from
        // being cleared when an older one is destroyed.
        if (currentActivity === activity) currentActivity = null
    }
}
