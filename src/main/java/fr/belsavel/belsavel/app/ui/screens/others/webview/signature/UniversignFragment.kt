/*
 * Shows a web page in a fragment. When navigation reaches the redirect_uri_document_cee path on
 * the expected host, it returns the outcome query parameter to the caller and closes the host
 * activity.
 */
package fr.belsavel.belsavel.app.ui.screens.others.webview.signature

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewFragment
import app.util.Logger
import app.util.UrlUtils

class UniversignFragment : WebViewFragment() {
    override fun onPageNavigated(url: String?, host: String, path: String) {
        //Catch event of the universign page
        if (host.endsWith("rideshare.example", true) && path.endsWith("/redirect_uri_document_cee", true)) {
            Logger.instance.logVerbose("Tamed", "UniversignFragment.catchRedirectionPage $url")
            val outcome = UrlUtils.instance.getQueryParameter(Uri.parse(url), "outcome")
            Intent().apply {
                putExtra("outcome", outcome)
            }.let { data ->
                activity?.apply {
                    // RESULT_OK is set for every outcome value, so the caller has to read the
                    // outcome extra to learn how the page ended.
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        }
    }

    companion object {
        fun newInstance(url: String?): WebViewFragment =
                UniversignFragment().apply {
                    arguments = Bundle().apply {
                        putString("url", url)
                    }
                }
    }
}
