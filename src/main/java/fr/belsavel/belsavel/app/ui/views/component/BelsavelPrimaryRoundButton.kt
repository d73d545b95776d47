package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.button.MaterialButton
import fr.belsavel.belsavel.R

/**
 * Button whose default style comes from the theme attribute BelsavelPrimaryRoundButtonStyle.
 */
class BelsavelPrimaryRoundButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs, R.attr.BelsavelPrimaryRoundButtonStyle)
