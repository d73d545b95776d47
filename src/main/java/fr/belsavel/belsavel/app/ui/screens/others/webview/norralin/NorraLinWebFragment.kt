/*
 * Watches navigation in a web view and ends the host activity once a page reaches the redirect URI
 * given in the arguments. onViewCreated splits that URI into host and path, and onPageNavigated
 * compares each navigated page against both, ignoring case. On a match the full navigated URL is
 * returned with RESULT_OK under ARG_REDIRECT_URI and the activity finishes. Only host and path are
 * compared, so the returned URL keeps anything else it carries.
 */
package fr.belsavel.belsavel.app.ui.screens.others.webview.norralin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewFragment
import app.util.Logger
import java.net.URL

class NorraLinWebFragment : WebViewFragment() {
    private lateinit var hostRedirectUri: String
    private lateinit var pathRedirectUri: String

    override fun onPageNavigated(
        url: String?,
        host: String,
        path: String,
    ) {
        if (
            !host.equals(hostRedirectUri, ignoreCase = true) ||
            !path.equals(
                pathRedirectUri,
                ignoreCase = true,
            )
        ) {
            return
        }

        Logger.logVerbose("Tamed", "NorraLinWebFragment.catchRedirectionPage $url")

        val resultIntent =
            Intent().apply {
                putExtra(ARG_REDIRECT_URI, url.toString())
            }

        activity?.apply {
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val redirectUri = arguments?.getString(ARG_REDIRECT_URI)
        if (redirectUri != null) {
            // Host and path are extracted once here, so each navigation callback compares plain
            // strings.
            hostRedirectUri = URL(redirectUri).host
            pathRedirectUri = URL(redirectUri).path
        }
    }

    companion object {
        const val ARG_REDIRECT_URI = "redirect_uri"

        fun newInstance(
            url: String?,
            redirectUri: String?,
        ): WebViewFragment {
            return NorraLinWebFragment().apply {
                arguments =
                    Bundle().apply {
                        putString("url", url)
                        putString(ARG_REDIRECT_URI, redirectUri)
                    }
            }
        }
    }
}
