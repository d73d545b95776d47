package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import fr.belsavel.belsavel.R

/**
 * Text view that takes its default look from the theme attribute belsavelFieldDescriptionViewStyle.
 */
class BelsavelFieldDescriptionView(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatTextView(context, attrs, R.attr.belsavelFieldDescriptionViewStyle)
