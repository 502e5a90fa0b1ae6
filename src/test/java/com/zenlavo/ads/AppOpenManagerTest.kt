/*
 * Exercises the app-wide AppOpenManager. A loadAd before any activity is tracked yields no ad,
 * while resuming an activity brings one, and a second loadAd keeps the ad already held. Destroying
 * an earlier activity does not drop the one resumed later, and no ad becomes available once the
 * stored click count equals the remote-config limit.
 */
package com.zenlavo.ads

import android.content.Context
import android.os.Looper
import com.valledex.plantidentifier.app
import com.valledex.plantidentifier.ui.component.intro.IntroActivity
import com.valledex.plantidentifier.ui.component.launch.LauncherActivity
import com.valledex.plantidentifier.ui.component.permission.FirstPermissionActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppOpenManagerTest {
    private val manager = app.appOpenManager

    /**
     * Reads the private appOpenAd field by reflection so that the held ad can be compared by
     * identity.
     */
    private fun loadedAd() = AppOpenManager::class.java.getDeclaredField("appOpenAd").apply { isAccessible = true }.get(manager)

    private fun resumeLauncher() {
        // setup takes the activity through create, start and resume; the idle then runs the
        // main-looper work that those steps queued.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loadsOnceAnActivityIsTrackedAndKeepsTheFreshAd() {
        manager.loadAd()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.isAdAvailable())

        resumeLauncher()
        assertTrue(manager.isAdAvailable())
        val ad = loadedAd()
        // A second load while an ad is held must leave the same object in place.
        manager.loadAd()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(ad, loadedAd())
    }

    @Test
    fun keepsTheResumedActivityWhenAnEarlierOneIsDestroyed() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup()
        Robolectric.buildActivity(FirstPermissionActivity::class.java).setup()
        // FirstPermissionActivity was resumed after IntroActivity, so destroying the intro must
        // still leave a tracked activity for the load.
        intro.pause().stop().destroy()
        manager.loadAd()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.isAdAvailable())
    }

    @Test
    fun stopsAtTheClickLimit() {
        val limit = app.remoteConfig.getLong("number_click_ads_to_limit").toInt()
        // The limit read from remote config is stored under the same key name, and commit writes
        // synchronously, so the count is in place before the launcher resumes.
        app.getSharedPreferences("Ads_Open", Context.MODE_PRIVATE).edit().putInt("number_click_ads_to_limit", limit).commit()
        resumeLauncher()
        assertFalse(manager.isAdAvailable())
    }
}
