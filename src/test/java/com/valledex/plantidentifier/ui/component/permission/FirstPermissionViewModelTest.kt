/*
 * Drives FirstPermissionViewModel's permissionTimer on Robolectric's paused main looper. It checks
 * that the timer restarts FirstPermissionActivity as a new, cleared-top task only after the camera
 * grant differs from the one recorded in hadPermission, and only once.
 */
package com.valledex.plantidentifier.ui.component.permission

import android.Manifest
import android.content.Intent
import android.os.Looper
import com.valledex.plantidentifier.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FirstPermissionViewModelTest {
    @Test
    fun timerRestartsPermissionScreenOnceTheCameraGrantFlips() {
        val vm = FirstPermissionViewModel(app)
        // The test sets state to 1 and seeds hadPermission with the current grant before starting
        // the timer, giving the timer a grant to compare against.
        vm.state = 1
        vm.hadPermission = FirstPermissionViewModel.hasCameraPermission(app)
        vm.permissionTimer.start()
        val shadowApp = shadowOf(app)
        // Three seconds with the grant unchanged must start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowApp.nextStartedActivity)

        shadowApp.grantPermissions(Manifest.permission.CAMERA)
        // The test expects a tick within 200 ms of the grant to notice the change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val intent = shadowApp.nextStartedActivity
        assertEquals(FirstPermissionActivity::class.java.name, intent.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.flags)
        // Another three seconds must bring no second start, so one change of grant gives one
        // restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowApp.nextStartedActivity)
    }
}
