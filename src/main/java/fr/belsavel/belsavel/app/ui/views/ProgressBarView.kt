/*
 * Draws a segmented progress bar as a row of equally weighted images. setTotalSteps must run first
 * to build one empty segment per step; setProgress then switches a single segment to the full
 * image.
 */
package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.get
import app.ui.binding.LinearRootBinding
import fr.belsavel.belsavel.R

class ProgressBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding: LinearRootBinding = LinearRootBinding.inflate(LayoutInflater.from(this.context), this, false)

    init {
        addView(binding.root)
    }

    /**
     * Only the segment at index progress changes, and the others keep their current image. The
     * index is capped at the last segment, so with 4 steps a progress of 7 marks index 3.
     */
    fun setProgress(progress: Int) {
        (binding.rootLayout[progress.coerceAtMost(binding.rootLayout.childCount - 1)] as ImageView).setImageResource(R.drawable.progress_full)
    }

    fun setTotalSteps(steps: Int) {
        binding.rootLayout.removeAllViews()
        // A weightSum equal to the step count, with a weight of 1 on each segment, gives every
        // segment an equal share of the space.
        binding.rootLayout.weightSum = steps.toFloat()
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // All segments share this one LayoutParams instance, with the height fixed to
        // padding_small.
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.padding_small)
        layoutParams.weight = 1f
        for (i in 0 until steps) {
            val imageView = ImageView(context)
            imageView.layoutParams = layoutParams
            imageView.setImageResource(R.drawable.progress_empty)
            binding.rootLayout.addView(imageView)
        }
    }
}
