/*
 * Text view themed via usernameView with its text paint forced to synthetic bold.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import dk.fdm.tamed.R

/**
 * Built only through layout inflation, since the sole constructor requires an AttributeSet.
 */
class BelsavelUsernameView(context: Context, attrs: AttributeSet) :
  AppCompatTextView(context, attrs, R.attr.usernameView) {

  init {
    paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.FAKE_BOLD_TEXT_FLAG or Paint.SUBPIXEL_TEXT_FLAG
  }

}
