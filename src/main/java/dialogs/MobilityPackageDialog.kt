/*
 * Shows a mobility package in a full-width dimmed dialog with a single close button. newInstance
 * requires a non-null user and package and stores both as parcelable arguments, and onCreate reads
 * them back. onViewCreated wires the button and fills the views. The package title is always shown
 * when present. The amount, footer and expiry date are filled only for a user whose
 * hasCompleteRating returns true. The binding lives from onCreateView to onDestroyView.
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
import app.data.models.UserMeBean
import app.callbacks2.DialogListener
import app.model3.ItemList
import app.ui.binding.MobilityPackageDialogBinding
import app.util.CurrencyFormatter
import app.util.DateUtils
import fr.belsavel.belsavel.R

class MobilityPackageDialog : DialogFragment() {

    // Args
    private var mobilityPackage: ItemList? = null
    /**
     * This gates the three price and date fields through hasCompleteRating.
     */
    private var user: UserMeBean? = null

    // Callbacks
    private var listener: DialogListener? = null

    // View binding
    private var binding: MobilityPackageDialogBinding? = null
        /**
         * This is valid only between onCreateView and onDestroyView; elsewhere it throws
         * NullPointerException.
         */
        private val vb get() = binding!!

    /**
     * The dialog dismisses itself before notifying the listener; with a null listener only the
     * dismiss happens.
     */
    private fun onCloseClicked(view: View) {
        dismiss()
        listener?.onClose()
    }

    companion object {
        const val EXTRA_MOBILITY_PACKAGE = "extra_transit_resource_mobility_package_bean"
        const val EXTRA_USER = "extra_user"

        /**
         * The parameters are non-null here, but onCreate still reads them as nullable, and
         * populateViews skips whichever one comes back null.
         */
        fun newInstance(userBean: UserMeBean, mobilityPackageBean: ItemList): MobilityPackageDialog {
            val fragment = MobilityPackageDialog()
            val args = Bundle()
            args.putParcelable(EXTRA_MOBILITY_PACKAGE, mobilityPackageBean)
            args.putParcelable(EXTRA_USER, userBean)
            fragment.arguments = args
            return fragment
        }
    }

    // ---------- Lifecycle ----------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onCreateDialog builds the window, which setStyle requires.
        setStyle(STYLE_NO_FRAME, R.style.Theme_Squest_Dialog_Fullscreen)
        arguments?.let {
            // The key constant must match the one used in newInstance, or the read returns null
            // and bodyFirst keeps its inflated text.
            mobilityPackage = BundleCompat.getParcelable(it, EXTRA_MOBILITY_PACKAGE, ItemList::class.java)
            user = BundleCompat.getParcelable(it, EXTRA_USER, UserMeBean::class.java)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // An outside tap cancels without calling onCloseClicked, so the listener gets no
            // onClose.
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MobilityPackageDialogBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This releases the views so the fragment outlives them without holding references.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // final size + dim
        dialog?.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The window behind is dimmed at half strength, and FLAG_DIM_BEHIND is added to the
            // existing flags rather than replacing them.
            dimAmount = 0.50f
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }

        // transparent inset background + resize for soft input
        dialog?.window?.apply {
            // This uses a transparent background inset by spacing_large, so the content floats
            // that distance inside the window bounds.
            setBackgroundDrawable(
                InsetDrawable(
                    ColorDrawable(Color.TRANSPARENT),
                    resources.getDimensionPixelSize(R.dimen.spacing_large)
                )
            )
            // The window resizes when the soft keyboard opens.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wire buttons
        vb.button.setOnClickListener { onCloseClicked(it) }

        // Populate views from args
        populateViews()
    }

    // ---------- View helpers ----------

    private fun populateViews() {
        // The title is set independently of the user check below, so it shows even when the rating
        // is incomplete.
        mobilityPackage?.let { vb.bodyFirst.text = it.title }
        user?.takeIf { it.hasCompleteRating() }?.let {
            // These non-null assertions throw NullPointerException if mobilityPackageAmount, distanceKm or
            // expiryDate is null, even after hasCompleteRating() returns true.
            vb.bodyThird.text = CurrencyFormatter.formatCurrency("EUR", it.mobilityPackageAmount!!)
            // The footer is the currency-formatted distanceKm with a leading "/", formatted with
            // the same "EUR" code as the amount.
            vb.footer.text = "/" + CurrencyFormatter.formatCurrency("EUR", it.distanceKm!!)
            // The expiry date is formatted with the fragment's context and then placed into the
            // duration template.
            vb.bodySecond.text = getString(R.string.yappy_zero_wallet_duration_string2, DateUtils.formatLongDate(requireContext(), it.expiryDate!!))
        }
    }
}
