/*
 * Shows a colored left image and an optional warning image on the right, both inflated from
 * TwoImageBinding into this LinearLayout. setColor tints the left image and registers this view as
 * its click handler, so taps reach onClick only after setColor has run. A tap then calls
 * onDateConfirmed on the stored listener, or does nothing if none was set.
 */
package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.callbacks2.DialogListener
import app.ui.binding.TwoImageBinding

class ColorView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), View.OnClickListener {

    private val binding: TwoImageBinding
    private var dialogActionListener: DialogListener? = null
    private var color: String? = null

    init {
        binding = TwoImageBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    /**
     * color goes through Color.parseColor, so a string it rejects throws IllegalArgumentException.
     * The left image's drawable must be a GradientDrawable, or the cast fails.
     */
    fun setColor(color: String, addWarning: Boolean) {
        this.color = color

        binding.leftImage.setOnClickListener(this)

        (binding.leftImage.drawable as GradientDrawable).color = ColorStateList.valueOf(Color.parseColor(color))

        // INVISIBLE keeps the warning's space in the layout, so the left image does not shift when
        // the warning is hidden.
        binding.rightImage.visibility = if (addWarning) VISIBLE else INVISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.leftImage.id -> dialogActionListener?.onDateConfirmed()
        }
    }

    fun setOnDialogActionListener(onDialogActionListener: DialogListener) {
        dialogActionListener = onDialogActionListener
    }
}
