// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a load answers on the main
// looper with an ad for a non-blank ad unit id, and with a LoadAdError for a blank one.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError(val code: Int, val message: String)

class AdValue

abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class VideoOptions private constructor() {
    class Builder {
        fun build() = VideoOptions()
    }
}

/** Answers a load for [adUnitId] on the main looper: [onAd] for a non-blank id, else [onError]. */
fun answerLoad(adUnitId: String, onAd: () -> Unit, onError: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        // Any non-blank id loads here, even offline; the real SDK fetches over the network.
        if (adUnitId.isBlank()) onError(LoadAdError(1, "Invalid ad unit id")) else onAd()
    }
}

class AdLoader private constructor(
    private val adUnitId: String,
    private val onNativeAd: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?
) {
    fun loadAd(request: AdRequest) {
        answerLoad(adUnitId, { onNativeAd?.onNativeAdLoaded(NativeAd()) }, { adListener?.onAdFailedToLoad(it) })
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onNativeAd: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onNativeAd = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(adUnitId, onNativeAd, adListener)
    }
}
