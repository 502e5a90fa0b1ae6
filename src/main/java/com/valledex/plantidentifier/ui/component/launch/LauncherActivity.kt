/*
 * Splash screen: after SPLASH_DELAY_MILLIS it opens the intro and finishes itself, and each time
 * it resumes it asks the app-open ad manager to load an ad.
 */
package com.valledex.plantidentifier.ui.component.launch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.valledex.plantcare.R
import com.valledex.plantidentifier.PlantApplication
import com.valledex.plantidentifier.ui.component.intro.IntroActivity

class LauncherActivity : Activity() {
    private lateinit var viewModel: LauncherViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
        val app = application as PlantApplication
        viewModel = LauncherViewModel(app.remoteConfig, app)
        LauncherViewModel.launchAfterDelay(this, SPLASH_DELAY_MILLIS) {
            it.startActivity(Intent(it, IntroActivity::class.java))
            // Finishing keeps Back from returning to the splash.
            it.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        (application as PlantApplication).appOpenManager.loadAd()
    }

    companion object {
        /**
         * LaunchApp advances the main looper by this same delay, so the two stay in step.
         */
        const val SPLASH_DELAY_MILLIS = 3000L
    }
}
