/*
 * Runs a verification-code screen with four digit fields for the SecurityWallRequestBean passed in
 * its arguments, from which it builds SecurityWallViewModel in onViewCreated. Each resend starts
 * the SMS retriever and a 30-second countdown, and SMS events arrive through the event bus only
 * between onResume and onPause, filling the fields digit by digit. onRecaptchaToken gets a token
 * and submits the code. onDataLoaded then finishes the host activity and routes by the request's
 * scope. Error LiveData from the view model is observed against the view lifecycle and shown as
 * dialogs.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.BundleCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.config.SessionPrefs
import app.model4.SmsReceiverEvent
import app.ui.binding.FormTextBinding
import app.util.DatePickerTrigger
import app.util.DeviceInfo
import app.util.InstanceHolder
import app.util.RecaptchaUtils
import app.util.SmsRetrieverHelper
import app.util.styleToast
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import dialogs.InfoDialog
import dialogs.SmsDialogFragment
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success.SignUpSuccessActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.start.StartActivity
import fr.belsavel.belsavel.app.ui.views.EditTextKeyboardListener
import app.callbacks2.DialogListener
import app.social.DefaultCustomizationProvider
import security.wall.SecurityWallRequestBean
import security.wall.SecurityWallRequestBean.AuthScope
import com.squareup.otto.Subscribe
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class SecurityWallFragment : Hilt_SecurityWallFragment(), MenuProvider, DatePickerTrigger.Listener, View.OnClickListener, EditTextKeyboardListener{

    private lateinit var securityWallViewModel: SecurityWallViewModel

    @Inject
    lateinit var securityWallViewModelFactory: SecurityWallViewModel.Factory

    @Inject
    lateinit var sessionStore: SessionPrefs

    /**
     * Non-null only from onCreateView to onDestroyView; requireBinding throws outside that window.
     */
    private var binding: FormTextBinding? = null

    private fun requireBinding(): FormTextBinding = binding!!

    @Inject
    lateinit var recaptchaUtils: RecaptchaUtils

    /**
     * Becomes true when the countdown finishes and is reset by each startResendTimer call, so
     * resend taps are ignored while a countdown runs.
     */
    private var canResend = false

    /**
     * Sets the OK result and finishes the host before starting the next screen. For login and
     * signup, NEW_TASK combined with CLEAR_TASK leaves the new activity alone in a fresh task. Any
     * other scope only returns the result to the caller.
     */
    override fun onDataLoaded() {
        val from = securityWallViewModel.securityWallRequest.scope
        JSONObject().apply {
            put("from", from)
            put("mode", securityWallViewModel.verificationMethod)
            put("source", "app")
        }.also {
            analyticsManager.trackActionEvent("phone_verified", it)
        }

        analyticsManager.trackUserProperties()

        // Return RESULT_OK to the caller, then redirect depending on the scope
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()

        when(securityWallViewModel.securityWallRequest.scope){

            AuthScope.login ->{
                JSONObject().apply {
                    put("provider", DefaultCustomizationProvider().id)
                }.also { analyticsManager.trackActionEvent("login_completed",
                    it) }

                Intent(activity, HomeActivity::class.java).apply {
                    val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    addFlags(flags)
                }.also { startActivity(it) }
            }

            AuthScope.signup ->{
                JSONObject().apply {
                    put("provider", DefaultCustomizationProvider().id)
                }.also { analyticsManager.trackActionEvent("register_completed",
                    it) }

                Intent(activity, SignUpSuccessActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }.also { startActivity(it) }
            }

            else -> { }
        }
    }

    /**
     * Turns loading on, then asks for a token for the "security_wall" action inside
     * lifecycleScope. It passes that token as the first argument and the incoming result string as
     * the second to submitCode.
     */
    override fun onRecaptchaToken(result: String) {
        securityWallViewModel.setLoading(true)
        lifecycleScope.launch {
            recaptchaUtils.getRecaptchaToken("security_wall") {
                securityWallViewModel.submitCode(it, result)
            }
        }
    }

    /**
     * Reacts only to taps on the resend text, and only after the countdown has ended. The
     * countdown restarts first, which sets canResend back to false, so a quick double tap triggers
     * one checkStatus.
     */
    override fun onClick(v: View) {
        if (v.id == requireBinding().textView.id && canResend) {
            startResendTimer()
            securityWallViewModel.checkStatus()

            JSONObject().apply {
                put("from", securityWallViewModel.securityWallRequest.scope)
            }.also {
                analyticsManager.trackActionEvent("ask_phone_verification",
                    it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so it is only active while the
        // fragment is started. Back clears the stored security-wall request and closes the
        // activity instead of popping the back stack.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                sessionStore.clearSecurityWallRequest()
                activity?.finish()
            }
        })

        // Prepares the recaptcha client in the fragment's scope, ahead of any getRecaptchaToken
        // call.
        lifecycleScope.launch {
            recaptchaUtils.getClient()
        }
    }

    /**
     * Inflates nothing; onMenuItemSelected still handles the listed ids if they appear in the host
     * menu.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FormTextBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Every branch returns true, so this provider consumes any menu item selected while it is
     * resumed, including unknown ids.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
        when (menuItem.itemId) {

            R.id.action_pin_not_received -> {
                securityWallViewModel.requestCode()
                true
            }

            R.id.action_pin_re_send -> {
                securityWallViewModel.resendCode()
                true
            }

            R.id.action_security_wall_profile -> {
                // Flips the flag each time and reports its new state in a long toast.
                securityWallViewModel.shouldRefreshUser = !securityWallViewModel.shouldRefreshUser

                Toast.makeText(
                    activity,
                    "RANDOM PICTURE PROFILE IS: ${if (securityWallViewModel.shouldRefreshUser) "ON" else "OFF"}",
                    Toast.LENGTH_LONG
                )
                    .styleToast()
                    .show()

                true
            }
            else -> true
        }

    /**
     * Otto's Bus throws IllegalArgumentException when unregistering an object that is not
     * registered. Swallowing it keeps onPause from crashing if registration did not happen.
     */
    override fun onPause() {
        super.onPause()
        try {
            InstanceHolder.instanceThreadEnforcer.unregister(this)
        } catch (t: IllegalArgumentException) {
            // ignored.
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause limits SMS event delivery to the resumed
        // state.
        InstanceHolder.instanceThreadEnforcer.register(this)
    }

    /**
     * Otto subscriber that marks the verification as automatic. It fills the fields only when the
     * received code has exactly four characters.
     */
    @Subscribe
    fun onSMSBroadcastReceiverEvent(event: SmsReceiverEvent) {

        securityWallViewModel.verificationMethod = "automatic"

        val code: String = event.code
        // Field order matches the order passed to DatePickerTrigger.bind. With code "4821",
        // firstField gets 4, thirdField 8, fourthField 2 and secondField 1.
        val etList = arrayOf<TextInputEditText>(
            requireBinding().firstField.editText,
            requireBinding().thirdField.editText,
            requireBinding().fourthField.editText,
            requireBinding().secondField.editText
        )

        // Set the otp code on the EditText views
        if (code.length == 4) {

            // Hide the keyboard
            DeviceInfo.getInstance(requireContext()).hideKeyboard(activity)
            // Clear the existing values
            for (et in etList) {
                et.text?.clear()
            }

            // Reset the focus
            requireBinding().firstField.requestFocus()

            // Display the new values with delay using Handler
            val handler = Handler(Looper.getMainLooper())
            // Posts digit i after i * 500 ms on the main looper. For "4821" the digits land at 0,
            // 500, 1000 and 1500 ms.
            for (i in etList.indices) {
                val field = etList[i]
                val runnable = Runnable { setDigitText(field, code, i) }
                handler.postDelayed(runnable, i * 500L)
            }
        }
    }

    /**
     * Writes one character of the code, chosen by the field's position in the list; index must be
     * below code.length.
     */
    private fun setDigitText(field: TextInputEditText, code: String, index: Int) {
        field.setText(code[index].toString())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MenuHost)
            .addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // The view model, the listeners, the timer and the observers are set up only when the
        // bundle holds the bean. Every other method that reads securityWallViewModel relies on
        // this block having run.
        arguments?.let { args ->
            BundleCompat.getParcelable(args, "security_wall_bean", SecurityWallRequestBean::class.java)?.let { bean ->

                baseViewModel = ViewModelProvider(
                    this,
                    SecurityWallViewModel.provideFactory(securityWallViewModelFactory, bean)
                )[SecurityWallViewModel::class.java]
                // Kept as a typed reference to the same instance assigned to baseViewModel.
                securityWallViewModel = baseViewModel as SecurityWallViewModel

                requireBinding().bodyView.text = getString(R.string.onboarding_security_wall_body, bean.phoneNumberHint)

                DatePickerTrigger.bind(activity, this, requireBinding().firstField.editText, requireBinding().thirdField.editText, requireBinding().fourthField.editText, requireBinding().secondField.editText)

                requireBinding().textView.setOnClickListener(this)

                // Tracks the screen only on first creation, not after recreation from saved state.
                if (savedInstanceState == null) {
                    // A phone scope is reported as signup when is_from_signup is true, otherwise
                    // as "account". Any other scope is reported as is.
                    val from = if (bean.scope == AuthScope.phone) {
                        if (args.getBoolean("is_from_signup", false)) AuthScope.signup else "account"
                    } else {
                        bean.scope
                    }

                    JSONObject().apply { put("from", from) }.also {
                        analyticsManager.trackActionEvent("security_wall_seen", it)
                    }
                }

                startResendTimer()

                observeViewModel()
                observeValidationUnauthorized()
                observeForbidden()
                observeTooManyAttempts()
                observeErrorMessages()
            }
        }

        requireBinding().firstField.requestFocus()
    }

    /**
     * Each call starts the SMS retriever, greys the resend text and starts a new 30-second timer
     * that ticks every second.
     */
    private fun startResendTimer() {
        // Launch sms retriever
        SmsRetrieverHelper.startSmsRetriever2(requireContext())

        // Obtenir le texte de base
        val baseText = getString(R.string.onboarding_security_wall_not_received)

        // Animation de grisement
        requireBinding().textView.alpha = 0.4f

        // Compte à rebours
        object : CountDownTimer(30000, 1000) {
            /**
             * The isAdded guard skips UI updates once the fragment is detached. With 29000 ms left
             * this shows "base (0:29)", and with 5400 ms it shows "base (0:05)".
             */
            override fun onTick(millisUntilFinished: Long) {
                if (isAdded) {
                    requireBinding().textView.text = String.format(
                        Locale.getDefault(),
                        "%s (%d:%02d)",
                        baseText,
                        millisUntilFinished / 60000,
                        (millisUntilFinished % 60000) / 1000
                    )
                }
            }

            /**
             * Restores full opacity and the plain text, and re-enables resending.
             */
            override fun onFinish() {
                if (isAdded) {
                    requireBinding().textView.alpha = 1f
                    requireBinding().textView.text = baseText
                    canResend = true
                }
            }
        }.start()

        // Runs right after start(), so onFinish, which fires 30 seconds later, is what sets the
        // flag back to true.
        canResend = false
    }

    /**
     * Shows each error message in its own SmsDialogFragment.
     */
    private fun observeErrorMessages() {
        // Observe errorMessage
        securityWallViewModel.errorMessage.observe(viewLifecycleOwner) { textMessage ->
            SmsDialogFragment.newInstance(textMessage).show(childFragmentManager, "dialog")
        }
    }

    private fun observeTooManyAttempts() {
        securityWallViewModel.tooManyAttempts.observe(viewLifecycleOwner) {
            InfoDialog.factory.create(
                descRes = R.string.error_security_wall_too_many_attempts
            )
                .show(
                    childFragmentManager,
                    "javaClass"
                )
        }
    }

    /**
     * This dialog cannot be dismissed by touching outside it. Its dismissal runs
     * SecurityWallDismissListener, which ends the flow.
     */
    private fun observeValidationUnauthorized() {
        securityWallViewModel.validationUnauthorized.observe(viewLifecycleOwner) {
            InfoDialog.factory.create(
                descRes = R.string.error_security_wall_unable_to_validate,
                cancelOnTouchOutside = false
            )
                .apply { setListener(SecurityWallDismissListener(this@SecurityWallFragment)) }
                .show(childFragmentManager, "javaClass")
        }
    }

    /**
     * Holds the fragment so the dismissal can read the request scope. A non-phone scope restarts
     * at StartActivity in a cleared task, and in every case the current activity is finished.
     */
    private class SecurityWallDismissListener(private val fragment: SecurityWallFragment) :
        DialogListener {
        override fun onDismiss() {
            if (fragment.securityWallViewModel.securityWallRequest.scope != AuthScope.phone) {
                Intent(fragment.activity, StartActivity::class.java).also { intent ->
                    val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.addFlags(flags)
                    fragment.startActivity(intent)
                }
            }
            fragment.activity?.finish()
        }
    }

    private fun observeForbidden() {
        securityWallViewModel.forbidden.observe(viewLifecycleOwner) {
            InfoDialog.factory.create(
                descRes = R.string.error_security_wall_too_many_attempts_2
            )
                .show(
                    childFragmentManager,
                    "javaClass"
                )
        }
    }

    companion object {
        /**
         * The bundle keys must match the keys read in onViewCreated; isFromSignup only changes the
         * "from" value that is tracked for a phone scope.
         */
        fun newInstance(securityWall: SecurityWallRequestBean, isFromSignup: Boolean): SecurityWallFragment =
            SecurityWallFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("security_wall_bean", securityWall)
                    putBoolean("is_from_signup", isFromSignup)
                }
            }
    }
}
