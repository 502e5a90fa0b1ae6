/*
 * Draws the text with a top-to-bottom linear gradient by installing a shader on the view's paint.
 * Colors come from styled attributes, or both fall back to the current text color, which gives a
 * solid fill.
 */
package com.valledex.plantidentifier.ui.customview

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import res.Styleable

class VerticalGradientTextView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0) {

    var startColor = 0
    var endColor = 0
    var gradient: LinearGradient? = null

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it, Styleable.VerticalGradientTextView, 0, 0
            )
            startColor = typedArray.getColor(1, currentTextColor)
            endColor = typedArray.getColor(0, currentTextColor)
            typedArray.recycle()
        } ?: run {
            startColor = currentTextColor
            endColor = currentTextColor
        }
        // Height is still zero during construction, so this first gradient has no extent until
        // onSizeChanged rebuilds it with the real height.
        updateGradient()
    }

    /**
     * Callers must call this after changing startColor or endColor, because setting the fields
     * alone leaves the old shader on the paint.
     */
    fun updateGradient() {
        gradient = LinearGradient(
            0f, 0f, 0f, height.toFloat(),
            startColor, endColor,
            Shader.TileMode.CLAMP
        )
        paint.shader = gradient
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateGradient()
    }
}
