/*
 * A tag preset with the limit-reached label, white_400 and red colours, applied when it is created
 * from XML.
 */
package fr.belsavel.belsavel.app.ui.views.tag

import android.content.Context
import android.util.AttributeSet
import fr.belsavel.belsavel.R
import tags.TagView

class TagLimitReachedView : TagView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(
            R.string.tag_limit_reached,
            R.color.white_400,
            R.color.red
        )
    }
}
