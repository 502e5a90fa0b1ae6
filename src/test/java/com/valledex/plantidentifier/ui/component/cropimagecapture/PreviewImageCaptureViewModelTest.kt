/*
 * Robolectric tests for PreviewImageCaptureViewModel: saveBitmap writing a PNG over an existing
 * path or to a new file in filesDir, and getViewRect giving a view's rectangle in screen
 * coordinates.
 */
package com.valledex.plantidentifier.ui.component.cropimagecapture

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.valledex.plantidentifier.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PreviewImageCaptureViewModelTest {
    private val vm = PreviewImageCaptureViewModel(app)
    private val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)

    private fun assertPngOfBitmapSize(path: String) {
        val decoded = BitmapFactory.decodeFile(path)
        assertEquals(40 to 30, decoded.width to decoded.height)
    }

    @Test
    fun saveBitmapOverwritesAnExistingPathElseWritesInFilesDir() {
        // The file starts as text, so only a rewrite decodes as a 40 by 30 image.
        val existing = File(app.cacheDir, "photo.png").apply { writeText("old") }
        assertEquals(existing.absolutePath, vm.saveBitmap(existing.path, bitmap))
        assertPngOfBitmapSize(existing.path)

        val missing = File(app.cacheDir, "missing.png").path
        val saved = vm.saveBitmap(missing, bitmap)
        // A missing path is not created; the image goes to a different file directly in filesDir.
        assertNotEquals(missing, saved)
        assertEquals(app.filesDir, File(saved).parentFile)
        assertPngOfBitmapSize(saved)
    }

    @Test
    fun viewRectIsTheScreenRectangle() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        val child = View(activity)
        // Margins 10 and 50 with size 100 by 200 give left+10, top+50, right left+10+100 and
        // bottom top+50+200.
        parent.addView(child, FrameLayout.LayoutParams(100, 200).apply { leftMargin = 10; topMargin = 50 })
        activity.setContentView(parent)
        shadowOf(Looper.getMainLooper()).idle()

        val outer = PreviewImageCaptureViewModel.getViewRect(parent)
        // A top above 0 shows the parent is not at the screen origin, so the child's rectangle
        // must include the parent's offset.
        assertTrue(outer.top > 0)
        val expected = Rect(outer.left + 10, outer.top + 50, outer.left + 110, outer.top + 250)
        assertEquals(expected, PreviewImageCaptureViewModel.getViewRect(child))
    }
}
