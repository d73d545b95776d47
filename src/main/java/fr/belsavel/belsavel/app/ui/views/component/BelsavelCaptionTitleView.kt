/*
 * Text view styled through the theme's captionTitleView attribute, with its paint forced to
 * synthetic bold.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import dk.fdm.tamed.R

class BelsavelCaptionTitleView(context: Context, attrs: AttributeSet) :
  AppCompatTextView(context, attrs, R.attr.captionTitleView) {

  /**
   * Assignment replaces any paint flags the superclass constructor set, rather than adding to
   * them.
   */
  init {
    paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.FAKE_BOLD_TEXT_FLAG or Paint.SUBPIXEL_TEXT_FLAG
  }

}
