package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import fr.belsavel.belsavel.R

/**
 * Material button styled by the theme attribute belsavelDialogButtonStyle; attrs may be omitted when
 * built in code.
 */
class BelsavelDialogButton
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : MaterialButton(
            context,
            attrs,
            R.attr.belsavelDialogButtonStyle,
        )
