/*
 * Web fragment for the FAQ whose external-link hook opens the requested address in another app;
 * newInstance passes the address through the "url" argument.
 */
package fr.belsavel.belsavel.app.ui.screens.others.webview.faq

import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewFragment
import app.util.Logger

class FaqWebFragment : WebViewFragment() {

    companion object {
        fun newInstance(url: String?): WebViewFragment {
            val fragment = FaqWebFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun openExternalUrl(view: WebView?, request: WebResourceRequest?) {
        try {
            // Any launch failure, such as no installed app able to view the address, is caught and
            // only logged, so the screen stays open.
            startActivity(Intent(Intent.ACTION_VIEW, request?.url))
        } catch (e: Exception) {
            Logger.instance.logVerbose("Tamed", "WebViewFragment error: ${e.message}")
        }
    }
}
