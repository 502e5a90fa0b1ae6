// Stand-in for AppCompat's AppCompatTextView (not served here): a plain TextView.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * This is a plain TextView, without AppCompat's tinting.
 */
open class AppCompatTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    TextView(context, attrs, defStyleAttr)
