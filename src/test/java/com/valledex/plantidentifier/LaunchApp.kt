/*
 * Walks the app's screens in Robolectric. It builds the launcher and moves the main looper past
 * the splash delay. It then builds each started activity from its intent and prints its visible
 * text until no start is left.
 */
package com.valledex.plantidentifier

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valledex.plantidentifier.ui.component.launch.LauncherActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the app as a phone would and prints each screen that shows. Run: mvn -q test -Dtest=LaunchApp */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {
    @Test
    fun start() {
        show(Robolectric.buildActivity(LauncherActivity::class.java).setup().get())
        // Moves the paused main looper's clock by the splash delay so tasks posted for that time
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LauncherActivity.SPLASH_DELAY_MILLIS))
        val application = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            // Each call takes the next started intent off the queue; null ends the walk, so a
            // screen that moves on only by a click, like the intro, is the last one shown.
            val intent = application.nextStartedActivity ?: break
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            show(Robolectric.buildActivity(activityClass, intent).setup().get())
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun show(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        // An invisible view hides its whole subtree; Buttons are TextViews, so their labels print
        // too.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
