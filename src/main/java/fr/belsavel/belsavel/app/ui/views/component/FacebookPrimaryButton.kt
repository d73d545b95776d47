/*
 * Button whose default style comes from the theme's facebookPrimaryButton attribute and whose
 * label is drawn with synthetic bold.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import dk.fdm.tamed.R

class FacebookPrimaryButton(context: Context, attrs: AttributeSet) :
  AppCompatButton(context, attrs, R.attr.facebookPrimaryButton) {

  init {
    paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.FAKE_BOLD_TEXT_FLAG or Paint.SUBPIXEL_TEXT_FLAG
  }

}
