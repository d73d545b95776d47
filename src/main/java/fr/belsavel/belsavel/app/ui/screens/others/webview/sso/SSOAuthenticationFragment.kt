/*
 * Ends a social sign-in web flow. On each navigation the page's host and path are compared,
 * ignoring case, with the SocialProvider held in the arguments. On a match the provider's token
 * query parameter is read from the URL and returned, together with the provider, as RESULT_OK
 * before the activity finishes. The provider reaches the arguments only through newInstance.
 */
package fr.belsavel.belsavel.app.ui.screens.others.webview.sso

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.BundleCompat
import app.social.SocialProvider
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewFragment
import app.util.UrlUtils

class SSOAuthenticationFragment : WebViewFragment() {
    override fun onPageNavigated(
        url: String?,
        host: String,
        path: String,
    ) {
        val args = arguments

        // Without arguments there is no provider to match against, so every page is ignored.
        if (args == null) return

        val provider: SocialProvider? = BundleCompat.getParcelable(args, EXTRA_TOKEN_PROVIDER_WITH_SSO, SocialProvider::class.java)

        if (provider == null || !host.equals(provider.host, ignoreCase = true) ||
            !path.equals(provider.path, ignoreCase = true)
        ) {
            return
        }

        val tokenValue = UrlUtils.getQueryParameter(Uri.parse(url), provider.tokenParam)
        val resultIntent =
            Intent().apply {
                // The token is stored under the provider's own parameter name, so the caller reads
                // it back with the same tokenParam key.
                putExtra(provider.tokenParam, tokenValue)
                putExtra(EXTRA_TOKEN_PROVIDER_WITH_SSO, provider)
            }

        activity?.apply {
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    companion object {
        const val EXTRA_TOKEN_PROVIDER_WITH_SSO: String = "extra_token_provider_with_sso"

        fun newInstance(
            url: String?,
            provider: SocialProvider?,
        ): WebViewFragment {
            return SSOAuthenticationFragment().apply {
                arguments =
                    Bundle().apply {
                        putString("url", url)
                        putParcelable(EXTRA_TOKEN_PROVIDER_WITH_SSO, provider)
                    }
            }
        }
    }
}
