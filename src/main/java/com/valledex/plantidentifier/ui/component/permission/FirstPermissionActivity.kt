/*
 * Camera permission screen: it shows whether the permission is granted. On Allow it records the
 * earlier grant, sets the view model's state to 1, starts its timer and asks for the camera
 * permission.
 */
package com.valledex.plantidentifier.ui.component.permission

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.valledex.plantcare.R

class FirstPermissionActivity : Activity() {
    private lateinit var viewModel: FirstPermissionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_permission)
        viewModel = FirstPermissionViewModel(application)
        val granted = FirstPermissionViewModel.hasCameraPermission(this)
        requireViewById<TextView>(R.id.camera_state)
            .setText(if (granted) R.string.camera_granted else R.string.camera_not_granted)
        requireViewById<Button>(R.id.allow).setOnClickListener {
            // Checked again at click time, as the grant may have changed since onCreate.
            viewModel.hadPermission = FirstPermissionViewModel.hasCameraPermission(this)
            viewModel.state = 1
            viewModel.permissionTimer.start()
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 0)
        }
    }
}
