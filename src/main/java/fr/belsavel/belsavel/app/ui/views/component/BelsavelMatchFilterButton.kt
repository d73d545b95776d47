/*
 * Inflates the label layout without attaching it, then adds its root as a child in init; it adds
 * no further behavior of its own.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.LabelBinding

class BelsavelMatchFilterButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding = LabelBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }
}
