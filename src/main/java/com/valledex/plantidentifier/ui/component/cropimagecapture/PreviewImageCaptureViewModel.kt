/*
 * Holds the crop and preview screen's paths and flags. It writes bitmaps to PNG files and gives a
 * view's bounds in screen coordinates for crop geometry.
 */
package com.valledex.plantidentifier.ui.component.cropimagecapture

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import base.BaseViewModel
import java.io.File

class PreviewImageCaptureViewModel(private val application: Application) : BaseViewModel() {
    val aspectRatio = 1.0f
    var cropSourcePath = ""
    var savedPath = ""
    var previewPath = ""
    var cropResultPath = ""
    var isCropping = false
    var cropMode = 1

    /**
     * An existing outputPath is overwritten. Otherwise a new timestamp-named PNG goes in filesDir.
     * The result is always the absolute path that was written.
     */
    fun saveBitmap(outputPath: String, bitmap: Bitmap): String {
        val outputFile = if (File(outputPath).exists()) {
            File(outputPath)
        } else {
            File(application.filesDir, System.currentTimeMillis().toString() + ".png")
        }
        outputFile.outputStream().use {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        return outputFile.absolutePath
    }

    companion object {
        /**
         * For example, a 100x50 view at screen point (10, 20) gives Rect(10, 20, 110, 70).
         */
        fun getViewRect(view: View): Rect {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val right = left + view.width
            val bottom = top + view.height

            return Rect(left, top, right, bottom)
        }
    }
}
