/*
 * Watches for a change in camera permission during the permission flow and relaunches
 * FirstPermissionActivity once it changes. A CountDownTimer ticks every 100 ms and restarts itself
 * each second, and what each tick does depends on state, which callers set. hadPermission must
 * hold the grant seen before polling began.
 */
package com.valledex.plantidentifier.ui.component.permission

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.CountDownTimer
import base.BaseViewModel

class FirstPermissionViewModel(
    private val application: Application
) : BaseViewModel() {
    var hadPermission = false
    var isPolling = false
    /**
     * Only 1 triggers a check. With the default of -1, each tick just sets isPolling.
     */
    var state = -1
    val permissionTimer = object : CountDownTimer(1000, 100) {
        override fun onFinish() {
            isPolling = false
            // Restarting from onFinish turns the one-second countdown into an endless poll that
            // stops only through cancel.
            start()
        }

        override fun onTick(millisUntilFinished: Long) {
            isPolling = true
            when (state) {
                1 -> {
                    // Example: hadPermission is false, the user grants camera access, and the next
                    // tick reads true, so the screen is relaunched.
                    if (hasCameraPermission(application) != hadPermission) {
                        val newIntent = Intent(application, FirstPermissionActivity::class.java)
                        // NEW_TASK is needed because startActivity is called on the Application,
                        // not on an activity context.
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                        application.startActivity(newIntent)
                        // Cancelling here keeps the relaunch from repeating on the following
                        // ticks.
                        this.cancel()
                        isPolling = false
                    }
                }
            }
        }
    }

    companion object {
        fun hasCameraPermission(context: Context): Boolean {
            return context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        }
    }
}
