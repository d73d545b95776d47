/*
 * Text view whose default style is looked up through the theme attribute rideTileTitleTextView,
 * then drawn in synthetic bold.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import dk.fdm.tamed.R

/**
 * Only the inflation constructor exists, so the view needs an AttributeSet.
 */
class BelsavelRideTileTitleView(context: Context, attrs: AttributeSet) :
  AppCompatTextView(context, attrs, R.attr.rideTileTitleTextView) {

  init {
    paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.FAKE_BOLD_TEXT_FLAG or Paint.SUBPIXEL_TEXT_FLAG
  }

}
