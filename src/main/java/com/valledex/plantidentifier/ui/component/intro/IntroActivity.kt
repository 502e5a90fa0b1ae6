/*
 * Intro screen: it builds its view model from the application's remote config and shows the ad
 * label only while the native ad state holds an ad. It then starts the ad load and opens the
 * permission screen on Next.
 */
package com.valledex.plantidentifier.ui.component.intro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.valledex.plantcare.R
import com.valledex.plantidentifier.PlantApplication
import com.valledex.plantidentifier.ui.component.permission.FirstPermissionActivity

class IntroActivity : Activity() {
    private lateinit var viewModel: IntroViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        val app = application as PlantApplication
        viewModel = IntroViewModel(app.remoteConfig, app)
        val adLabel = requireViewById<TextView>(R.id.ad_label)
        // A null state hides the label; observeForever keeps this observer until it is removed.
        viewModel.nativeAdState.observeForever { adLabel.visibility = if (it != null) View.VISIBLE else View.GONE }
        viewModel.loadNativeAd(this)
        requireViewById<Button>(R.id.next).setOnClickListener {
            startActivity(Intent(this, FirstPermissionActivity::class.java))
        }
    }
}
