// Stand-in for Google Mobile Ads' app-open ad (an ad service, not rebuilt here).
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.answerLoad

class AppOpenAd private constructor() {
    /** Without the ad service no ad is ever paid for, so the listener is never called. */
    fun setOnPaidEventListener(listener: (AdValue) -> Unit) {}

    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    }

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            // Loads succeed offline here, unlike the real SDK.
            answerLoad(adUnitId, { callback.onAdLoaded(AppOpenAd()) }, { callback.onAdFailedToLoad(it) })
        }
    }
}
