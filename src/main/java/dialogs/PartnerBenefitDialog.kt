/*
 * Shows one partner benefit in a scrollable, full-width, dimmed dialog. newInstance stores the
 * benefit as a parcelable and an icon tint colour as an Int. onCreate restores only the benefit,
 * and populateViews reads the colour straight from the arguments. Both buttons route through this
 * class's onClick, which tells them apart by view id. Each button dismisses before notifying the
 * listener, the secondary with onClose and the primary with onConfirm. The primary button is
 * offered only for parking and transit pass benefits.
 */
package dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import app.callbacks2.DialogListener
import app.model3.PartnerBenefit
import app.ui.binding.ScrollableDialogBinding
import fr.belsavel.belsavel.R

/**
 * Implementing View.OnClickListener lets one onClick handle both buttons instead of two lambdas.
 */
class PartnerBenefitDialog : DialogFragment(), View.OnClickListener {

    // Args
    private var partnerBenefit: PartnerBenefit? = null

    // Callbacks
    private var listener: DialogListener? = null

    // View binding
    private var binding: ScrollableDialogBinding? = null
        /**
         * This throws NullPointerException outside the onCreateView to onDestroyView window, and
         * onClick depends on it to resolve the button ids.
         */
        private val vb get() = binding!!

    // ----- Setters / public API -----

    fun setListener(listener: DialogListener?) { this.listener = listener }

    /**
     * Ids are compared against the live binding's buttons; a view with any other id falls through
     * and does nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            vb.secondaryButton.id -> {
                dismiss()
                listener?.onClose()
            }
            vb.primaryButton.id -> {
                dismiss()
                listener?.onConfirm()
            }
        }
    }

    companion object {
        fun newInstance(partnerBenefitBean: PartnerBenefit, color: Int): PartnerBenefitDialog {
            val fragment = PartnerBenefitDialog()
            val args = Bundle()
            args.putParcelable(PartnerBenefit.EXTRA_PARTNER_BENEFIT, partnerBenefitBean)
            // The colour is stored under the literal key "color", and populateViews reads it back
            // under the same key.
            args.putInt("color", color)
            fragment.arguments = args
            return fragment
        }
    }

    // ---------- Lifecycle ----------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_Squest_Dialog_Fullscreen)
        arguments?.let {
            // Only the benefit is restored here; a missing or mistyped value leaves partnerBenefit
            // null and populateViews skips everything.
            partnerBenefit = BundleCompat.getParcelable(it, PartnerBenefit.EXTRA_PARTNER_BENEFIT, PartnerBenefit::class.java)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // An outside tap cancels the dialog without reaching onClick, so the listener gets no
            // callback.
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScrollableDialogBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This clears the binding so the destroyed views are no longer referenced.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // final size + dim
        dialog?.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Half-strength dim, with FLAG_DIM_BEHIND OR-ed onto the current flags.
            dimAmount = 0.50f
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }

        // transparent inset background + resize for soft input
        dialog?.window?.apply {
            // A transparent background inset by spacing_large keeps the content that far from each
            // window edge.
            setBackgroundDrawable(
                InsetDrawable(
                    ColorDrawable(Color.TRANSPARENT),
                    resources.getDimensionPixelSize(R.dimen.spacing_large)
                )
            )
            // The window resizes for the soft keyboard.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wire buttons
        vb.secondaryButton.setOnClickListener(this)
        // Both buttons share this fragment as their click handler, so onClick must know both ids.
        vb.primaryButton.setOnClickListener(this)

        // Populate views from args
        populateViews()
    }

    // ---------- View helpers ----------

    private fun populateViews() {
        // This stops the views from being filled when the fragment is not attached to an activity.
        if (!isAdded) return // only while the fragment is added

        partnerBenefit?.let {
            // Any benefit type other than parking or transit_pass hides the primary button, so
            // such dialogs offer only the secondary one.
            if (it.type == PartnerBenefit.BenefitType.parking || it.type == PartnerBenefit.BenefitType.transit_pass) {
                vb.primaryButton.visibility = View.VISIBLE
            } else {
                vb.primaryButton.visibility = View.GONE
            }
            vb.titleView.text = it.name
            vb.bodyView.text = it.description

            // The icon resource comes from the benefit itself, and the tint is applied on top of
            // it.
            vb.iconImage.setImageResource(it.getIconResId())
            // getInt returns 0 for a missing key, and the elvis covers null arguments, so either
            // way the filter receives 0.
            vb.iconImage.setColorFilter(arguments?.getInt("color") ?: 0)
        }
    }
}
