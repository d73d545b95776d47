/*
 * Shows the pre-authorization alert text and, when the primary button is tapped, sends the user to
 * PaymentSecurityAuthWebActivity with the redirect URL and type. Arguments written by newInstance
 * are read back in onViewCreated for the body text and type, and in onClick for the URL, so the
 * keys must stay in sync. The launcher is registered in onCreate. Its callback copies the web
 * screen's result code and data onto the host activity and finishes it, so the original caller
 * receives the web flow's outcome directly.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.alert

import dagger.hilt.android.AndroidEntryPoint
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import app.ui.base.ScreenFragment
import app.ui.binding.BodyButtonBinding
import app.util.CurrencyFormatter
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.others.webview.payment.securityauthweb.PaymentSecurityAuthWebActivity
import org.json.JSONObject
import payment.match.PreAuthType

@AndroidEntryPoint
class BankingSecurityAlertFragment : Hilt_BankingSecurityAlertFragment(), View.OnClickListener {
    private var binding: BodyButtonBinding? = null
    /**
     * Non-null view binding, valid only between onCreateView and onDestroyView; it throws if read
     * outside that window.
     */
    private val getBinding: BodyButtonBinding get() = binding!!

    private lateinit var paymentSecurityAuthWebActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Copied from the arguments in onViewCreated, so onClick can log and forward it without
     * reading the bundle again.
     */
    private var redirectType: PreAuthType? = null

    private fun registerAuthLauncher(): ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        activity?.setResult(result.resultCode, result.data)
        activity?.finish()
    }

    companion object {
        fun newInstance(
            secureModeRedirectUrl: String,
            secureModeRedirectAmount: Int,
            secureModeRedirectCurrency: String,
            secureModeRedirectType: PreAuthType?,
        ): BankingSecurityAlertFragment {
            val fragment = BankingSecurityAlertFragment()
            val args = Bundle()
            args.putString("extra_secure_mode_redirect_url", secureModeRedirectUrl)
            args.putInt("extra_secure_mode_redirect_amount", secureModeRedirectAmount)
            args.putString("extra_secure_mode_redirect_currency", secureModeRedirectCurrency)
            args.putParcelable("extra_secure_mode_redirect_type", secureModeRedirectType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration has to happen during creation, before the fragment is started. The Activity
        // Result API throws if registration happens later, for example inside onClick.
        paymentSecurityAuthWebActivityLauncher = registerAuthLauncher()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BodyButtonBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference because the fragment can outlive its view, for example while on
        // the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { args ->

            val secureModeRedirectCurrency =
                args.getString("extra_secure_mode_redirect_currency")
            val secureModeRedirectAmount =
                args.getInt("extra_secure_mode_redirect_amount")
            val secureModeRedirectType: PreAuthType? =
                BundleCompat.getParcelable(
                    args,
                    "extra_secure_mode_redirect_type",
                    PreAuthType::class.java,
                )
            redirectType = secureModeRedirectType
            // A null type falls into the else branch and shows the amount text. Only
            // wallet_transaction and ticket_check_transaction get the transaction text, which has
            // no amount.
            getBinding.bodyView.text = when (secureModeRedirectType) {
                PreAuthType.wallet_transaction, PreAuthType.ticket_check_transaction -> getString(R.string.banking_security_alert_transaction_body)
                else -> String.format(
                    getString(R.string.banking_security_alert_amount_body),
                    CurrencyFormatter.formatCents(
                        secureModeRedirectCurrency,
                        secureModeRedirectAmount,
                    ),
                )
            }
            getBinding.primaryButton.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        if (v != null && v.id == getBinding.primaryButton.id) {
            val secureModeRedirectUrl =
                arguments?.getString("extra_secure_mode_redirect_url")

            // JSONObject.put with a null value removes the key, so a missing type yields an event
            // with no type field.
            val event = JSONObject().apply {
                put("type", redirectType)
            }
            analyticsManager.trackActionEvent(
                "payment_secure_mode_flow_start",
                event,
            )

            paymentSecurityAuthWebActivityLauncher.launch(
                Intent(
                    activity,
                    PaymentSecurityAuthWebActivity::class.java,
                ).apply {
                    putExtra(
                        "url",
                        secureModeRedirectUrl,
                    )
                    putExtra(
                        "extra_secure_mode_redirect_type",
                        redirectType as Parcelable?,
                    )
                },
            )
        }
    }
}
