/*
 * Shows a modal, frameless alert whose icon, title, message and buttons are chosen by an
 * error-type key. ErrorDialogFactory.create packs the key, a MatchBean and an optional title and
 * description into the fragment arguments. onCreate reads them back, and onViewCreated fills the
 * inflated binding for the matching key. onClick dismisses the dialog and reports the chosen
 * button to the DialogListener. Because these values travel in the arguments they survive fragment
 * recreation, but the listener set by setListener is only a field and must be set again on a
 * recreated instance.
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
import app.ui.binding.ErrorDialogBinding
import fr.belsavel.belsavel.R
import app.callbacks2.DialogListener
import app.model2.MatchBean

class ErrorDialog : DialogFragment(), View.OnClickListener {
    /**
     * Holds the inflated views only between onCreateView and onDestroyView, so the fragment does
     * not keep its views alive after they are torn down.
     */
    private var _binding: ErrorDialogBinding? = null
    private var listener: DialogListener? = null
    /**
     * This is a non-null view of _binding. It throws if read before onCreateView or after
     * onDestroyView, so use it only from view callbacks and click handlers.
     */
    private val binding get() = _binding!!
    /**
     * It is set in onCreate only when arguments exist. onViewCreated's when reads it to pick the
     * content.
     */
    private lateinit var errorType: String
    private lateinit var matchBean: MatchBean
    /**
     * Used only by the error_unnamed case, where these values stand in for string resources.
     * Either may be null.
     */
    private var title: String? = null
    private var description: String? = null


    companion object ErrorDialogFactory {

        /**
         * Builds an instance whose settings live in the arguments under fixed keys, and onCreate
         * reads the same keys back, so keep both sets in step. putParcelable needs matchBean to be
         * Parcelable. A null title or description is stored as a null string.
         */
        fun create(
                errorType: String,
                matchBean: MatchBean,
                title: String? = null,
                description: String? = null
        ): ErrorDialog {

            val dialog = ErrorDialog()

            val args = Bundle()
            args.putParcelable("extra_match", matchBean)
            args.putString("error_type", errorType)
            args.putString("extra_title", title)
            args.putString("extra_description", description)

            dialog.arguments = args

            return dialog

        }

    }

    fun setListener(listener: DialogListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // STYLE_NO_FRAME drops the framework frame, so the layout and the window background set in
        // onStart decide the look.
        setStyle(STYLE_NO_FRAME, R.style.MyDialogStyle)

        arguments?.let {
            // These are the fallbacks. A missing key shows the passenger-location error, and a
            // missing match becomes an empty MatchBean, so the abort_copilot branch can still read
            // matchWith.
            errorType = it.getString("error_type") ?: "error_passenger_location"
            matchBean = BundleCompat.getParcelable(it, "extra_match", MatchBean::class.java) ?: MatchBean()
            title = it.getString("extra_title")
            description = it.getString("extra_description")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside do not close it. The dialog is still cancelable, so the back key can.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ErrorDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.let {
            it.attributes?.run {
                // The window is full width with wrapping height, and the screen behind is dimmed
                // to half. FLAG_DIM_BEHIND is OR-ed in so the existing flags are kept.
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.5f
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }

        }

        // Transparent background inset from the screen edges
        dialog?.window?.let {
            // A transparent background inset by the edge padding on all four sides keeps the
            // full-width content off the screen edges. For example, a padding of 16px leaves 16px
            // clear on each side.
            val transparentDrawable = ColorDrawable(Color.TRANSPARENT)
            val inset = resources.getDimensionPixelSize(R.dimen.general_screen_edge_padding)
            val insetBackground = InsetDrawable(transparentDrawable, inset)
            it.setBackgroundDrawable(insetBackground)
            // Lets the window resize when the soft keyboard opens.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both buttons go to onClick, which tells them apart by view id.
        binding.positiveButton.setOnClickListener(this)
        binding.negativeButton.setOnClickListener(this)

        // Each branch sets the elements it needs. A key that matches no branch leaves the layout's
        // own defaults in place. The single-button cases hide the negative button, and the two
        // abort cases show it.
        when (errorType) {

            "error_passenger_identity_document" -> {

                binding.iconView.setImageResource(R.drawable.ic_suspicious_dialog)
                binding.titleView.text = getString(R.string.suspicious_anomaly2_title)
                binding.messageView.text = getString(R.string.suspicious_anomaly2_body)
                binding.positiveButton.text = getString(R.string.dialog_ok)
                binding.negativeButton.visibility = View.GONE

            }

            "abort_copilot" -> {

                binding.iconView.setImageResource(R.drawable.ic_cancel_copied_ride_dialog)

                // Only the body depends on who the match is with. The title is the same in both
                // branches.
                if (matchBean.matchWith == MatchBean.MatchParticipant.driver) {

                    binding.titleView.text = getString(R.string.ride_copy_tamed_title)
                    binding.messageView.text = getString(R.string.ride_copy_driver_body)

                } else {

                    binding.titleView.text = getString(R.string.ride_copy_tamed_title)
                    binding.messageView.text = getString(R.string.ride_copy_passenger_body)

                }

                binding.positiveButton.text = getString(R.string.cancel_tamed_positive_response)
                binding.negativeButton.text = getString(R.string.ride_copy_negative_response)
                binding.negativeButton.visibility = View.VISIBLE

            }

            "abort_ticket_checker" -> {

                binding.iconView.setImageResource(R.drawable.ic_cancel_copied_ride_dialog)
                binding.titleView.text = getString(R.string.cancel_tamed_title2)
                binding.messageView.text = getString(R.string.cancel_tamed_body2)
                binding.positiveButton.text = getString(R.string.cancel_tamed_positive_response)
                binding.negativeButton.text = getString(R.string.cancel_tamed_negative_response)
                binding.negativeButton.visibility = View.VISIBLE

            }

            "error_passenger_location" -> {

                binding.iconView.setImageResource(R.drawable.ic_error_dialog_other_location)
                binding.titleView.text = getString(R.string.error_anomaly_other_location_title)
                binding.messageView.text = getString(R.string.error_anomaly_other_location_body)
                binding.positiveButton.text = getString(R.string.dialog_ok)
                binding.negativeButton.visibility = View.GONE

            }

            "error_nearby_location" -> {

                binding.iconView.setImageResource(R.drawable.ic_error_dialog_punch_far)
                binding.titleView.text = getString(R.string.error_anomaly_punch_far_title)
                binding.messageView.text = getString(R.string.error_anomaly_punch_far_body)
                binding.positiveButton.text = getString(R.string.dialog_ok)
                binding.negativeButton.visibility = View.GONE

            }

            "error_driver_stopped" -> {

                binding.iconView.setImageResource(R.drawable.ic_error_dialog_stop)
                binding.titleView.text = getString(R.string.error_anomaly_stop_title)
                binding.messageView.text = getString(R.string.error_anomaly_stop_body)
                binding.positiveButton.text = getString(R.string.dialog_ok)
                binding.negativeButton.visibility = View.GONE

            }

            "error_driver_location" -> {

                binding.iconView.setImageResource(R.drawable.ic_error_dialog_driver_location)
                binding.titleView.text = getString(R.string.error_anomaly_driver_location_title)
                // The body resource takes one format argument, which is filled here with a fixed
                // string.
                binding.messageView.text = getString(R.string.error_anomaly_driver_location_body, "Ro\u2019Vo")
                binding.positiveButton.text = getString(R.string.dialog_ok)
                binding.negativeButton.visibility = View.GONE

            }

            "error_other" -> {

                binding.iconView.setImageResource(R.drawable.ic_error_dialog_other)
                binding.titleView.text = getString(R.string.generic_error_anomaly_title)
                binding.messageView.text = getString(R.string.other_anomaly_body)
                binding.positiveButton.text = getString(R.string.dialog_ok)
                binding.negativeButton.visibility = View.GONE
            }


            "error_unnamed" -> {
                // This case has no icon, and a null title or description leaves that text empty.
                binding.iconView.visibility = View.GONE
                binding.titleView.text = title
                binding.messageView.text = description
                binding.positiveButton.text = getString(R.string.dialog_ok)
                binding.negativeButton.visibility = View.GONE
            }

        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            // Dismisses first, then notifies the listener: the positive button calls onMainAction
            // and the negative button calls onAlternateAction. With no listener set, a click only
            // closes the dialog.
            binding.positiveButton.id -> {
                dismiss()
                listener?.onMainAction()
            }

            binding.negativeButton.id -> {
                dismiss()
                listener?.onAlternateAction()
            }
        }
    }
}
