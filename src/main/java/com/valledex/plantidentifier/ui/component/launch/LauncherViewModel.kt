/*
 * Keeps a splash flag that starts false and offers a static helper that runs an action on the
 * launcher activity after a delay, on the main thread.
 */
package com.valledex.plantidentifier.ui.component.launch

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import remoteconfig.RemoteConfigClient

class LauncherViewModel(
    private val firebaseRemoteConfig: RemoteConfigClient,
    private val application: Application
) : BaseViewModel() {
    private val splashStateLiveData = MutableLiveData(false)
    val splashState: MutableLiveData<Boolean> = splashStateLiveData

    companion object {
        fun launchAfterDelay(
            context: LauncherActivity,
            delayMillis: Long,
            action: (LauncherActivity) -> Unit
        ) {
            // The Handler is bound to the main looper, so the action runs on the UI thread
            // wherever this is called from, and the activity stays referenced until the action
            // fires.
            Handler(Looper.getMainLooper()).postDelayed(
                { action.invoke(context) }, delayMillis
            )
        }
    }
}
