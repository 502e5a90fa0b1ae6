/*
 * Exposes the generated VerticalGradientTextView attribute array through a plain object.
 */
package res

import com.valledex.plantcare.R

object Styleable {
    val VerticalGradientTextView: IntArray = R.styleable.VerticalGradientTextView
}
