/*
 * Button styled through the idfmPrimaryButton theme attribute, with the label paint set to bold,
 * anti-aliased subpixel text.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import dk.fdm.tamed.R

class IdfmPrimaryButton(context: Context, attrs: AttributeSet) :
  AppCompatButton(context, attrs, R.attr.idfmPrimaryButton) {

  /**
   * Overwrites the flags rather than adding to them.
   */
  init {
    paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.FAKE_BOLD_TEXT_FLAG or Paint.SUBPIXEL_TEXT_FLAG
  }

}
