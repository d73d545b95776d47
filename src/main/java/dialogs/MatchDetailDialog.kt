/*
 * Shows the details of one seat-reservation match in a full-width dialog with a dimmed backdrop.
 * newInstance stores the match and the current user as parcelable arguments, and onCreate reads
 * them back. onCreateView inflates the binding, and onViewCreated wires the two buttons and then
 * fills the views through populateViews. onStart resizes and styles the window on every start. The
 * binding exists only from onCreateView to onDestroyView, so vb must not be read outside that
 * window.
 */
package dialogs

import dialog.BaseDialogFragment as BaseMatchDialogFragment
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
import app.data.models.UserMeBean
import app.callbacks2.DialogListener
import app.model2.MatchBean
import app.model2.MatchBean.MatchParticipant
import app.model2.MatchBean.MatchState
import app.model4.MatchTextFormatter
import app.ui.binding.MatchDetailDialogBinding
import app.util.UxCamManager
import fr.belsavel.belsavel.R
import javax.inject.Inject

class MatchDetailDialog : BaseMatchDialogFragment() {

    /**
     * This must be injected before onViewCreated runs, because populateViews calls it in the
     * driver branch and an unset lateinit throws when it is read.
     */
    @Inject lateinit var recordSessionUtils: UxCamManager

    // Backing args
    private var match: MatchBean? = null
    /**
     * This is read only for matches that are not with a driver; it supplies their profile.
     */
    private var user: UserMeBean? = null

    // Callbacks
    private var listener: DialogListener? = null

    // View binding
    private var binding: MatchDetailDialogBinding? = null
        /**
         * This throws NullPointerException when read before onCreateView or after onDestroyView,
         * because binding is null then.
         */
        private val vb get() = binding!!

    // ----- Setters / public API -----

    fun setListener(listener: DialogListener?) { this.listener = listener }

    /**
     * The dialog is dismissed first and the listener is notified afterwards; with no listener set,
     * a click only dismisses.
     */
    private fun onConfirmClicked(view: View) {
        dismiss()
        listener?.onConfirm()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    companion object {
        const val EXTRA_MATCH = "extra_match"
        const val EXTRA_USER  = "extra_user"

        /**
         * Both values may be null. With a null match, populateViews returns at once and the views
         * keep their inflated defaults.
         */
        fun newInstance(match: MatchBean?, user: UserMeBean?): MatchDetailDialog {
            val fragment = MatchDetailDialog()
            val args = Bundle()
            args.putParcelable(EXTRA_MATCH, match)
            args.putParcelable(EXTRA_USER, user)
            fragment.arguments = args
            return fragment
        }
    }

    // ---------- Lifecycle ----------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the Dialog is built in onCreateDialog, so it sits in
        // onCreate.
        setStyle(STYLE_NO_FRAME, R.style.Theme_Squest_Dialog_Fullscreen)
        arguments?.let {
            // BundleCompat with an explicit class reads the typed parcelable the same way on every
            // API level.
            match = BundleCompat.getParcelable(it, EXTRA_MATCH, MatchBean::class.java)
            user = BundleCompat.getParcelable(it, EXTRA_USER, UserMeBean::class.java)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A tap outside the content cancels the dialog, which does not go through either
            // button handler, so no listener call is made.
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MatchDetailDialogBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the view references so the fragment does not hold the destroyed view tree.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // final size + dim
        dialog?.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // 0.50f dims the activity behind to half strength; the flag is OR-ed in so the
            // existing window flags are kept.
            dimAmount = 0.50f
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }

        // transparent inset background + resize for soft input
        dialog?.window?.apply {
            // The transparent background is inset by spacing_large on every side, so the content
            // sits that far from the window edges.
            setBackgroundDrawable(
                InsetDrawable(
                    ColorDrawable(Color.TRANSPARENT),
                    resources.getDimensionPixelSize(R.dimen.spacing_large)
                )
            )
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wire buttons
        vb.positiveButton.setOnClickListener { onCloseClicked(it) }
        // positiveButton only dismisses, while negativeButton dismisses and calls onConfirm;
        // populateViews makes negativeButton visible only in the non-driver branch.
        vb.negativeButton.setOnClickListener { onConfirmClicked(it) }

        // Populate views from args
        populateViews()
    }

    // ---------- View helpers ----------

    private fun populateViews() {
        val m = match ?: return

        // A driver match titles the dialog with the matched user's subtitle; any other participant
        // gets the fixed passenger title.
        when (m.matchWith) {
            MatchParticipant.driver -> {
                recordSessionUtils.occludeView(vb.title)
                val seat = m.matchWithUserBean
                // seat may be null, in which case the template receives a null argument.
                vb.title.text = getString(R.string.yappy_seat_reserved_title, seat?.subtitle)
            }

            else -> {
                vb.title.text = getString(R.string.yappy_seat_reserved_title_passenger)
                vb.negativeButton.visibility = View.VISIBLE
            }
        }

        // For a driver match the avatar comes from the matched user; for anything else it comes
        // from the current user passed in.
        val matchProfile = when (m.matchWith) {
            MatchParticipant.driver -> m.matchWithUserBean?.avatar
            else -> user?.avatar
        }

        if (matchProfile != null) {
            val text = MatchTextFormatter.format(matchProfile)
            // If the formatter returns an empty string, the no-user-info text is shown instead.
            vb.leftText.text = if (text.isEmpty()) getString(R.string.yappy_seat_reserved_text_passenger_no_user_info) else text

            matchProfile.plate?.let { label ->
                if (label.isNotEmpty() && m.matchState == MatchState.validated) {
                    vb.rightText.text = matchProfile.plate
                    vb.rightText.visibility = View.VISIBLE
                }
            }

            // The comparison is exact, so only lowercase "#ffffff" selects the white icon with no
            // tint; "#FFFFFF" goes to the else branch and is tinted through parseColor.
            if (matchProfile.color == "#ffffff") {
                vb.image.setImageResource(R.drawable.yappy_ic_car_white)
                vb.image.colorFilter = null
            } else {
                vb.image.setImageResource(R.drawable.yappy_ic_car)
                vb.image.setColorFilter(Color.parseColor(matchProfile.color))
            }
        } else {
            // With no profile at all, the same fallback text as an empty formatter result is used.
            vb.leftText.text = getString(R.string.yappy_seat_reserved_text_passenger_no_user_info)
        }

        // The template receives seatReservedCount and then seatReservedCountMax as its two
        // arguments, formatted with the default locale.
        vb.message.text = String.format(
            getString(R.string.yappy_seat_reserved_text),
            m.seatReservedCount,
            m.seatReservedCountMax
        )

        // The subtitle is shown only for a non-null, non-empty explanation; otherwise it stays as
        // inflated.
        m.seatReservedExplanation?.let {
            if (it.isNotEmpty()) {
                vb.subtitle.text = m.seatReservedExplanation
                vb.subtitle.visibility = View.VISIBLE
            }
        }
    }
}
