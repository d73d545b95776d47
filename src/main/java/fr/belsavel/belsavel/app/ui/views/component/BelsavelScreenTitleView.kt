/*
 * Text view themed via screenTitle, with anti-aliased, subpixel-positioned, synthetically bolded
 * text.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import dk.fdm.tamed.R

class BelsavelScreenTitleView(context: Context, attrs: AttributeSet) :
  AppCompatTextView(context, attrs, R.attr.screenTitle) {

  /**
   * FAKE_BOLD thickens strokes while drawing, so text looks bold even with a regular typeface.
   */
  init {
    paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.FAKE_BOLD_TEXT_FLAG or Paint.SUBPIXEL_TEXT_FLAG
  }

}
