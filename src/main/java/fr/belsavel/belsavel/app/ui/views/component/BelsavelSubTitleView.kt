/*
 * Text view themed via subTitleView whose paint flags are reset to a fixed bold, anti-aliased,
 * subpixel set on creation.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import dk.fdm.tamed.R

class BelsavelSubTitleView(context: Context, attrs: AttributeSet) :
  AppCompatTextView(context, attrs, R.attr.subTitleView) {

  init {
    paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.FAKE_BOLD_TEXT_FLAG or Paint.SUBPIXEL_TEXT_FLAG
  }

}
