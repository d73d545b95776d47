package app.match

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The vertical LinearLayout that the match's row views build on. */
open class BaseLinearLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
