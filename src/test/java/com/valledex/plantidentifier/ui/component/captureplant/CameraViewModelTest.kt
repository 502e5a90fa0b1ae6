/*
 * Robolectric tests for CameraViewModel: the reward check against the remote use count, and a
 * storage permission check that depends on the SDK level.
 */
package com.valledex.plantidentifier.ui.component.captureplant

import android.Manifest
import android.os.Build
import com.valledex.plantidentifier.app
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import prefs.AppPreferences

@RunWith(RobolectricTestRunner::class)
class CameraViewModelTest {
    @Test
    fun rewardShowsOnceTheNextUseReachesTheRemoteCount() {
        val count = app.remoteConfig.getLong("time_use_to_show_reward").toInt()
        // With the remote count 3, a stored 1 gives no reward and a stored 2 gives one.
        AppPreferences.sharedPreferences.edit().putInt("time_use_to_show_reward", count - 2).commit()
        assertFalse(CameraViewModel.shouldShowReward())
        AppPreferences.sharedPreferences.edit().putInt("time_use_to_show_reward", count - 1).commit()
        assertTrue(CameraViewModel.shouldShowReward())
    }

    @Test
    fun storagePermissionIsCheckedOnlyUpToApi28() {
        val vm = CameraViewModel(app)
        assertTrue(vm.hasStoragePermission())
        // Before this the test's default SDK passes without a grant; at P (API 28) the read
        // permission is required.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        assertFalse(vm.hasStoragePermission())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        assertTrue(vm.hasStoragePermission())
    }
}
