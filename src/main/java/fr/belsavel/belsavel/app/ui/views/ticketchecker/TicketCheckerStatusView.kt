/*
 * Shows one ticket-checker marker: it inflates an image layout, animates its own scale and
 * horizontal translation, and swaps a status icon. Each animation method builds an AnimatorSet of
 * ObjectAnimators on this view. When the set ends, the method notifies onItemAnimationListener if
 * one is set. Positions are counted in steps of itemOffset, so passing an item number always ends
 * the view at -itemOffset × number, wherever it starts. showStatus works apart from the animations
 * and only changes the icon and its blink.
 */
package fr.belsavel.belsavel.app.ui.views.ticketchecker

import fr.belsavel.belsavel.R
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.ui.binding.ImageRelativeLayoutBinding
import listener.ItemAnimationListener
import app.util.PaymentValidator as DimensionUtils

/**
 * Takes both constructor arguments, matching the two-argument constructor that the layout inflater
 * calls for views declared in XML.
 */
class TicketCheckerStatusView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {
    private val binding: ImageRelativeLayoutBinding
    /**
     * Pixel length of one item step, set in init from ITEM_OFFSET_DP via dpToPx; if that yields
     * 160, item 2 ends at translationX -320.
     */
    private var itemOffset = 0f
    /**
     * Loaded once in init and shared by every showStatus call with status 1.
     */
    private var blinkAnimation: Animation
    var onItemAnimationListener: ItemAnimationListener? = null
    fun setAnimationListener(listener: ItemAnimationListener) {
        onItemAnimationListener = listener
    }

    init {
        // Inflated with attachToRoot false and then added by hand on the next line, so
        // binding.rootView becomes a child of this layout.
        binding = ImageRelativeLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.rootView)
        itemOffset = DimensionUtils.dpToPx(context, ITEM_OFFSET_DP).toFloat()
        blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.blink)
    }

    /**
     * Snaps both axes with zero duration, to half size when forward and to full size otherwise;
     * translation is left as it is.
     */
    fun animateScale(forward: Boolean) {
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", if (forward) 0.5f else 1f)
        scaleX.duration = 0
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", if (forward) 0.5f else 1f)
        scaleY.duration = 0
        val scaleSet = AnimatorSet()
        scaleSet.play(scaleX).with(scaleY)
        scaleSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                if (onItemAnimationListener != null) {
                    onItemAnimationListener!!.onItemAnimationEnd()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        scaleSet.start()
    }

    /**
     * Animates only translationX, so the view keeps whatever scale the last scale animation left
     * and a shrunken marker slides while still shrunken.
     */
    fun slideToItem(number: Int) {
        // The negative sign moves higher item numbers further left; item 0 brings the view back to
        // its layout position.
        val tx = ObjectAnimator.ofFloat(this, "translationX", (-itemOffset * number))
        tx.duration = ANIMATION_DURATION
        val txSlide = AnimatorSet()
        txSlide.play(tx)
        txSlide.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                if (onItemAnimationListener != null) {
                    onItemAnimationListener!!.onItemAnimationEnd()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        txSlide.start()
    }

    /**
     * Halves the scale and slides over 500 ms together; the end listener fires once for the whole
     * set, not once per animator.
     */
    fun shrinkAndSlide(number: Int) {
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.5f)
        scaleX.duration = ANIMATION_DURATION
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.5f)
        scaleY.duration = ANIMATION_DURATION
        val tx = ObjectAnimator.ofFloat(this, "translationX", (-itemOffset * number))
        tx.duration = ANIMATION_DURATION
        val shrinkTranslate = AnimatorSet()
        shrinkTranslate.play(scaleX).with(scaleY).with(tx)
        shrinkTranslate.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                if (onItemAnimationListener != null) {
                    onItemAnimationListener!!.onItemAnimationEnd()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        shrinkTranslate.start()
    }

    /**
     * Reverses shrinkAndSlide: both scales return to 1 while the view slides to the same item
     * position.
     */
    fun expandAndSlide(number: Int) {
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f)
        scaleX.duration = ANIMATION_DURATION
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f)
        scaleY.duration = ANIMATION_DURATION
        val tx = ObjectAnimator.ofFloat(this, "translationX", (-itemOffset * number))
        tx.duration = ANIMATION_DURATION
        val expandSlide = AnimatorSet()
        expandSlide.play(scaleX).with(scaleY).with(tx)
        expandSlide.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                if (onItemAnimationListener != null) {
                    onItemAnimationListener!!.onItemAnimationEnd()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        expandSlide.start()
    }

    /**
     * Status codes: 0 hides the icon, 1 shows the pending icon blinking, 2 shows the checked icon
     * and 3 the failed icon, both without blinking. A null context or any other code leaves the
     * view unchanged.
     */
    fun showStatus(context: Context?, status: Int) {
        if (context != null) {
            when (status) {
                0 -> {
                    binding.imageView.visibility = INVISIBLE
                    binding.imageView.clearAnimation()
                }

                1 -> {
                    binding.imageView.visibility = VISIBLE
                    binding.imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_ticket_checker_status_pending
                        )
                    )
                    binding.imageView.startAnimation(blinkAnimation)
                }

                2 -> {
                    binding.imageView.visibility = VISIBLE
                    binding.imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_ticket_checker_status_checked
                        )
                    )
                    // Clearing here stops a blink started by status 1; without it the checked icon
                    // would keep blinking.
                    binding.imageView.clearAnimation()
                }

                3 -> {
                    binding.imageView.visibility = VISIBLE
                    binding.imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_ticket_checker_status_failed
                        )
                    )
                    binding.imageView.clearAnimation()
                }
            }
        }
    }

    /**
     * Goes to half scale and translationX 0, the start position, however far the view had slid.
     */
    fun shrink() {
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.5f)
        scaleX.duration = ANIMATION_DURATION
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.5f)
        scaleY.duration = ANIMATION_DURATION
        val tx = ObjectAnimator.ofFloat(this, "translationX", 0f)
        tx.duration = ANIMATION_DURATION
        val shrinkTranslate = AnimatorSet()
        shrinkTranslate.play(scaleX).with(scaleY).with(tx)
        shrinkTranslate.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                if (onItemAnimationListener != null) {
                    onItemAnimationListener!!.onItemAnimationEnd()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        shrinkTranslate.start()
    }

    companion object {
        /**
         * Used by every timed animation in this class; animateScale does not use it and runs with
         * duration 0.
         */
        private const val ANIMATION_DURATION = 500L
        private const val ITEM_OFFSET_DP = 80
    }
}
