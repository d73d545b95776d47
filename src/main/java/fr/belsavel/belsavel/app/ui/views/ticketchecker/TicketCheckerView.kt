/*
 * Drives a row of three status markers as a three-step carousel with an end state. Step 1 snaps
 * the marker bound as third to full size and the other two to half. Step 2 slides all three one
 * item left and enlarges first; step 3 slides them two items left and enlarges second.
 * setStepStates sets the icons, getFinalStep shrinks all three back to the start, and each of
 * these methods returns this for chaining.
 */
package fr.belsavel.belsavel.app.ui.views.ticketchecker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.TicketCheckerBinding
import listener.ItemAnimationListener
import listener.TicketCheckerListener

class TicketCheckerView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs), ItemAnimationListener {
    private val binding = TicketCheckerBinding.inflate(LayoutInflater.from(context), this, false)
    private var state = 0
    private var listener: TicketCheckerListener? = null

    init {
        addView(binding.root)
        // Only the third status view reports the end of its animations
        binding.third.setAnimationListener(this)
    }

    override fun onItemAnimationEnd() {
        if (listener != null) {
            listener!!.onAnimationEnd()
        }
    }

   fun setCallback(listener: TicketCheckerListener) {
        this.listener = listener
    }

   fun getStep(newState: Int): TicketCheckerView {
        when (newState) {
            1 -> {
                binding.third.animateScale(false)
                binding.first.animateScale(true)
                binding.second.animateScale(true)
            }

            2 -> {
                binding.third.shrinkAndSlide(1)
                binding.first.expandAndSlide(1)
                binding.second.slideToItem(1)
            }

            3 -> {
                binding.third.slideToItem(2)
                binding.first.shrinkAndSlide(2)
                binding.second.expandAndSlide(2)
            }
        }
        state = newState
        return this
    }

   /**
    * Needs at least three entries: index 0 goes to third, index 1 to first and index 2 to second,
    * each using the status codes of showStatus.
    */
   fun setStepStates(checkerState: IntArray): TicketCheckerView {
        binding.third.showStatus(context, checkerState[0])
        binding.first.showStatus(context, checkerState[1])
        binding.second.showStatus(context, checkerState[2])
        return this
    }

   fun getFinalStep(): TicketCheckerView {
        binding.third.shrink()
        binding.first.shrink()
        binding.second.shrink()
        return this
    }
}
