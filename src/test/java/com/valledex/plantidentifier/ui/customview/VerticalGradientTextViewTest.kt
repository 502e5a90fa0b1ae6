/*
 * Checks VerticalGradientTextView in three cases. Its start and end colours come from the
 * gradientStartColor and gradientEndColor attributes, and both fall back to the current text
 * colour when these are absent. Laying the view out replaces its gradient object, and the app_name
 * view in the launcher layout shows the app name in green shades.
 */
package com.valledex.plantidentifier.ui.customview

import android.graphics.Color
import android.view.LayoutInflater
import com.valledex.plantcare.R
import com.valledex.plantidentifier.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VerticalGradientTextViewTest {
    @Test
    fun colorsFromAttributesAndGradientRebuiltOnResize() {
        // The attributes are added end first, so the colour check shows that they are matched by
        // name and not by order.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.gradientEndColor, "#0000FF")
            .addAttribute(R.attr.gradientStartColor, "#FF0000")
            .build()
        val view = VerticalGradientTextView(app, attrs)
        assertEquals(Color.RED to Color.BLUE, view.startColor to view.endColor)
        val gradient = view.gradient
        // Laying out to 100 by 40 gives the view a size, which must produce a new gradient;
        // assertNotSame compares identity, not equality.
        view.layout(0, 0, 100, 40)
        assertNotSame(gradient, view.gradient)

        val plain = VerticalGradientTextView(app, Robolectric.buildAttributeSet().build())
        assertEquals(plain.currentTextColor to plain.currentTextColor, plain.startColor to plain.endColor)
    }

    @Test
    fun launcherLayoutShowsAppNameInGradient() {
        // A null parent makes inflate return the root of the layout itself.
        val root = LayoutInflater.from(app).inflate(R.layout.activity_launcher, null)
        val name = root.requireViewById<VerticalGradientTextView>(R.id.app_name)
        assertEquals(app.getString(R.string.app_name), name.text.toString())
        assertEquals(Color.parseColor("#8BC34A") to Color.parseColor("#1B5E20"), name.startColor to name.endColor)
    }
}
