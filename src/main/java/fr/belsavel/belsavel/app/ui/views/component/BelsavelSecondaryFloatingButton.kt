/*
 * Image button with no behaviour of its own; its whole appearance comes from the theme's
 * secondaryFloatingButton attribute.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton

import dk.fdm.tamed.R

class BelsavelSecondaryFloatingButton(context: Context, attrs: AttributeSet) :
  AppCompatImageButton(context, attrs, R.attr.secondaryFloatingButton)
