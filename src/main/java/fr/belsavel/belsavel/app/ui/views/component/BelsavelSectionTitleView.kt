/*
 * Text view whose default style comes from the belsavel_title2 theme attribute; only the inflation
 * constructor exists.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import fr.belsavel.belsavel.R

class BelsavelSectionTitleView: AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?): super(
            context, attrs, R.attr.belsavel_title2
    )
}
