/*
 * Runs the approval wait. onViewCreated builds a BankingSecurityWaitingApprovalViewModel from the
 * fragment arguments through the injected assisted factory, registers it as the base view model,
 * attaches observers and calls startApproval. Success arrives through the onDataLoaded override,
 * which flags a follow-up prompt for some sources, logs completion and finishes the activity with
 * RESULT_OK. Each emission of approvalStatus runs the error path instead: depending on the source
 * it records a failure flag or a canceled result, then logs errors and finishes. onToastShown
 * finishes with result code 4568.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import app.config.AppSettings
import app.ui.binding.LottieScreenBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.json.JSONObject
import payment.match.PreAuthType
import wallet.model.PaymentProvider

@AndroidEntryPoint
class BankingSecurityWaitingApprovalFragment : Hilt_BankingSecurityWaitingApprovalFragment() {
    @Inject
    lateinit var settingsStore: AppSettings

    private var binding: LottieScreenBinding? = null
    /**
     * Throws when read outside the window between onCreateView and onDestroyView.
     */
    private val getBinding: LottieScreenBinding get() = binding!!

    @Inject
    lateinit var bankingSecurityWaitingApprovalViewModelFactory: BankingSecurityWaitingApprovalViewModel.AssistedFactory

    /**
     * Same instance as baseViewModel, kept with its concrete type. It is assigned in
     * onViewCreated, so the observers and callbacks rely on that having run.
     */
    private lateinit var bankingSecurityWaitingApprovalViewModel: BankingSecurityWaitingApprovalViewModel

    companion object {
        fun newInstance(
            preAuthid: String?,
            source: String?,
            transactionId: String?,
            secureModeRedirectType: PreAuthType?,
        ): BankingSecurityWaitingApprovalFragment {
            val fragment = BankingSecurityWaitingApprovalFragment()
            val args = Bundle()
            args.putString("extra_pre_authorization_id", preAuthid)
            args.putString("extra_source", source)
            args.putString("extra_transaction_id", transactionId)
            args.putParcelable("extra_secure_mode_redirect_type", secureModeRedirectType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LottieScreenBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments nothing is built or started, and the lateinit view model stays
        // unassigned.
        arguments?.let { args ->
            val preAuthorizationId = args.getString("extra_pre_authorization_id")
            val source = args.getString("extra_source")
            val transactionId = args.getString("extra_transaction_id")
            val secureModeRedirectType: PreAuthType? =
                BundleCompat.getParcelable(
                    args,
                    "extra_secure_mode_redirect_type",
                    PreAuthType::class.java,
                )
            // The argument order here is id, transaction id, source, unlike newInstance, which
            // takes source before transaction id.
            val bankingSecureModeViewModelFactory =
                BankingSecurityWaitingApprovalViewModel.provideFactory(
                    bankingSecurityWaitingApprovalViewModelFactory,
                    preAuthorizationId,
                    transactionId,
                    source,
                    secureModeRedirectType,
                )

            setBaseViewModel(
                ViewModelProvider(
                    this,
                    bankingSecureModeViewModelFactory,
                )[BankingSecurityWaitingApprovalViewModel::class.java],
            )

            bankingSecurityWaitingApprovalViewModel =
                baseViewModel as BankingSecurityWaitingApprovalViewModel

            // Both observer setups run before startApproval, so listeners are in place when the
            // approval work begins.
            observeViewModel()
            observeState()

            bankingSecurityWaitingApprovalViewModel.startApproval()
        }
    }

    private fun observeState() {
        bankingSecurityWaitingApprovalViewModel.approvalStatus.observe(
            viewLifecycleOwner,
        ) { isPaymentApproved: Boolean ->
            bankingSecurityWaitingApprovalViewModel.source?.let {
                // Failure handling depends on the source. ticket_checker, favorite_user and match
                // record a failure flag in settingsStore, while wallet and card_registration set
                // RESULT_CANCELED. Any other source, or a null one, does neither. Where no result
                // is set, Android's default of RESULT_CANCELED applies.
                when (it) {
                    "ticket_checker" -> settingsStore.setShouldShowBankingSecureModeFailed(
                        true,
                    )

                    "favorite_user" -> settingsStore.setShouldShowBankingSecureModeFailed(
                        true,
                    )

                    "wallet" -> activity?.setResult(Activity.RESULT_CANCELED)
                    "match" -> settingsStore.setShouldShowBankingSecureModeFailed(
                        true,
                    )

                    "card_registration" -> activity?.setResult(Activity.RESULT_CANCELED)
                }
            }
            val event = JSONObject().apply {
                put("type", bankingSecurityWaitingApprovalViewModel.transactionKind)
            }
            analyticsManager.trackActionEvent(
                "payment_secure_mode_flow_error",
                event,
            )
            // Wallet failures also log a separate refill error that names the credit card
            // provider.
            if (bankingSecurityWaitingApprovalViewModel.source == "wallet") {
                val event = JSONObject().apply {
                    put(
                        "provider",
                        PaymentProvider.CREDIT_CARD,
                    )
                }
                analyticsManager.trackActionEvent(
                    "wallet_refill_flow_error",
                    event,
                )
            }
            // Finishing here, whatever the Boolean value, means the screen ends on the first
            // status update.
            activity?.finish()
        }
    }

    override fun onDataLoaded() {
        bankingSecurityWaitingApprovalViewModel.source?.let {
            // Only ticket_checker, favorite_user and match set the post-secure-mode prompt flag.
            // wallet, card_registration and any other source finish with the result alone.
            when (it) {
                "ticket_checker" -> settingsStore.setShouldAskContinuePostSecureMode(
                    true,
                )

                "favorite_user" -> settingsStore.setShouldAskContinuePostSecureMode(
                    true,
                )

                "match" -> settingsStore.setShouldAskContinuePostSecureMode(
                    true,
                )
            }
        }
        val event = JSONObject().apply {
            put("type", bankingSecurityWaitingApprovalViewModel.transactionKind)
        }
        analyticsManager.trackActionEvent(
            "payment_secure_mode_flow_done",
            event,
        )
        // RESULT_OK is set before finish so that it is delivered to whoever launched this
        // activity.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun onToastShown() {
        // 4568 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller can tell this exit
        // apart from both.
        activity?.setResult(4568)
        activity?.finish()
    }
}
