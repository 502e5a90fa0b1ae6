/*
 * Keeps the camera screen's state as plain mutable fields that the screen reads and writes
 * directly. It also answers two checks: whether storage can be read, and whether the reward should
 * show based on a stored usage count and a remote threshold.
 */
package com.valledex.plantidentifier.ui.component.captureplant

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import androidx.camera.core.ImageCapture
import base.BaseViewModel
import compat.PermissionCompat
import remoteconfig.RemoteConfigClient
import prefs.AppPreferences

class CameraViewModel(private val application: Application) : BaseViewModel() {
    var imageCapture: ImageCapture? = null
    var sensorManager: SensorManager? = null
    var sensor: Sensor? = null
    var isSensorRegistered: Boolean = false
    var lastOrientation = -1
    var lastRotation = -1
    var savedImagePath = ""
    var capturedPath = ""
    var lastImagePath = ""
    var lastShakeTime: Long = 0
    var captureMode: Int = 2

    fun hasStoragePermission(): Boolean {
        // Any API level above P returns true without checking. Only P and lower check
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P ||
            PermissionCompat.checkSelfPermission(application, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        fun shouldShowReward(): Boolean {
            val timeUseToShowReward = AppPreferences.sharedPreferences.getInt("time_use_to_show_reward", 0)
            // Counts the use about to happen without saving it. For example, a stored 2 with a
            // remote value of 3 gives 3 >= 3, so the result is true.
            val currentTimeUseCamera = timeUseToShowReward.plus(1)
            val currentTimeToShowReward = RemoteConfigClient.getInstance().getLong("time_use_to_show_reward")
            return currentTimeUseCamera >= currentTimeToShowReward
        }
    }
}
