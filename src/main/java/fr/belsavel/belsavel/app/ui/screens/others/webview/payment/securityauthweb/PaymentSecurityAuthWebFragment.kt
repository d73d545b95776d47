/*
 * Runs the secure-mode authentication page of a payment. When the page reaches its redirect
 * callback, it hands the returned id to a waiting-approval screen. The pre-authorization type that
 * newInstance stores in the arguments decides whether the pre-authorization id or the transaction
 * id is sent. The waiting screen is started through a result launcher registered in onCreate, and
 * its result code becomes the host activity's result before the activity finishes.
 */
package fr.belsavel.belsavel.app.ui.screens.others.webview.payment.securityauthweb

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.BundleCompat
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityContract
import fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval.BankingSecurityWaitingApprovalActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewFragment
import payment.match.PreAuthType
import app.util.Logger
import app.util.UrlUtils

class PaymentSecurityAuthWebFragment : WebViewFragment() {
    /**
     * Set in onCreate. Reading it earlier throws because the lateinit is still uninitialized.
     */
    private lateinit var bankingSecurityWaitingApprovalActivityLauncher: ActivityResultLauncher<Intent>

    override fun onPageNavigated(url: String?, host: String, path: String) {

        // Catch the secure mode redirect callback and forward the received ids
        if (path.endsWith("/secure_mode_redirect_callback", true)) {
            val preAuthorizationId = UrlUtils.instance.getQueryParameter(Uri.parse(url), "preAuthorizationId")
            val transactionId = UrlUtils.instance.getQueryParameter(Uri.parse(url), "transactionId")
            val source = UrlUtils.instance.getQueryParameter(Uri.parse(url), "source")
            Logger.instance.logVerbose("Tamed", "PaymentSecurityAuthWebFragment.catchRedirectionPage $url")
            Logger.instance.logVerbose("Tamed", "PaymentSecurityAuthWebFragment.catchRedirectionPage preAuthId = $preAuthorizationId")
            Logger.instance.logVerbose("Tamed", "PaymentSecurityAuthWebFragment.catchRedirectionPage transactionId = $transactionId")
            Logger.instance.logVerbose("Tamed", "PaymentSecurityAuthWebFragment.catchRedirectionPage source = $source")

            // Read back from the key written by newInstance. If it is missing, nothing happens and
            // the page stays open.
            val redirectType = arguments?.let { BundleCompat.getParcelable(it, "extra_secure_mode_redirect_type", PreAuthType::class.java) }
            redirectType?.let {
                when (it) {
                    // Pre-authorization types forward preAuthorizationId under the
                    // pre-authorization extra. For example, a match_pre_auth callback with
                    // preAuthorizationId=7 launches the waiting screen with
                    // extra_pre_authorization_id "7".
                    PreAuthType.add_credit_pre_auth,
                    PreAuthType.match_pre_auth,
                    PreAuthType.ticket_check_pre_auth -> {
                        launchWaitingApproval(it, "extra_pre_authorization_id", preAuthorizationId, source)
                    }
                    // Transaction types forward transactionId instead. Any other type falls to the
                    // empty branch, and the callback is ignored.
                    PreAuthType.wallet_transaction,
                    PreAuthType.ticket_check_transaction -> {
                        launchWaitingApproval(it, "extra_transaction_id", transactionId, source)
                    }
                    else -> {}
                }
            }

        }
    }

    /**
     * Registration has to happen before the fragment is started, which is why it is called from
     * onCreate.
     */
    private fun createResultLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(StartActivityContract()) { result: ActivityResult ->
            finishWithResult(this, result)
        }
    }

    /**
     * Only the result code of the waiting screen is passed on; its result data is not copied.
     */
    private fun finishWithResult(fragment: PaymentSecurityAuthWebFragment, result: ActivityResult) {
        fragment.activity?.setResult(result.resultCode)
        fragment.activity?.finish()
    }

    /**
     * Without an id there is nothing to approve, so the host ends as cancelled. With an id, the
     * waiting screen is launched and the host stays open until its result arrives. If the fragment
     * has no activity, nothing is launched.
     */
    private fun launchWaitingApproval(type: PreAuthType?, idExtra: String?, id: String?, source: String?) {
        if (id == null) {
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        } else {
            activity?.let { activity ->
                val intent = Intent(activity, BankingSecurityWaitingApprovalActivity::class.java).apply {
                    putExtra(idExtra, id)
                    // The cast picks the Parcelable overload of putExtra. The value is non-null
                    // here because both callers pass the matched enum value.
                    putExtra("extra_secure_mode_redirect_type", type as Parcelable)
                    putExtra("extra_source", source)
                }

                bankingSecurityWaitingApprovalActivityLauncher.launch(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bankingSecurityWaitingApprovalActivityLauncher = createResultLauncher()
    }

    companion object {
        fun newInstance(url: String?, redirectType: PreAuthType?): WebViewFragment {
            val fragment = PaymentSecurityAuthWebFragment()
            fragment.arguments = Bundle().apply {
                putString("url", url)
                putParcelable("extra_secure_mode_redirect_type", redirectType)
            }
            return fragment
        }
    }
}
