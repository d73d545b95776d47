/*
 * Shows a URL in a WebView and attaches backend headers only to loads aimed at the backend host or
 * its subdomains. onViewCreated configures the web view, installs its clients and loads the url
 * argument set by newInstance. Every link the page follows passes through shouldOverrideUrlLoading
 * to openExternalUrl. That method reloads web schemes in place and hands any other scheme to an
 * ACTION_VIEW activity. Subclasses hook in through onPageNavigated and onPageLoadFailed, and page
 * scripts can finish the activity through the WebViewBridge object.
 */
package fr.belsavel.belsavel.app.ui.screens.others.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.binding.WebViewBinding
import app.config.AppSettings
import app.config.SessionPrefs
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject
import app.util.DeviceInfo
import app.util.LocaleManager
import app.util.Logger

open class WebViewFragment : Hilt_WebViewFragment() {

    @Inject
    lateinit var languageUtils: LocaleManager
    @Inject
    lateinit var settingsStore: AppSettings
    @Inject
    lateinit var sessionStore: SessionPrefs
    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: WebViewBinding? = null

    override fun trackScreenView() {}
    private val requireBinding get() = binding!!

    /**
     * shouldOverrideUrlLoading returns true, which cancels the web view's own navigation, so this
     * method must reload http, https and file URLs itself. Headers are recomputed for the new
     * host: a link to a backend subdomain carries the token, while a third-party link gets an
     * empty map. Any other scheme goes to an external activity, and if none can handle it the
     * exception is only logged.
     */
    open fun openExternalUrl(view: WebView?, request: WebResourceRequest?) {
        if (request?.url?.scheme == "http"
            || request?.url?.scheme == "https"
            || request?.url?.scheme == "file"
        ) {
            view?.loadUrl(request.url.toString(), backendHeaders(request.url))
        } else {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, request?.url))
            } catch (e: Exception) {
                Logger.logVerbose("RideGo", "WebViewFragment error: " + e.message)
            }
        }
    }

    /**
     * Called from onPageStarted with the parsed host and path; does nothing by default.
     */
    open fun onPageNavigated(url: String?, host: String, path: String) {}
    /**
     * Called only for host lookup failures on http or https pages; does nothing by default.
     */
    open fun onPageLoadFailed(view: WebView?) {}

    private fun loadUrl(url: String) {
        Logger.logVerbose("RideGo", "WebViewFragment start load : $url")
        requireBinding.webView.loadUrl(url, backendHeaders(Uri.parse(url)))
    }

    /**
     * The language, user agent and session token that a page load sends to the backend's own host
     * or its subdomains, and to no other host. A web view sends only the headers given with the
     * load, not those written into the request that it hands to shouldInterceptRequest.
     */
    private fun backendHeaders(url: Uri?): Map<String, String> {
        val headers = HashMap<String, String>()
        val backendHost = Uri.parse(settingsStore.getBaseUrls()[1]).host
        // The isAdded check comes first because requireContext throws once the fragment is
        // detached.
        if (isAdded && url?.host?.let { it == backendHost || it.endsWith(".$backendHost") } == true) {
            headers.put("Accept-Language", languageUtils.languageCode)
            headers.put(
                "User-Agent",
                DeviceInfo.getInstance(requireContext()).getUserAgent()
            )
            // The Authorization header is only added when a token is stored.
            sessionStore.token?.let { authToken -> headers.put("Authorization", "Token $authToken") }
        }
        return headers
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = WebViewBinding.inflate(inflater, container, false)
        .also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cache is cleared each time the view is created, so LOAD_CACHE_ELSE_NETWORK below
        // only reuses resources fetched since then.
        requireBinding.webView.clearCache(true)
        requireBinding.webView.settings.javaScriptEnabled = true
        requireBinding.webView.settings.builtInZoomControls = false
        requireBinding.webView.settings.setSupportZoom(true)
        requireBinding.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        requireBinding.webView.settings.useWideViewPort = false
        requireBinding.webView.settings.domStorageEnabled = true
        // Page JavaScript reaches closeScreen as WebViewBridge.closeScreen().
        requireBinding.webView.addJavascriptInterface(JavascriptBridge(), "WebViewBridge")
        requireBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Progress callbacks can arrive after onDestroyView, when the binding is already
                // null.
                if (!isAdded) return
                requireBinding.progressBar.visibility = View.VISIBLE
                requireBinding.progressBar.progress = newProgress
                // The bar is shown on every update and hidden once progress reaches 100.
                if (newProgress == 100) {
                    requireBinding.progressBar.visibility = View.GONE
                }
            }
        }
        requireBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                Logger.logVerbose("RideGo", "WebViewFragment onPageFinished : $url")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                try {
                    // java.net.URL rejects a null url or a scheme it has no handler for. In that
                    // case the catch below only logs, and onPageNavigated is skipped.
                    val host = URL(url).host
                    val path = URL(url).path
                    Logger.logVerbose(
                        "RideGo",
                        "WebViewFragment onPageStarted : $url\nhost=$host\npath=$path"
                    )
                    onPageNavigated(url, host!!, path!!)
                } catch (e: MalformedURLException) {
                    Logger.logVerbose("RideGo", "WebViewFragment onPageStarted : not an url $url")
                }
            }

            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?,
                e: WebResourceError?,
            ) {
                Logger.logVerbose(
                    "RideGo",
                    "WebViewFragment onReceivedError : (${e?.errorCode}) ${e?.description}"
                )
                // Only DNS failures on an http or https page reach the subclass; every other error
                // is only logged.
                if (e?.errorCode == ERROR_HOST_LOOKUP) {
                    if (view?.url?.startsWith("http") == true) {
                        onPageLoadFailed(view)
                    }
                }
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?,
            ): WebResourceResponse? {
                // The auth token is kept out of the log
                Logger.logVerbose(
                    "RideGo",
                    "WebViewFragment headers = ${request?.requestHeaders?.filterKeys { it != "Authorization" }}"
                )
                // Returning super's result lets the web view fetch the resource normally.
                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                openExternalUrl(view, request)
                return true
            }
        }
        // An empty string is loaded when no url argument was set.
        loadUrl(arguments?.getString("url") ?: "")
    }


    inner class JavascriptBridge {
        @JavascriptInterface
        fun closeScreen() {
            // Does nothing if the fragment is no longer attached to an activity.
            activity?.finish()
        }
    }

    companion object {
        /**
         * The url is stored in the arguments so that it survives recreation; onViewCreated reads
         * it back from there.
         */
        fun newInstance(url: String?): WebViewFragment = WebViewFragment().apply {
            arguments = Bundle().apply { putString("url", url) }
        }
    }
}
