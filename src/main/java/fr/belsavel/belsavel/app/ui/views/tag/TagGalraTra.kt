/*
 * A tag preset with the marketing-survey label, white_400 and orange colours, applied when it is
 * created from XML.
 */
package fr.belsavel.belsavel.app.ui.views.tag

import android.content.Context
import android.util.AttributeSet
import fr.belsavel.belsavel.R
import tags.TagView

class TagGalraTra : TagView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(
            R.string.tag_marketing_survey,
            R.color.white_400,
            R.color.orange
        )
    }
}
