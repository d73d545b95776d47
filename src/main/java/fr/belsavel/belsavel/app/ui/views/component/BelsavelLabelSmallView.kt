package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import fr.belsavel.belsavel.R

/**
 * Text view whose default style comes from the theme attribute BelsavelLabelSmallViewStyle.
 */
class BelsavelLabelSmallView(context: Context, attrs: AttributeSet?) : androidx.appcompat.widget.AppCompatTextView(context, attrs, R.attr.BelsavelLabelSmallViewStyle)
