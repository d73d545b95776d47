/*
 * Shows a card with a title, a summary and optional secondary text for a selected map marker, and
 * passes taps on its parts to a MarkerClickListener. Each show call first shrinks and fades the
 * card to nothing over 200 ms. It swaps in the new content once that animation ends, then grows
 * the card back to full size and opacity, so the text never changes while the card is visible.
 * hide runs the same shrink without the return. The listener field is read at tap time, so it can
 * be set or replaced after construction.
 */
package fr.belsavel.belsavel.app.ui.views

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import app.ui.binding.CardDescriptionBinding
import app.model.AddressBean

class MapMarkerInfoView constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Inflated without attaching, so that init can add its root explicitly as the only child of
     * this layout.
     */
    val binding = CardDescriptionBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Null means taps on the summary, footer or address type are ignored.
     */
    var onClickMapMarkerClickListener: MarkerClickListener? = null

    init {
        addView(binding.root)
        binding.summaryDescription.setOnClickListener(::onDetailsClicked)
        binding.footerDescription.setOnClickListener(::onRouteClicked)
    }

    private fun onDetailsClicked(view: View) {
        onClickMapMarkerClickListener?.onDetailsClick()
    }

    private fun onRouteClicked(view: View) {
        onClickMapMarkerClickListener?.onRouteClick()
    }

    /**
     * Reached only through the click listener that show installs on the description view when
     * showAddressType is true.
     */
    private fun onAddressTypeClicked(type: AddressBean.AddressType, view: View) {
        onClickMapMarkerClickListener?.onAddressTypeClick(type)
    }

    fun show(addressType: AddressBean.AddressType,
             titleText: String,
             bodySummaryText: String,
             bodyPrimaryText: String? = null,
             @DrawableRes titleIcon: Int = 0,
             showAddressType: Boolean = false) {
        // The address type line changes visibility at once, before the fade-out, while the text
        // below waits for the animation to end.
        if (showAddressType) {
            binding.description.visibility = View.VISIBLE
            binding.description.setOnClickListener { onAddressTypeClicked(addressType, it) }
        } else {
            binding.description.visibility = View.GONE
        }
        // The new text is applied in onAnimationEnd, so it changes only while the card is fully
        // shrunk and transparent.
        binding.card.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(200)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Skips the update when the view is no longer attached to a window by the
                        // time the fade-out ends.
                        if (isAttachedToWindow) {
                            binding.title.text = titleText
                            // A titleIcon of 0 clears the left drawable, so callers that pass no
                            // icon get a bare title; the top, right and bottom slots are always
                            // cleared.
                            binding.title.setCompoundDrawablesWithIntrinsicBounds(titleIcon, 0, 0, 0)
                            binding.body.text = bodySummaryText
                            // Null hides the secondary line entirely rather than leaving the
                            // previous text visible.
                            if (bodyPrimaryText != null) {
                                binding.bodySmall.text = bodyPrimaryText
                                binding.bodySmall.visibility = View.VISIBLE
                            } else {
                                binding.bodySmall.visibility = View.GONE
                            }
                            // Restores full opacity and scale over the same 200 ms.
                            binding.card.animate()?.alpha(1f)?.scaleX(1f)?.scaleY(1f)?.setDuration(200)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
    }

    fun hide() {
        // Same 200 ms shrink and fade as in show, but nothing brings the card back; show must be
        // called to make it visible again.
        binding.card.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(200)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (isAttachedToWindow) {
                            // Pins alpha at 0 once the animation has ended.
                            binding.card.alpha = 0.0f
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
    }

    /**
     * Implemented by the host to react to taps on the summary area (details) and the footer area
     * (route) of the card.
     */
    interface MarkerClickListener {
        fun onDetailsClick()
        fun onRouteClick()

        // Optional callback, ignored by default
        fun onAddressTypeClick(addressType: AddressBean.AddressType) {
        }
    }
}
