/*
 * Shows a transit pass offer tile, inflated from TipsTransitPassBinding and added to this layout.
 * bindNorraLin fills the banner, texts and logo from a TransitPassResourceBean and a state.
 * animateIn lifts and fades in the tile, and onClick forwards action-button taps to the listener
 * set through setOnDialogActionListener.
 */
package fr.belsavel.belsavel.app.ui.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import databinding.TipsTransitPassBinding
import dk.fdm.tamed.R
import imaging.ImageLoader
import listeners.TransitPassDialogListener
import model.TransitPassResourceBean
import app.util.PaymentValidator

class TipsNorraLinView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * bindNorraLin treats INVALID specially; any other state gets the add-offer text.
     */
    enum class NorraLinState {
        EMPTY,
        INVALID
    }

    private var dialogActionListener: TransitPassDialogListener? = null

    /**
     * Declared before the init block, so it already exists when init adds its root; it is inflated
     * unattached and added only there.
     */
    private val binding = TipsTransitPassBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun bindNorraLin(
        norraLinResource: TransitPassResourceBean,
        norraLinState: NorraLinState
    ) {
        // Listeners are reattached on every bind. Only the primary and secondary buttons are
        // forwarded in onClick; the close button hides the tile.
        binding.closeButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)
        binding.primaryButton.setOnClickListener(this)

        // INVALID shows the banner and a verify prompt; otherwise the banner is hidden and the
        // price goes into one of two description formats, chosen by isFreePricing. The logo loads
        // in both cases.
        if (norraLinState == NorraLinState.INVALID) {
            binding.invalidBanner.visibility = VISIBLE
            binding.primaryButton.text = context.getString(R.string.transit_pass_not_valid_tile_action_verify)
            binding.descriptionText.text = context.getString(R.string.transit_pass_not_valid_tile_desc)
        } else {
            binding.invalidBanner.visibility = GONE
            binding.primaryButton.text = context.getString(R.string.generic_action_add)
            if (norraLinResource.isFreePricing) {
                binding.descriptionText.text = String.format(
                    context.getString(R.string.match_dialog_add_transit_pass_desc_free_pricing),
                    norraLinResource.price
                )
            } else {
                binding.descriptionText.text = String.format(
                    context.getString(R.string.match_dialog_add_transit_pass_desc),
                    norraLinResource.price
                )
            }
        }
        ImageLoader.with(context).load(norraLinResource.imageUrl, binding.logoImage)
    }

    fun animateIn() {
        // With a single target value, the animation runs from the current translation to minus the
        // value from PaymentValidator.dpToPx(context, 10), moving the tile up.
        val animUp = ObjectAnimator.ofFloat(this, TRANSLATION_Y, -PaymentValidator.dpToPx(context, 10))
        animUp.duration = 1000
        val animUpFade = ObjectAnimator.ofFloat(this, ALPHA, 0f, 1f)
        animUpFade.duration = 1000
        val animUpFade2 = AnimatorSet()
        animUpFade2.playTogether(animUp, animUpFade)
        // Both animations run together for 1000 ms after a 500 ms delay, ending 1.5 s after the
        // call.
        animUpFade2.startDelay = 500
        animUpFade2.start()
    }

    /**
     * Clicks with no view id do nothing, and the action buttons nothing with no listener set.
     */
    override fun onClick(view: View?) {
        val viewId = view?.id

        if (viewId != null && viewId == binding.secondaryButton.id) {
            dialogActionListener?.onSecondaryActionClicked()
        } else if (viewId != null && viewId == binding.primaryButton.id) {
            dialogActionListener?.onPrimaryActionClicked()
        } else if (viewId != null && viewId == binding.closeButton.id) {
            // The listener is not told about a close.
            visibility = GONE
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setOnDialogActionListener(onDialogActionListener: TransitPassDialogListener) {
        dialogActionListener = onDialogActionListener
    }
}
