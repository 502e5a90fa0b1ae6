package ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/** Hands null to [onResult] when the native ad fails to load. */
class NativeAdResultListener(private val onResult: (NativeAd?) -> Unit) : AdListener() {
    /**
     * A failed load still reports through onResult, with null in place of an ad.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        onResult(null)
    }
}
