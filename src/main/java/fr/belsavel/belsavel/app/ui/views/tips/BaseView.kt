package fr.belsavel.belsavel.app.ui.views.tips

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Layout that a tip card is built in: the card adds its inflated content to it.
 */
abstract class BaseView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
