/*
 * Text view styled by the theme attribute BelsavelLabelViewStyle; attrs defaults to null, so the
 * view can be built from code.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import fr.belsavel.belsavel.R

class BelsavelLabelView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, R.attr.BelsavelLabelViewStyle)
