package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import fr.belsavel.belsavel.R

/**
 * Default style comes from the belsavel_button theme attribute; attrs may be null when built in code.
 */
class BelsavelButton
constructor(
        context: Context,
        attrs: AttributeSet? = null
): MaterialButton(
        context, attrs, R.attr.belsavel_button
)
