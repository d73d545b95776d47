/*
 * Collects card number, expiry month and year, CVV and a birth date in a scrolling form, then
 * passes them to CreditCardViewModel.validateAndPay together with a bundle of device and browser
 * details. The view model is built in onViewCreated from the arguments written by create. Its
 * LiveData streams drive error dialogs, toasts and analytics events, and launch
 * BankingSecurityAlertActivity when a secure-mode step is needed. That activity's result either
 * marks data as loaded or offers a retry dialog, and onDataLoaded sets the host activity's result
 * and finishes it. The binding exists only between onCreateView and onDestroyView, so every
 * getBinding call must fall inside that window.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.util.DateUtils
import app.util.DatePickerTrigger
import app.util.DeviceInfo
import app.util.DialogStyler
import app.util.ToastStyler
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.CreditCardSecureModeException
import fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.alert.BankingSecurityAlertActivity
import app.ui.binding.ScrollFormBinding
import app.config.AppSettings
import app.config.RemoteConfigStore
import app.callbacks2.DialogListener
import dialogs.DateSelectorDialog
import dialogs.InfoDialog
import wallet.model.PaymentProvider
import wallet.model.RecurrenceType
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * The fragment is its own click listener, card-number text watcher, menu provider and field click
 * listener, so all those callbacks share the binding and creditCardViewModel fields below.
 */
@AndroidEntryPoint
class CreditCardFragment : Hilt_CreditCardFragment(), View.OnClickListener, TextWatcher, MenuProvider,
    DatePickerTrigger.FieldClickListener {

    @Inject
    lateinit var settingsStore: AppSettings

    /**
     * Null outside the view lifecycle. It is cleared in onDestroyView so the fragment keeps no
     * views after they are torn down.
     */
    private var binding: ScrollFormBinding? = null

    @Inject
    lateinit var creditCardViewModelFactory: CreditCardViewModel.AssistedFactory
    /**
     * Assigned only inside the arguments block of onViewCreated. Without arguments it stays
     * uninitialised, and any later access, such as a click or an observer, throws.
     */
    private lateinit var creditCardViewModel: CreditCardViewModel
    /**
     * Registered in onCreate because registerForActivityResult must be called before the fragment
     * is started.
     */
    private lateinit var bankingSecurityAlertActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun getBinding(): ScrollFormBinding {
        return binding!!
    }

    private fun observeDataVisibility() {
        // The name field is hidden when the loaded user already has a birth date and shown
        // otherwise, so the date picker is reachable only when the date is missing.
        creditCardViewModel.user.observe(viewLifecycleOwner) { data ->
            getBinding().nameField.visibility = if (data.birthDate != null) View.GONE else View.VISIBLE
        }
    }

    @SuppressLint("DiscouragedApi")
    private fun showPaymentError(error: String?) {
        // A code is mapped to a string resource by name, so code "123" looks up
        // credit_card_error_payment_123. A null or empty code, or a name with no resource
        // (getIdentifier returns 0), falls back to the generic payment error text.
        val errorText = if (error.isNullOrEmpty()) {
            getString(R.string.credit_card_payment_error)
        } else {
            val errorId = "credit_card_error_payment_${error}"
            val resourceId = resources.getIdentifier(errorId, "string", activity?.packageName)
            if (resourceId != 0) getString(resourceId) else getString(R.string.credit_card_payment_error)
        }
        AlertDialog.Builder(requireContext())
            .setMessage(errorText)
            .setPositiveButton(R.string.credit_card_error_ok) { dialog: DialogInterface?, which: Int ->
                dismissDialog(
                    dialog,
                    which
                )
            }
            .create().apply {
                show()
                DialogStyler.styleDialog(this@CreditCardFragment.context, this)
            }
    }

    private fun dismissDialog(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

    /**
     * Builds twelve entries from "01" to "12", for example 3 becomes "03". The padded value is
     * both the match id and the label. The selection listener is empty, so the chosen text in
     * emailField is all that carries the month.
     */
    private fun populateExpiryMonths() {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MONTH, Calendar.JANUARY)

        val menuItems = (1..12).map {
            val matchId = it.toString().padStart(2, '0') // Format mois en 2 chiffres
            calendar.add(Calendar.MONTH, 1)
            Pair(matchId to null, it.toString().padStart(2, '0')) // paire (id, label)
        }

        DatePickerTrigger.attachDropdownMenu(activity, context, getBinding().emailField.editText, menuItems, object : DatePickerTrigger.MenuItemListener {
            override fun onItemSelected(item: MenuItem) {}
        })
    }

    /**
     * Builds ten entries starting at the current year. Each id is the four-digit year and each
     * label is characters 2 and 3 of it, its last two digits.
     */
    private fun populateExpiryYears() {
        val calendar = Calendar.getInstance()

        val menuItems = (0..9).map {
            val matchId =
                calendar[Calendar.YEAR].toString()
            // The year is incremented after it is read, so the first entry is the current year and
            // the last is nine years later.
            calendar.add(Calendar.YEAR, 1)
            Pair(matchId to null, matchId.substring(2, 4)) // paire (id, label)
        }

        DatePickerTrigger.attachDropdownMenu(activity, context, getBinding().commentField.editText, menuItems, object : DatePickerTrigger.MenuItemListener {
            override fun onItemSelected(item: MenuItem) {
            }
        })
    }

    /**
     * Every value is stored as a string. The bundle built here is passed to validateAndPay
     * alongside the card data on submit.
     */
    private fun buildDeviceInfoBundle(): Bundle {
        // User Agent (requires a WebView to retrieve)
        val webView = WebView(requireContext())

        // Time Zone Offset (in minutes)
        val timeZoneOffset =
            (TimeZone.getDefault().getOffset(Date().time) / 1000) / 60

        // Screen resolution
        val metrics: DisplayMetrics = resources.displayMetrics

        // Create the Bundle
        return Bundle().apply {
            putString(
                "accept_header",
                "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8"
            )
            putString("java_enabled", "false")
            putString("javascript_enabled", "true")
            putString("language", Locale.getDefault().toLanguageTag())
            putString("color_depth", "32")
            // Height and width come from the resources' current display metrics, so they are in
            // pixels for the current orientation.
            putString("screen_height", metrics.heightPixels.toString())
            putString("screen_width", metrics.widthPixels.toString())
            // Zero and positive offsets get an explicit plus sign, and negative ones already carry
            // a minus: 120 gives "+120", 0 gives "+0" and -300 gives "-300".
            putString("time_zone_offset", if (timeZoneOffset < 0) "$timeZoneOffset" else "+$timeZoneOffset")
            putString(
                "user_agent",
                webView.settings.userAgentString
            )
        }
    }

    /**
     * Handles the result of BankingSecurityAlertActivity. RESULT_OK sets dataLoaded on the base
     * view model, RESULT_CANCELED offers a retry, and any other result code is ignored.
     */
    private fun registerBankingLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                // On transaction success
                Activity.RESULT_OK -> {
                    baseViewModel.dataLoaded.setValue(true)
                }

                // On transaction failure
                Activity.RESULT_CANCELED -> {
                    showRetryDialog()
                }
            }
        }
    }

    private fun showRetryDialog() {
        InfoDialog.factory.create(R.string.credit_card_retry_title, R.string.credit_card_retry_message, imageRes = R.drawable.ic_card_retry)
            .show(childFragmentManager, "dialog")
    }

    private fun fillCardNumber() {
        // Writes the view model's birthDate into nameField whatever was typed or set before. After
        // a rejected date, birthDate is null at this point.
        getBinding().nameField.setText(
            DateUtils.formatLongDate(
                requireContext(),
                creditCardViewModel.birthDate
            )
        )
    }

    private fun showDatePicker() {
        // The minimum age is read from remote config when the picker opens, not when the date is
        // confirmed.
        val minimumAge = RemoteConfigStore.getInstance(requireContext())
            .getInt("minimum_user_age")

        val datePicker = DateSelectorDialog.factory.newInstance(creditCardViewModel.birthDate)

        datePicker.show(requireActivity().supportFragmentManager, "datePicker")

        datePicker.setListener(object : DialogListener {
            override fun onConfirm() {
                val selectedDate = datePicker.selectedDate

                // Asserts that a date was chosen, so confirming with no selection throws.
                if (DateUtils.isOlderThanYears(selectedDate!!, minimumAge)) {
                    creditCardViewModel.birthDate = datePicker.selectedDate
                    getBinding().nameField.setText(
                        DateUtils.formatLongDate(
                            requireContext(),
                            datePicker.selectedDate
                        )
                    )
                } else {
                    // A date under the minimum age clears the stored birth date instead of keeping
                    // the previous one, and a long toast states the required age.
                    creditCardViewModel.birthDate = null
                    val message = getString(
                        R.string.credit_card_age_restriction,
                        "RideLink",
                        minimumAge
                    )

                    Toast.makeText(activity, message, Toast.LENGTH_LONG)
                        .let { ToastStyler.styleToast(it) }.show()
                }

                // Runs in both branches, so nameField always ends up showing birthDate. In the
                // accepted case this repeats the text just set.
                fillCardNumber()
            }
        })
    }

    private fun showInfoDialog() {
        InfoDialog.factory.create(
            R.string.credit_card_info_title,
            R.string.credit_card_info_message,
            imageRes = R.drawable.ic_card_info
        )
            .show(
            childFragmentManager,
            "dialog"
        )
    }

    private fun observePaymentErrors() {
        // Every payment error is tracked as error_credit_card_add_failed, with an error_code
        // property only when the code is non-empty. One-time payments also log
        // wallet_refill_flow_error with the credit card provider, and then the code is turned into
        // a dialog message.
        creditCardViewModel.mangoError.observe(viewLifecycleOwner) { errorCode: String ->

            if (errorCode.isEmpty()) {

                analyticsManager.trackActionEvent("error_credit_card_add_failed")

            } else {
                val properties = JSONObject()
                properties.put("error_code", errorCode)
                analyticsManager.trackActionEvent("error_credit_card_add_failed", properties)

            }

            if (creditCardViewModel.paymentType === RecurrenceType.one_time) {

                val properties = JSONObject()
                properties.put("provider", PaymentProvider.CREDIT_CARD)
                analyticsManager.trackActionEvent("wallet_refill_flow_error", properties)

            }

            showPaymentError(errorCode)
        }
    }

    private fun observeIoErrors() {
        creditCardViewModel.networkError.observe(viewLifecycleOwner) { ioError: String ->
            Toast.makeText(activity, ioError, Toast.LENGTH_SHORT)
                .let { ToastStyler.styleToast(it) }.show()
        }
    }


    private fun observeSecureMode() {
        // Copies the redirect URL, amount, currency and type from the exception into extras for
        // BankingSecurityAlertActivity. Its result comes back through the callback set up in
        // registerBankingLauncher.
        creditCardViewModel.secureModeError.observe(viewLifecycleOwner) { paymentError: CreditCardSecureModeException ->
            val intent = Intent(activity, BankingSecurityAlertActivity::class.java)

            intent.putExtra(
                "extra_secure_mode_redirect_url",
                paymentError.secureModeRedirectUrl
            )
            intent.putExtra(
                "extra_secure_mode_redirect_amount",
                paymentError.amount
            )
            intent.putExtra(
                "extra_secure_mode_redirect_currency",
                paymentError.currency
            )
            // The cast selects the Parcelable overload of putExtra, and it throws
            // ClassCastException if type is not Parcelable.
            intent.putExtra(
                "extra_secure_mode_redirect_type",
                paymentError.type as Parcelable
            )
            bankingSecurityAlertActivityLauncher.launch(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept in a field so that observeSecureMode can launch it later from an observer.
        bankingSecurityAlertActivityLauncher = registerBankingLauncher()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attachToParent because the fragment framework adds the returned root to
        // the container itself.
        binding = ScrollFormBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    @SuppressLint("SetTextI18n")
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId

        // Fills the card number, month, year and CVV fields with fixed values. The card-number
        // setText also runs onTextChanged, but a full 19-character value is not a group boundary,
        // so it is left unchanged.
        if (id == R.id.menu_fill_success) {
            getBinding().surnameField.setText("4970 1071 1111 1119")
            getBinding().emailField.setText("01")
            getBinding().commentField.setText("2025")
            getBinding().phoneField.setText("123")
        }
        if (id == R.id.menu_fill_error) {
            getBinding().surnameField.setText("4970 1051 8181 8183")
            getBinding().emailField.setText("01")
            getBinding().commentField.setText("2025")
            getBinding().phoneField.setText("123")
        }

        // Returns true only for the two fill items, so other menu selections reach their handlers.
        return id == R.id.menu_fill_success || id == R.id.menu_fill_error

    }

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Text ending in a space is left as is. The setText below fires this watcher again, and the
     * space it inserts moves the length past the group boundary, so that nested call does nothing.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Reads the field itself rather than s, so the check sees the text as it stands after any
        // earlier insertion.
        val text = getBinding().surnameField.text.toString()
        val textLength = getBinding().surnameField.text?.length

        // This also covers deletion: removing the digit after a space leaves something like "1234
        // ", which ends in a space and is kept as is.
        if (text.endsWith(" ")) return

        // Insert a space before the last typed digit when the card number reaches a group boundary
        if (textLength == 5 || textLength == 10 || textLength == 15) {
            // Typing a fifth digit turns "12345" into "1234 5". Later, "1234 56789" becomes "1234
            // 5678 9". The cursor is then moved to the end.
            val sb = StringBuilder(text).insert(text.length - 1, " ")
            getBinding().surnameField.setText(sb.toString())
            getBinding().surnameField.editText.setSelection(getBinding().surnameField.text?.length ?: 0)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val menuHost: MenuHost = requireActivity()
        // Tied to viewLifecycleOwner at RESUMED, so the menu items are active only while the view
        // is resumed and are removed with it.
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        buildDeviceInfoBundle()

        getBinding().surnameField.editText.addTextChangedListener(this)
        populateExpiryMonths()
        populateExpiryYears()

        getBinding().closeButton.setOnClickListener(this)
        // Clicks on nameField's edit text are routed to onFieldClick, which opens the date picker.
        DatePickerTrigger.attachFieldClickListener(activity, getBinding().nameField.editText, this)
        getBinding().submitButton.setOnClickListener(this)
        // FLAG_SECURE on the host window hides its content from screenshots and screen capture
        // while card data is on screen. This fragment never clears the flag.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )


        // Missing values fall back to defaults: a recurring payment type, an amount of -1 and a
        // null currency. With no arguments at all, this block is skipped and no view model or
        // observers are set up.
        arguments?.let {
            val goToWallet =
                it.getBoolean(EXTRA_ARG_SHOULD_ASK_CONTINUE_POST_ADD_CREDIT_CARD, false)
            val paymentType = BundleCompat.getParcelable(
                it,
                EXTRA_ARG_PAYMENT_TYPE,
                RecurrenceType::class.java
            ) ?: RecurrenceType.recurring
            val paymentAmount = it.getInt(EXTRA_ARG_PAYMENT_AMOUNT, -1)
            val paymentCurrency: String? = it.getString(EXTRA_ARG_PAYMENT_CURRENCY)

            // A one-time payment hides the explanatory message and relabels the submit button as a
            // payment action.
            if (paymentType === RecurrenceType.one_time) {
                getBinding().messageBody.visibility = View.GONE
                getBinding().submitButton.text = getString(R.string.credit_card_pay)
            }

            // Scoped to this fragment, so the view model survives configuration changes and is
            // built by the assisted factory only once per fragment instance.
            baseViewModel = ViewModelProvider(
                this,
                CreditCardViewModel.provideFactory(
                    creditCardViewModelFactory,
                    goToWallet,
                    paymentType,
                    paymentAmount,
                    paymentCurrency
                )
            ).get(CreditCardViewModel::class.java)
            creditCardViewModel = (baseViewModel as CreditCardViewModel)

            observeViewModel()
            observeDataVisibility()
            observePaymentErrors()
            observeSecureMode()
            observeIoErrors()

            // Called only after every observer is attached.
            creditCardViewModel.loadUser()
        }
    }


    /**
     * Only nameField opens the date picker, and clicks on any other field are ignored.
     */
    override fun onFieldClick(editText: TextInputEditText) {
        when (editText) {
            getBinding().nameField.editText -> showDatePicker()
        }
    }

    override fun onClick(view: View) {

        if (view.id == getBinding().submitButton.id) {

            DeviceInfo.getInstance(requireContext()).hideKeyboard(activity)

            val cardNumber: CharSequence =
                getBinding().surnameField.text.toString()
            var expiryMonth: CharSequence =
                getBinding().emailField.editText.text.toString()
            // A single digit is padded, so "3" becomes "03". An empty entry stays empty.
            if (expiryMonth.length == 1) expiryMonth = "0$expiryMonth"

            // A two-character year is sent as is, and a four-character year keeps characters 2 and
            // 3. Any other length, including empty, sends null.
            val expiryYear: CharSequence? = when (getBinding().commentField.editText.text?.length) {
                2 -> getBinding().commentField.editText.text?.toString()
                4 -> getBinding().commentField.editText.text?.subSequence(2, 4)?.toString()
                else -> null
            }

            val cvv: CharSequence =
                getBinding().phoneField.text.toString()

            val view = buildDeviceInfoBundle()

            // All values are passed as plain strings. Validation and payment outcomes come back
            // through the observed LiveData streams, not a return value.
            creditCardViewModel.validateAndPay(cardNumber.toString(), expiryMonth.toString(), expiryYear?.toString(), cvv.toString(), view)

        } else if (view.id == getBinding().closeButton.id) {
            showInfoDialog()
        }
    }

    override fun onDataLoaded() {

        // After a secure-mode payment, the settings flag is set so the app asks the user to
        // continue later.
        if ((creditCardViewModel.secureModeEnabled)) {
            settingsStore.setShouldAskContinuePostAddCreditCard(true)
        }

        if ((creditCardViewModel.paymentType === RecurrenceType.recurring)) {
            analyticsManager.trackUserProperties()
            analyticsManager.trackActionEvent("update_credit_card")
        }

        // One-time payments return cardId as extra_transaction_id. Every other type returns
        // RESULT_OK with no data, and the host activity is then finished either way.
        if ((creditCardViewModel.paymentType === RecurrenceType.one_time)) {
            val intent = Intent()
            intent.putExtra(
                "extra_transaction_id",
                creditCardViewModel.cardId
            )
            activity?.setResult(Activity.RESULT_OK, intent)
        } else {
            activity?.setResult(Activity.RESULT_OK)
        }

        activity?.finish()
    }

    companion object {
        const val EXTRA_ARG_PAYMENT_TYPE: String = "extra_payment_kind"
        const val EXTRA_ARG_PAYMENT_CURRENCY: String = "extra_payment_currency"
        const val EXTRA_ARG_PAYMENT_AMOUNT: String = "extra_payment_amount"

        const val EXTRA_ARG_SHOULD_ASK_CONTINUE_POST_ADD_CREDIT_CARD: String =
            "extra_set_should_ask_continue_post_add_credit_card"

        /**
         * Writes the arguments that onViewCreated reads back. A null paymentType is stored as null
         * and read back as recurring.
         */
        fun create(
            shouldAskContinue: Boolean,
            paymentType: RecurrenceType?,
            paymentAmount: Int,
            paymentCurrency: String?
        ) = CreditCardFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_ARG_SHOULD_ASK_CONTINUE_POST_ADD_CREDIT_CARD, shouldAskContinue)
                putParcelable(EXTRA_ARG_PAYMENT_TYPE, paymentType)
                putInt(EXTRA_ARG_PAYMENT_AMOUNT, paymentAmount)
                putString(EXTRA_ARG_PAYMENT_CURRENCY, paymentCurrency)
            }
        }
    }

}
