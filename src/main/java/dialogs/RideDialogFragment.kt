/*
 * Shows a ride's departure time, origin and destination in a dialog that ignores outside taps.
 * newInstance stores the RideBean in the arguments, onCreate reads it back, and onViewCreated
 * wires both buttons and calls bindRideDetails. The caller registers a DialogListener through
 * setListener. The negative button reports onNegativeClick and keeps the dialog open, while the
 * positive button goes through the overridden dismiss, which then reports onDismiss. The listener
 * lives only in a field and is not part of the arguments.
 */
package dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import app.callbacks2.DialogListener
import app.model.ride.RideBean
import app.ui.binding.DialogScrollBinding
import app.util.DateUtils
import fr.belsavel.belsavel.R

class RideDialogFragment : DialogFragment(), View.OnClickListener {

    private var binding: DialogScrollBinding? = null
    private var ride: RideBean? = null
    /**
     * When this is null, clicks and dismissal still work but no callback fires.
     */
    private var listener: DialogListener? = null

    companion object {

        fun newInstance(ride: RideBean?): RideDialogFragment {
            val fragment = RideDialogFragment()

            // A null ride sets no arguments, so ride stays null and bindRideDetails leaves the
            // layout's own text in place.
            ride?.run {
                val args = Bundle()
                args.putParcelable("extra_ride", ride)
                fragment.arguments = args
            }

            return fragment
        }
    }

    /**
     * Can be set or replaced at any time. The latest value is used on each click and dismiss.
     */
    fun setListener(listener: DialogListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme)
        arguments?.run {
            ride = BundleCompat.getParcelable(this, "extra_ride", RideBean::class.java)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return super.onCreateDialog(savedInstanceState).apply {
            // Outside taps are ignored, so a close happens through the buttons or the system back
            // action.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogScrollBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.let { window ->

            window.attributes?.let { params ->
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.dimAmount = 0.5f
                params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }

        }

        dialog?.window?.run {

            val colorDrawable = ColorDrawable(Color.TRANSPARENT)
            val horizontalMargin = resources.getDimensionPixelSize(R.dimen.margin_horizontal)

            setBackgroundDrawable(
                android.graphics.drawable.InsetDrawable(
                    colorDrawable, horizontalMargin
                )
            )

            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.positiveButton.setOnClickListener(this)
        binding!!.negativeButton.setOnClickListener(this)

        bindRideDetails()
    }

    override fun onClick(view: View?) {

        when (view?.id) {
            // Only notifies the listener. Closing the dialog is left to the listener or to the
            // positive button.
            binding!!.negativeButton.id -> listener?.onNegativeClick()
            // Calls the override below, so the listener also hears about this dismissal.
            binding!!.positiveButton.id -> dismiss()
        }
    }

    /**
     * Runs only for explicit dismiss() calls, such as from the positive button. The listener is
     * told after super.dismiss() has begun removing the fragment.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.onDismiss()
    }

    private fun bindRideDetails() {

        // All three labels are filled only when a ride exists.
        ride?.let { bean ->

            binding!!.secondLabel.text = DateUtils.formatTime(
                requireContext(), bean.expectedDepartureTime!!
            )

            // A missing origin or destination passes null, which TextView shows as empty text.
            binding!!.subtitleView.text = bean.originPoi?.name

            binding!!.titleView.text = bean.destinationPoi?.name

        }

    }
}
