/*
 * Lets the user enter a phone number and confirms it only once it passes validation. onViewCreated
 * wires the button and launches a coroutine that fetches the stored profile to prefill the field.
 * onClick checks, in order, for an empty value, a valid number and a mobile number. It then
 * formats the number to E.164 into formattedPhone, dismisses, and calls onConfirm. Each failure
 * shows a long styled toast and leaves the dialog open. Callers should read formattedPhone only
 * after onConfirm, because the lateinit is unset before then.
 */
package dialogs

import dialog.BaseDialogFragment as BaseDialogFragment5
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.callbacks2.DialogListener
import app.ride.LocalStorage
import app.ui.binding.PhoneDialogBinding
import app.util.StringUtils
import app.util.styleToast
import com.google.i18n.phonenumbers.NumberParseException
import fr.belsavel.belsavel.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Dialog to enter and validate the user's phone number, prefilled from the stored profile.
 */
class PhoneNumberDialog : BaseDialogFragment5(), View.OnClickListener {

    /**
     * This is used only by loadPhoneNumber and must be injected before onViewCreated.
     */
    @Inject lateinit var userMeRepository: app.ride.LocalStorage

    // View binding, valid between onCreateView and onDestroyView
    private var binding: PhoneDialogBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; the coroutine and onClick both go
     * through it.
     */
    private val vb: PhoneDialogBinding get() = binding!!

    /**
     * onConfirm is the only callback sent from this class, and only after a successful format.
     */
    private var listener: DialogListener? = null
    /**
     * This is null whenever newInstance received null, because no arguments bundle is created
     * then.
     */
    private var matchId: String? = null

    /** Formatted phone number, set once the input is valid */
    lateinit var formattedPhone: String

    // -------------------------------------------------------------------------
    // Factory
    // -------------------------------------------------------------------------
    companion object {
        fun newInstance(matchId: String?) = PhoneNumberDialog().apply {
            // With a null matchId the arguments stay unset, so getString in onCreate sees a null
            // bundle and yields null.
            matchId?.let { arguments = Bundle().apply { putString(ARG_MATCH_ID, it) } }
        }

        const val ARG_MATCH_ID = "extra_match_id"
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------
    fun setListener(l: DialogListener?) { listener = l }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_Squest_Dialog_Fullscreen)
        // The safe call is needed because newInstance may leave arguments null.
        matchId = arguments?.getString(ARG_MATCH_ID)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Cancelling by an outside tap skips onClick, so formattedPhone stays unset and no
            // onConfirm is sent.
            setCanceledOnTouchOutside(true)
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = PhoneDialogBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the views so the fragment keeps no reference to them.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // full width, wrap height, dim behind
        dialog?.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Half-strength dim behind the dialog, with the flag added to the existing ones.
            dimAmount = 0.50f
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }
        // transparent inset background + resize for soft input
        dialog?.window?.apply {
            // The background is transparent and inset by spacing_large, so the form sits inside a
            // margin.
            setBackgroundDrawable(
                InsetDrawable(
                    ColorDrawable(Color.TRANSPARENT),
                    resources.getDimensionPixelSize(R.dimen.spacing_large)
                )
            )
            // The window resizes when the keyboard opens, keeping the phone field and button in
            // view.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The single button is routed to onClick, which matches it by id.
        vb.button.setOnClickListener(this)

        // Fetch the user and prefill the stored phone number
        loadPhoneNumber()
    }

    // -------------------------------------------------------------------------
    // Actions
    // -------------------------------------------------------------------------
    private fun loadPhoneNumber() {
        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            // A failed fetch gives null through getOrNull, and a null user or phone both become an
            // empty string.
            val user = userMeRepository.fetchProfile(false).getOrNull()
            val initialE164 = user?.phone.orEmpty()

            // An empty string still goes through setPhoneNumber; a stored number prefills the
            // field.
            vb.phone.setPhoneNumber(initialE164)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            vb.button.id -> {
                // The country code and the raw digits are read separately, and every validation
                // and formatting call below takes both.
                val countryCode: String = vb.phone.selectedCountryCode
                val raw = vb.phone.phoneNumber

                try {
                    // Empty check
                    if (raw.isEmpty()) {
                        // The early return keeps the dialog open and skips validation entirely.
                        Toast.makeText(activity, getString(R.string.empty_phone_number), Toast.LENGTH_LONG)
                            .styleToast()
                            .show()
                        return
                    }

                    // Validity is checked before the mobile check, so an invalid number always
                    // gets wrong_phone_number, never not_mobile_phone_number.
                    if (!StringUtils.isValidPhone(countryCode, raw)) {
                        Toast.makeText(activity, getString(R.string.wrong_phone_number), Toast.LENGTH_LONG)
                            .styleToast()
                            .show()
                    } else if (!StringUtils.isMobilePhone(countryCode, raw)) {
                        Toast.makeText(activity, getString(R.string.not_mobile_phone_number), Toast.LENGTH_LONG)
                            .styleToast()
                            .show()
                    } else {
                        // Formatting can still fail to parse
                        try {
                            // formattedPhone is assigned before dismiss and onConfirm, so the
                            // listener can read it during the callback.
                            formattedPhone = StringUtils.formatE164(countryCode, raw)
                            dismiss()
                            listener?.onConfirm()
                        } catch (e: NumberParseException) {
                            // A parse failure at this stage shows the same message as an invalid
                            // number and leaves formattedPhone unassigned.
                            Toast.makeText(activity, getString(R.string.wrong_phone_number), Toast.LENGTH_LONG)
                                .styleToast()
                                .show()
                        }
                    }
                } catch (e: NumberParseException) {
                    // Any NumberParseException thrown by the validation calls ends up here and is
                    // reported as a wrong number.
                    Toast.makeText(activity, getString(R.string.wrong_phone_number), Toast.LENGTH_LONG)
                        .styleToast()
                        .show()
                }
            }
        }
    }
}
