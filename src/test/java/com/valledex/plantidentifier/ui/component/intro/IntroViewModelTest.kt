/*
 * Checks under Robolectric that IntroViewModel puts a native ad into nativeAdState while a network
 * is reported, and that a later load with no active network leaves the state null.
 */
package com.valledex.plantidentifier.ui.component.intro

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.valledex.plantidentifier.app
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntroViewModelTest {
    @Test
    fun nativeAdWithNetworkAndNullWithout() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val vm = IntroViewModel(app.remoteConfig, app)
        vm.loadNativeAd(intro)
        // Runs the main-looper work queued by the load so that the answer arrives before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(vm.nativeAdState.value)

        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        vm.loadNativeAd(intro)
        // There is no idle before this check, so the state must already be null when loadNativeAd
        // returns.
        assertNull(vm.nativeAdState.value)
    }
}
