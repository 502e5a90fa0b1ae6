/*
 * Loads one full-screen AdMob native ad for the intro screen and passes the outcome to observers
 * of nativeAdState, which gets either the loaded NativeAd or null. Callers run loadNativeAd with
 * the intro activity and then watch the LiveData for the result.
 */
package com.valledex.plantidentifier.ui.component.intro

import ads.AdsLog
import ads.NativeAdResultListener
import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.valledex.plantcare.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import remoteconfig.RemoteConfigClient
import utils.NetworkUtils

class IntroViewModel(
    firebaseRemoteConfig: RemoteConfigClient,
    application: Application
) : BaseViewModel() {
    private val nativeAdLiveData = MutableLiveData<NativeAd?>()
    /**
     * This is the same object as the private field, so observers see every value that loadNativeAd
     * posts.
     */
    val nativeAdState: MutableLiveData<NativeAd?> = nativeAdLiveData

    fun loadNativeAd(activity: IntroActivity) {
        // Every outcome goes through this one sink, because the success callback and the listener
        // both write through it, so observers get the same kind of result whichever path runs.
        val onResult: (NativeAd?) -> Unit = {
            nativeAdLiveData.value = it
        }
        // Without a network connection no request is built and observers get null straight away.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            onResult(null)
        } else if (!activity.isDestroyed && !activity.isFinishing) {
            val id = activity.getString(R.string.id_admob_native_full_screen)
            Log.e(AdsLog.TAG, "preloadNativeFull: load id = $id")
            val loader = AdLoader.Builder(activity, id)
                .forNativeAd { onResult(it) }
                .withAdListener(NativeAdResultListener(onResult))
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setVideoOptions(VideoOptions.Builder().build())
                        .build()
                )
                .build()
            // Loading is asynchronous, so nativeAdState changes only when the loader calls back,
            // not when loadAd returns.
            loader.loadAd(AdRequest.Builder().build())
        } else {
            onResult(null)
        }
    }
}
