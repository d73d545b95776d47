/*
 * Tests each web screen: it must load its page from the URL it was given, then react to a
 * navigation to its callback address. The open helper starts a screen, checks the first load,
 * simulates navigation by calling the WebView client's onPageStarted with the callback URL, then
 * idles. Each test then reads the result intent set by the screen, or the next activity it
 * started. A BackendServer is started and signed in before every test.
 */
package fr.belsavel.belsavel.app.ui.screens.others

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.webkit.WebView
import app.social.SocialProvider
import app.config.SessionPrefs
import backend.BackendServer
import fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval.BankingSecurityWaitingApprovalActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.norralin.NorraLinWebActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.payment.securityauthweb.PaymentSecurityAuthWebActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.payment.wallettransaction.WalletTransactionWebActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.signature.UniversignActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.sso.SSOAuthenticationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.match.PreAuthType
import start.Screens

/**
 * The web screens: each loads its page from the backend stand-in and, when the page navigates to its
 * callback address, hands the callback's answer back to the screen that opened it.
 */
@RunWith(RobolectricTestRunner::class)
class WebScreensTest {
    private lateinit var server: BackendServer

    @Before
    fun signIn() {
        server = BackendServer.start()
        Screens.signInAndRebuild(server)
    }

    @After
    fun stop() = server.stop()

    /**
     * Every web screen is expected to have a WebView with the id name "web_view".
     */
    private fun web(activity: Activity) = Screens.view<WebView>(activity, "web_view")

    /** Loads the screen's page, then lets the page navigate to [callback]. */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent, callback: String): T {
        val screen = Screens.start(cls, intent)
        // The first page loaded must be exactly the intent's "url" extra.
        assertEquals(intent.getStringExtra("url"), shadowOf(web(screen)).lastLoadedUrl)
        // Calling onPageStarted directly stands for the page navigating to callback. No real page
        // load happens in Robolectric.
        shadowOf(web(screen)).webViewClient.onPageStarted(web(screen), callback, null)
        // Idling lets the screen finish any work it posted after seeing the callback.
        Screens.idle()
        return screen
    }

    /**
     * The intent the screen passed to setResult.
     */
    private fun result(screen: Activity) = shadowOf(screen).resultIntent

    @Test
    fun flashInfoPageComesFromTheServer() {
        val screen = Screens.start(WebViewActivity::class.java, Intent().putExtra("flash_info_page_name", "strike"))
        // The screen builds the address from the server's base URL and the page name, so "strike"
        // becomes /flash_info/?p=strike.
        assertEquals(server.baseUrl() + "/flash_info/?p=strike", shadowOf(web(screen)).lastLoadedUrl)
    }

    /** The headers that the screen sent with its last page load. */
    private fun headersSent(screen: Activity) = shadowOf(web(screen)).lastAdditionalHttpHeaders.orEmpty()

    @Test
    fun onlyTheBackendsPagesGetTheSessionToken() {
        val backend = Screens.start(WebViewActivity::class.java, Intent().putExtra("flash_info_page_name", "strike"))
        // Pages on the backend get the session token as "Token <token>", plus an Accept-Language
        // header.
        assertEquals("Token " + SessionPrefs(Screens.app).token, headersSent(backend)["Authorization"])
        assertTrue(headersSent(backend).containsKey("Accept-Language"))
        // An outside URL is loaded unchanged but without the Authorization header.
        val other = Screens.start(WebViewActivity::class.java, Intent().putExtra("url", "https://www.example.org/"))
        assertEquals("https://www.example.org/", shadowOf(web(other)).lastLoadedUrl)
        assertFalse(headersSent(other).containsKey("Authorization"))
    }

    @Test
    fun walletPaymentPageReturnsItsTransaction() {
        val screen = open(WalletTransactionWebActivity::class.java, Intent().putExtra("url", server.baseUrl() + "/web_payment/t1"),
            server.baseUrl() + "/web_payment_redirect_callback?transactionId=t1")
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("t1", result(screen).getStringExtra("extra_transaction_id"))
    }

    @Test
    fun secureModePageGoesOnToTheApprovalWait() {
        val screen = open(PaymentSecurityAuthWebActivity::class.java, Intent().putExtra("url", server.baseUrl() + "/secure_mode/p1")
            .putExtra("extra_secure_mode_redirect_type", PreAuthType.match_pre_auth as Parcelable),
            server.baseUrl() + "/secure_mode_redirect_callback?preAuthorizationId=p1")
        // For a match pre-auth, the callback starts the approval wait screen instead of only
        // setting a result. The pre-authorization id is copied from the callback's
        // preAuthorizationId parameter.
        val next = Screens.nextStarted(screen)
        assertEquals(BankingSecurityWaitingApprovalActivity::class.java.name, next.component!!.className)
        assertEquals("p1", next.getStringExtra("extra_pre_authorization_id"))
    }

    @Test
    fun signaturePageReturnsItsOutcome() {
        val screen = open(UniversignActivity::class.java, Intent().putExtra("url", server.baseUrl() + "/files/doc1"),
            "https://sign.rideshare.example/redirect_uri_document_cee?outcome=signed")
        assertEquals("signed", result(screen).getStringExtra("outcome"))
    }

    @Test
    fun partnerLinkPageReturnsItsRedirect() {
        val redirect = server.baseUrl() + "/norralin/callback"
        val screen = open(NorraLinWebActivity::class.java, Intent().putExtra("url", server.baseUrl() + "/norralin/")
            .putExtra("redirect_uri", redirect), "$redirect?code=42")
        assertEquals("$redirect?code=42", result(screen).getStringExtra("redirect_uri"))
    }

    @Test
    fun ssoPageReturnsTheProvidersToken() {
        val host = android.net.Uri.parse(server.baseUrl()).host
        // The provider names the server's host and the callback path /sso/idfm/callback.
        val provider = SocialProvider("idfm", "Idfm", 0, host, "/sso/idfm/callback")
        val screen = open(SSOAuthenticationActivity::class.java, Intent().putExtra("url", server.baseUrl() + "/sso/idfm/")
            .putExtra("extra_token_provider_with_sso", provider), server.baseUrl() + "/sso/idfm/callback?idfm_token=tok")
        // The token is returned under the provider-named key "idfm_token".
        assertEquals("tok", result(screen).getStringExtra("idfm_token"))
        // A page elsewhere on the provider's host is no callback: the screen stays.
        val other = open(SSOAuthenticationActivity::class.java, Intent().putExtra("url", server.baseUrl() + "/sso/idfm/")
            .putExtra("extra_token_provider_with_sso", provider), server.baseUrl() + "/sso/idfm/login?idfm_token=tok")
        assertEquals(false, other.isFinishing)
    }
}
