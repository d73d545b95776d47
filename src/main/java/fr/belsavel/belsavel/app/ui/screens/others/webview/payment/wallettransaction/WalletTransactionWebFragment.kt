/*
 * Shows a payment page and, once it redirects to the payment callback, returns the transaction id
 * to the caller as a successful result.
 */
package fr.belsavel.belsavel.app.ui.screens.others.webview.payment.wallettransaction

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewFragment
import app.util.UrlUtils

class WalletTransactionWebFragment : WebViewFragment() {

    override fun onPageNavigated(url: String?, host: String, path: String) {

        // Return the transaction id once the payment page redirects back
        if (path.endsWith("web_payment_redirect_callback", true)) {
            val transactionId = UrlUtils.instance.getQueryParameter(Uri.parse(url), "transactionId")

            Intent().apply {
                putExtra("extra_transaction_id", transactionId)
            }.let { data ->
                activity?.apply {
                    // RESULT_OK is set whatever the parameter holds, so a successful result alone
                    // does not prove an id came back.
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        }
    }

    companion object {
        fun newInstance(url: String?): WebViewFragment {
            val fragment = WalletTransactionWebFragment()
            fragment.arguments = Bundle().apply {
                putString("url", url)
            }
            return fragment
        }
    }
}
