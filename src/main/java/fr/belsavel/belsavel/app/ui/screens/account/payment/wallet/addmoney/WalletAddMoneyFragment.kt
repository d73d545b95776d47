/*
 * Runs the wallet top-up screen, where the user picks an amount and a payment provider and then
 * pays. Payment options from WalletAddMoneyViewModel.walletLiveData are drawn as two toggle
 * groups, and the checked positions are kept in amountIndex and providerIndex. The primary button
 * calls refill with those picks. The view model then answers through LiveData, which opens the
 * card activity, opens the web payment activity, asks for a birth date, or shows an error dialog.
 * The launchers must be registered in onCreate, and the view model must exist before the observers
 * attach in onViewCreated.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.get
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.callbacks2.DialogListener
import app.config.AppSettings
import app.config.RemoteConfigStore
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ToggleGroupsBinding
import dialogs.DateSelectorDialog
import dialogs.InfoDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.payment.wallettransaction.WalletTransactionWebActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelButton
import javax.inject.Inject
import wallet.model.PaymentProvider
import wallet.model.RecurrenceType
import wallet.model.WalletPaymentOptionsBean as WalletPaymentOptions
import org.json.JSONObject
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.styleToast as styled

@AndroidEntryPoint
class WalletAddMoneyFragment : Hilt_WalletAddMoneyFragment(), View.OnClickListener {

    /**
     * Passed to WalletAddMoneyViewModel.createFactory together with the post-refill flag read from
     * the arguments.
     */
    @Inject
    lateinit var walletAddMoneyViewModelFactory: WalletAddMoneyViewModel.WalletAddMoneyViewModelFactory

    @Inject
    lateinit var settingsStore: AppSettings

    /**
     * Set only between onCreateView and onDestroyView; outside that span requireBinding throws.
     */
    private var binding: ToggleGroupsBinding? = null

    private lateinit var walletAddMoneyViewModel: WalletAddMoneyViewModel
    private lateinit var startWebPaymentActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var startCreditCardPaymentActivityLauncher: ActivityResultLauncher<Intent>
    /**
     * Position of the checked amount button, read back by selectedAmount and saved across
     * recreation. Null means nothing has been checked.
     */
    private var amountIndex: Int? = null
    private var providerIndex: Int? = null

    /**
     * Handles the card screen's result. Results other than RESULT_OK are ignored. An OK result
     * with a transaction id is confirmed; an OK result without one still marks the data as loaded.
     */
    private fun createCreditCardLauncher(): ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val transactionId = result.data?.getStringExtra("extra_transaction_id")
                if (transactionId != null) {
                    walletAddMoneyViewModel.confirmTransaction(transactionId)
                } else {
                    walletAddMoneyViewModel.dataLoaded.value = true
                }
            }
        }

    /**
     * Unlike the card launcher, an OK result here without a transaction id does nothing.
     */
    private fun createWebPaymentLauncher(): ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val transactionId = result.data?.getStringExtra("extra_transaction_id")
                if (transactionId != null) {
                    walletAddMoneyViewModel.confirmTransaction(transactionId)
                }
            }
        }

    /**
     * Keys are left out of the event when the matching selection is null, so an empty JSON object
     * is sent if nothing is picked.
     */
    private fun logRefillStart() {
        val json = JSONObject()
        val provider = selectedProvider()
        if (provider != null) json.put("provider", provider)
        val amount = selectedAmount()
        if (amount != null) json.put("amount", amount)
        analyticsManager.trackActionEvent("wallet_refill_flow_start", json)
    }

    /**
     * Logs only the provider, then shows the unavailable dialog under the "dialog" tag in the
     * child fragment manager.
     */
    private fun showRefillError() {
        val json = JSONObject()
        val provider = selectedProvider()
        if (provider != null) json.put("provider", provider)
        analyticsManager.trackActionEvent("wallet_refill_flow_error", json)
        InfoDialog.factory
            .create(
                titleRes = R.string.payment_add_money_title_unavailable,
                descString = getString(R.string.payment_add_money_message_unavailable, "Ridewell"),
                imageRes = R.drawable.icon_close,
            )
            .show(childFragmentManager, "dialog")
    }

    /**
     * Each birthdayNotSpecifiedLiveData emission opens a new date picker seeded with the view
     * model's current birthDate.
     */
    private fun observeDatePicker() {
        walletAddMoneyViewModel.birthdayNotSpecifiedLiveData.observe(viewLifecycleOwner) {
            val minimumAge =
                RemoteConfigStore.getInstance(requireContext()).getInt("minimum_user_age")
            val dialog =
                DateSelectorDialog.factory.newInstance(
                    walletAddMoneyViewModel.birthDate,
                    true,
                    descriptionRes = R.string.account_update_info_birthday_title
                )
            dialog.show(childFragmentManager, "datePicker")
            dialog.setListener(
                object : DialogListener {
                    override fun onConfirm() {
                        val selectedDate = dialog.getSelectedDate()
                        // The !! requires the dialog to return a date on confirm; a null date
                        // throws here.
                        val isAllowed = DateUtils.isOlderThanYears(selectedDate!!, minimumAge)

                        // Stored even when the age check fails, so the next picker opens on the
                        // date just entered.
                        walletAddMoneyViewModel.birthDate = dialog.getSelectedDate()

                        if (isAllowed) {
                            // A successful save emits birthDateSavedLiveData, and
                            // observeRefillConfirm then retries the refill.
                            walletAddMoneyViewModel.saveBirthDate(selectedDate)
                        } else {
                            // Under-age dates are not saved. The user only sees the toast, which
                            // shows the minimumAge read from remote config.
                            Toast.makeText(
                                activity,
                                getString(R.string.campaign_age_gate, "Ridewell", minimumAge),
                                Toast.LENGTH_LONG,
                            ).styled().show()
                        }
                    }

                    override fun onDismiss() {
                        super.onDismiss()
                        // Keeps the picked date on dismiss too, so it survives into the next
                        // prompt.
                        walletAddMoneyViewModel.birthDate = dialog.getSelectedDate()
                    }
                }
            )
        }
    }

    private fun observeRefillConfirm() {
        walletAddMoneyViewModel.birthDateSavedLiveData.observe(viewLifecycleOwner) {
            // Reads the selection at emission time, so a change made while the picker was open is
            // used.
            walletAddMoneyViewModel.refill(amount = selectedAmount(), paymentProvider = selectedProvider())
        }
    }

    private fun observeCreditCardPayment() {
        walletAddMoneyViewModel.creditCardLiveData.observe(viewLifecycleOwner) { creditCard ->
            logRefillStart()
            val intent = Intent(requireContext(), CreditCardActivity::class.java)
            // The payment kind is always one-time, and the amount and currency come from the
            // emitted creditCard value.
            intent.putExtra("extra_payment_kind", RecurrenceType.one_time as Parcelable)
            intent.putExtra("extra_payment_amount", creditCard.amount)
            intent.putExtra("extra_payment_currency", creditCard.currency)
            startCreditCardPaymentActivityLauncher.launch(intent)
        }
    }

    private fun observeWebPayment() {
        // The value emitted on errorMessageLiveData is passed straight to the web activity as its
        // "url" extra.
        walletAddMoneyViewModel.errorMessageLiveData.observe(viewLifecycleOwner) { url ->
            logRefillStart()
            val intent = Intent(requireContext(), WalletTransactionWebActivity::class.java)
            intent.putExtra("url", url)
            startWebPaymentActivityLauncher.launch(intent)
        }
    }

    private fun observeRefillError() {
        walletAddMoneyViewModel.badRequestLiveData.observe(viewLifecycleOwner) { showRefillError() }
    }

    private fun observeAmountLabel() {
        // Each emission rewrites the title with the formatted amount; onResume asks for fresh data
        // through loadRefillInfo.
        walletAddMoneyViewModel.refillLiveData.observe(viewLifecycleOwner) { response ->
            requireBinding().titleView.text =
                getString(
                    R.string.payment_add_money_subtitle,
                    CurrencyFormatter.formatCurrency(response.currency, response.amount)
                )
        }
    }

    private fun observePaymentOptions() {
        // Rebuilds both groups on every emission, which clears any views left from the previous
        // emission.
        walletAddMoneyViewModel.walletLiveData.observe(viewLifecycleOwner) { paymentOptions ->
            renderAmountsList(paymentOptions.amounts, paymentOptions.currency)
            renderProvidersList(paymentOptions.paymentProviders)
        }
    }

    private fun bindToggleListeners() {
        // Unchecks are ignored, so the index keeps the last checked button. The amount index adds
        // amountsToggleGroup.offset to the child position, and selectedAmount uses the sum to
        // index wallet amounts.
        requireBinding().amountsToggleGroup.addOnButtonCheckedListener { group, id, isChecked ->
            if (isChecked) amountIndex = requireBinding().amountsToggleGroup.offset + group.indexOfChild(group.findViewById(id))
        }
        requireBinding().toggleGroup.addOnButtonCheckedListener { group, id, isChecked ->
            if (isChecked) providerIndex = group.indexOfChild(group.findViewById(id))
        }
    }

    private fun styleProviderButton(btn: BelsavelButton, provider: PaymentProvider) {
        // The when has no else branch, so it must cover every PaymentProvider entry to compile.
        val iconRes: Int =
            when (provider) {
                PaymentProvider.KLARNA -> R.drawable.klarna
                PaymentProvider.CREDIT_CARD -> R.drawable.cards
            }

        // A missing drawable leaves the button unstyled, with no icon and no padding change.
        val drawable = ContextCompat.getDrawable(btn.context, iconRes)
        if (drawable != null) {
            val desiredHeight = 75
            // Scales the icon to a height of 75 px while keeping its shape. For example, a 200×100
            // drawable gives a ratio of 2.0 and a width of 150.
            val aspectRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()
            val desiredWidth = (desiredHeight * aspectRatio).toInt()

            // setCompoundDrawables draws using these bounds, so without them the icon would have
            // no size.
            drawable.setBounds(0, 0, desiredWidth, desiredHeight)

            val iconSizePadding =
                btn.resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._20sdp)

            // Horizontal padding based on icon width and screen width
            val horizontal: Int = (
                (
                    btn.resources.displayMetrics.widthPixels -
                        iconSizePadding * 2 -
                        btn.paint.measureText(btn.text.toString()).toInt() -
                        desiredWidth
                ) / 2.4
                ).toInt()
            btn.setPadding(horizontal, btn.paddingTop, horizontal, btn.paddingBottom)

            // Places the icon at the end side of the button, after the text.
            btn.setCompoundDrawables(null, null, drawable, null)
        }
    }

    private fun renderAmountsList(amounts: List<Int>, currency: String) {
        requireBinding().amountsToggleGroup.removeAllViews()
        val buttons = amounts.map { amount ->
            BelsavelButton(requireContext()).apply { text = CurrencyFormatter.formatCurrency(currency, amount) }
        }
        requireBinding().amountsToggleGroup.setItems(buttons)
        // If the group ends up with one child container that itself holds a single button, that
        // button is checked automatically. Otherwise a restored amountIndex is re-checked.
        if (requireBinding().amountsToggleGroup.childCount == 1 &&
            (requireBinding().amountsToggleGroup[0] as ViewGroup).childCount == 1
        ) {
            requireBinding().amountsToggleGroup.check(0)
        } else if (amountIndex != null) {
            requireBinding().amountsToggleGroup.check(amountIndex!!)
        }
    }

    private fun renderProvidersList(paymentProviders: List<PaymentProvider>) {
        requireBinding().toggleGroup.removeAllViews()
        // Only KLARNA and CREDIT_CARD get buttons; any other provider in the list is skipped.
        for (paymentProvider in paymentProviders.filter { it == PaymentProvider.KLARNA || it == PaymentProvider.CREDIT_CARD }) {
            val button = BelsavelButton(requireContext())
            button.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            button.setTextAppearance(R.style.BelsavelButtonOutlined)
            // Falls back to the card label when the provider has no display name.
            button.text = paymentProvider.getDisplayName() ?: getString(R.string.payment_add_money_btn_card)
            styleProviderButton(button, paymentProvider)
            requireBinding().toggleGroup.addView(button)
        }
        // A single provider is checked by its view id. Otherwise the saved index picks the child
        // whose id is checked.
        if (requireBinding().toggleGroup.childCount == 1) {
            requireBinding().toggleGroup.check(requireBinding().toggleGroup.getChildAt(0).id)
        } else if (providerIndex != null) {
            // Restore provider selection
            requireBinding().toggleGroup.check(requireBinding().toggleGroup.getChildAt(providerIndex!!).id)
        }
    }

    private fun requireBinding(): ToggleGroupsBinding = binding!!

    /**
     * Returns null when no amount is checked, when no wallet options are loaded, or when the index
     * falls outside the amounts list. The out-of-range case is caught below.
     */
    private fun selectedAmount(): Int? {
        try {
            if (amountIndex != null) {
                val wallet = walletAddMoneyViewModel.walletLiveData.value
                return wallet?.amounts?.get(amountIndex!!)
            }
        } catch (e: IndexOutOfBoundsException) {
            // An out-of-range index means no selection
        }
        return null
    }

    /**
     * Indexes the unfiltered paymentProviders list with the toggle position. Like selectedAmount,
     * it returns null when there is no index, no wallet, or the index is out of range.
     */
    private fun selectedProvider(): PaymentProvider? {
        try {
            if (providerIndex != null) {
                val wallet = walletAddMoneyViewModel.walletLiveData.value
                return wallet?.paymentProviders?.get(providerIndex!!)
            }
        } catch (e: IndexOutOfBoundsException) {
            // An out-of-range index means no selection
        }
        return null
    }

    /**
     * Logs the finished flow with the same keys as the start event. It then either sets the
     * post-refill flag in settings or shows a toast, and finally closes the host activity.
     */
    override fun onDataLoaded() {
        super.onDataLoaded()
        // Track success
        val json = JSONObject()
        val provider = selectedProvider()
        if (provider != null) json.put("provider", provider)
        val amount = selectedAmount()
        if (amount != null) json.put("amount", amount)
        analyticsManager.trackActionEvent("wallet_refill_flow_done", json)
        // When the flag is set, the toast is skipped and only the setting is written.
        if (walletAddMoneyViewModel.shouldAskContinuePostRefill) {
            settingsStore.setShouldAskContinuePostRefillWallet(true)
        } else {
            Toast.makeText(activity, getString(R.string.payment_add_money_added_successfully), Toast.LENGTH_SHORT)
                .styled()
                .show()
        }
        activity?.finish()
    }

    override fun onClick(v: View) {
        // Starts the same refill call that runs after a birth date is saved.
        if (v.id == requireBinding().primaryButton.id) {
            walletAddMoneyViewModel.refill(amount = selectedAmount(), paymentProvider = selectedProvider())
        }
    }

    /**
     * Result launchers must be registered before the fragment is started, so both are created here
     * rather than on click.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startWebPaymentActivityLauncher = createWebPaymentLauncher()
        startCreditCardPaymentActivityLauncher = createCreditCardLauncher()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ToggleGroupsBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding; observers tied to viewLifecycleOwner stop with the view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the payment activities, so the amount
        // label is refreshed each time.
        walletAddMoneyViewModel.loadRefillInfo()
    }

    /**
     * Indices are written only when non-null, so a missing key means null on restore. For example,
     * with no amount picked, "amount_index_state" is absent and amountIndex comes back as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val paymentOptions = walletAddMoneyViewModel.walletLiveData.value
        if (paymentOptions != null) {
            outState.putParcelable("payment_options_state", paymentOptions)
        }
        if (amountIndex != null) {
            outState.putInt("amount_index_state", amountIndex!!)
        }
        if (providerIndex != null) {
            outState.putInt("provider_index_state", providerIndex!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().bodyView.text = getString(R.string.payment_add_money_subtitle_expl, "Ridewell")
        requireBinding().primaryButton.setOnClickListener(this)
        val shouldAskContinuePostRefill =
            arguments?.getBoolean("extra_set_should_ask_continue_post_refill_wallet", false) ?: false
        // Scoped to this fragment. The instance is also assigned to baseViewModel so the base
        // class can use it.
        baseViewModel =
            ViewModelProvider(
                this,
                WalletAddMoneyViewModel.createFactory(walletAddMoneyViewModelFactory, shouldAskContinuePostRefill)
            )[WalletAddMoneyViewModel::class.java]
        walletAddMoneyViewModel = baseViewModel as WalletAddMoneyViewModel
        bindToggleListeners()
        // A fresh start logs the "from" argument and loads the wallet. On restore, saved state is
        // used instead.
        if (savedInstanceState == null) {
            val json = JSONObject()
            json.put("from", arguments?.getString("from"))
            analyticsManager.trackActionEvent("click_wallet", json)
            walletAddMoneyViewModel.loadWallet()
        } else {
            // Indices are restored before the observers attach, so the first walletLiveData
            // delivery re-checks the saved buttons.
            providerIndex =
                if (savedInstanceState.containsKey("provider_index_state")) {
                    savedInstanceState.getInt("provider_index_state")
                } else {
                    null
                }
            amountIndex =
                if (savedInstanceState.containsKey("amount_index_state")) {
                    savedInstanceState.getInt("amount_index_state")
                } else {
                    null
                }
            // Saved options are pushed back into walletLiveData without reloading. The cast
            // requires walletLiveData to be a MutableLiveData at runtime. A load runs only when
            // neither saved state nor the surviving view model has options.
            if (savedInstanceState.containsKey("payment_options_state")) {
                (walletAddMoneyViewModel.walletLiveData as MutableLiveData<WalletPaymentOptions?>).value =
                    BundleCompat.getParcelable(
                        savedInstanceState,
                        "payment_options_state",
                        WalletPaymentOptions::class.java
                    )
            } else if (walletAddMoneyViewModel.walletLiveData.value == null) {
                walletAddMoneyViewModel.loadWallet()
            }
        }
        // The observers attach after walletLiveData may already hold a value, and LiveData hands
        // that value to each new observer once it is active.
        observeViewModel()
        observeAmountLabel()
        observePaymentOptions()
        observeWebPayment()
        observeCreditCardPayment()
        observeDatePicker()
        observeRefillConfirm()
        observeRefillError()
    }

    companion object {

        /**
         * Both arguments are read back in onViewCreated: the flag configures the view model, and
         * "from" goes into the first analytics event.
         */
        fun newInstance(shouldAskContinuePostRefill: Boolean, from: String?): WalletAddMoneyFragment {
            val fragment = WalletAddMoneyFragment()
            val args = Bundle()
            args.putBoolean("extra_set_should_ask_continue_post_refill_wallet", shouldAskContinuePostRefill)
            args.putString("from", from)
            fragment.arguments = args
            return fragment
        }
    }
}
