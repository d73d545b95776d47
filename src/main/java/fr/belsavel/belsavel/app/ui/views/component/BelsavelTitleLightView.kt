/*
 * Text view that only supplies titleLightView as its default style attribute; unlike the similar
 * views it leaves paint flags untouched.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import dk.fdm.tamed.R

class BelsavelTitleLightView(context: Context, attrs: AttributeSet) :
  AppCompatTextView(context, attrs, R.attr.titleLightView)
