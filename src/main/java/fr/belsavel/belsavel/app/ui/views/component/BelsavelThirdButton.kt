/*
 * Plain button whose default style is read from the theme's thirdButton attribute; it adds no
 * code.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import dk.fdm.tamed.R

class BelsavelThirdButton(context: Context, attrs: AttributeSet) :
  AppCompatButton(context, attrs, R.attr.thirdButton)
