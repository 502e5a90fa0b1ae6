/*
 * Checks on Robolectric's paused main looper that LauncherActivity waits SPLASH_DELAY_MILLIS, then
 * starts IntroActivity and finishes itself.
 */
package com.valledex.plantidentifier.ui.component.launch

import android.os.Looper
import com.valledex.plantidentifier.ui.component.intro.IntroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    @Test
    fun splashOpensIntroAndFinishes() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val shadowLauncher = shadowOf(launcher)
        // After half the delay nothing may have started, and the launcher must not be finishing
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LauncherActivity.SPLASH_DELAY_MILLIS / 2))
        assertNull(shadowLauncher.nextStartedActivity)
        assertFalse(launcher.isFinishing)

        // A further full delay takes the clock to one and a half delays, which is past the
        // deadline while leaving no exact-boundary timing to depend on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LauncherActivity.SPLASH_DELAY_MILLIS))
        // nextStartedActivity removes and returns the oldest recorded start, so this reads the
        // intro start that was queued.
        assertEquals(IntroActivity::class.java.name, shadowLauncher.nextStartedActivity.component?.className)
        assertTrue(launcher.isFinishing)
    }
}
