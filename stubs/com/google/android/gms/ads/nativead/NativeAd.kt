// Stand-in for Google Mobile Ads' native ad types (an ad service, not rebuilt here).
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.VideoOptions

open class NativeAd {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        /**
         * Options are dropped here.
         */
        fun setVideoOptions(options: VideoOptions) = this
        fun build() = NativeAdOptions()
    }
}
