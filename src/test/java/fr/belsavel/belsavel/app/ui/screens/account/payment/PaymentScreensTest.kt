/*
 * Exercises the payment screens end to end against a BackendServer that is started, and signed
 * into, before each test. A birth date is put on the profile so the forms can hide their
 * birth-date fields. Helpers fill the bank-account and card forms by view name, create a wallet
 * top-up through the API and open the waiting-for-approval screen for it. Results are read back
 * through the ApiClient: the bank account from the user's birthPlace, the card from photo and the
 * wallet from its balance. Amounts travel in hundredths, so 2000 is shown as 20,00 and 1250 as
 * 12,50.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.checkWalletTransaction
import app.api.getPaymentWebUrl
import app.api.getWalletBalance
import app.config.AppSettings
import app.api.getUser
import app.api.postMangoBankAccountRegistration
import app.api.updateUser
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.alert.BankingSecurityAlertActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval.BankingSecurityWaitingApprovalActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardEditActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.iban.IbanActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.iban.IbanRibEditActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.payment.PaymentActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.transactionhistory.WalletTransactionHistoryActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.payment.securityauthweb.PaymentSecurityAuthWebActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.payment.wallettransaction.WalletTransactionWebActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import payment.match.PreAuthType
import java.net.HttpURLConnection
import java.net.URL
import start.Screens

/** The user's means of payment: the overview, the bank account form, the wallet. */
@RunWith(RobolectricTestRunner::class)
class PaymentScreensTest {

    private lateinit var server: BackendServer
    private val api get() = ApiClient.getInstance(Screens.app)
    /**
     * This is the compact form of the number that the tests type with spaces, and the server is
     * expected to hold this form.
     */
    private val iban = "FR7630006000011234567890189"

    @Before fun signIn() {
        server = BackendServer.start()
        Screens.signIn(server)
        // With a birth date on the profile, the forms hide their birth-date field, which
        // fillBankAccount and fillCard wait for.
        api.updateUser(bundleOf("birth_date" to "1990-05-04"), api.getUser().getOrThrow().id).getOrThrow()
        Screens.sync()
    }

    @After fun stop() = server.stop()

    /**
     * Fills and submits a bank-account form. The default screen is IbanActivity, and
     * IbanRibEditActivity is filled through the same field names. Returns the form so callers can
     * read its toasts, dialogs or result.
     */
    private fun fillBankAccount(iban: String, screen: Class<out Activity> = IbanActivity::class.java): Activity {
        val form = Screens.start(screen)
        // The birth date comes from the profile; its field hides once it has.
        Screens.await { Screens.view<View>(form, "second_input").visibility == View.GONE }
        // Every field except second_input, the hidden birth date, gets a value.
        for ((field, value) in listOf("first_input" to "1 rue de la Paix", "third_input" to "Paris", "fourth_input" to iban,
                "fifth_input" to "Ada Lovelace", "sixth_input" to "75002"))
            Screens.view<BelsavelFormTextField>(form, field).text = value
        Screens.view<View>(form, "submit_button").performClick()
        return form
    }

    @Test
    fun bankAccountIsRegisteredOnTheServer() {
        fillBankAccount("FR76 3000 6000 0112 3456 7890 189")
        // The typed number has spaces, so the check passes only once the server holds the compact
        // form in birthPlace.
        Screens.await { api.getUser().getOrThrow().birthPlace == iban }
    }

    @Test
    fun aBankAccountWithAWrongChecksumIsRefused() {
        // This number differs from the accepted one in the last digit alone: 188 instead of 189.
        val form = fillBankAccount("FR76 3000 6000 0112 3456 7890 188")
        Screens.idle()
        assertEquals(form.getString(R.string.invalid_iban_error), ShadowToast.getTextOfLatestToast())
        // birthPlace staying null shows the refusal came before anything reached the server.
        assertNull(api.getUser().getOrThrow().birthPlace)
    }

    @Test
    fun overviewShowsTheRegisteredBankAccount() {
        // The account is registered through the API rather than the form, so only the overview's
        // display is under test.
        api.postMangoBankAccountRegistration(bundleOf("mango_bank_account_iban" to iban)).getOrThrow()
        Screens.sync()
        val overview = Screens.start(PaymentActivity::class.java)
        // Either a longer or a shorter tail of the number counts as shown.
        Screens.await { Screens.shown(overview).contains("7890189") || Screens.shown(overview).contains("0189") }
    }

    /**
     * Fills and submits a card form. The default number is one the server registers, and a caller
     * passes a different number to test refusal.
     */
    private fun fillCard(form: Activity, number: String = "4970 1071 1111 1119") {
        // The birth date comes from the profile; its field hides once it has.
        Screens.await { Screens.view<View>(form, "form_scroll2_name_field").visibility == View.GONE }
        for ((field, value) in listOf("surname_field" to number, "scroll_form_email_field" to "01",
                "comment_field" to "2030", "scroll_form_phone_field" to "123"))
            Screens.view<BelsavelFormTextField>(form, field).text = value
        Screens.view<View>(form, "field_dialog_action_button").performClick()
    }

    /** A top-up as the add-money screen asks for it, its payment page paid unless told; returns its transaction id. */
    private fun topUp(pay: Boolean = true): String {
        val page = api.getPaymentWebUrl(bundleOf("amount" to "2000", "currency" to "EUR", "payment_provider" to "KLARNA")).getOrThrow()
        // Fetching the page is what pays it; with pay false the page is never requested, so the
        // transaction stays unpaid.
        if (pay) URL(page).readText()
        // A trailing slash is trimmed first, so a URL ending in /t42/ still gives t42.
        return page.trimEnd('/').substringAfterLast('/')
    }

    /**
     * Opens the waiting screen for a wallet transaction; the cast picks the Parcelable putExtra
     * overload for the PreAuthType value.
     */
    private fun waitForApproval(transactionId: String) = Screens.start(BankingSecurityWaitingApprovalActivity::class.java,
        Intent().putExtra("extra_transaction_id", transactionId).putExtra("extra_source", "wallet")
            .putExtra("extra_secure_mode_redirect_type", PreAuthType.wallet_transaction as Parcelable))

    @Test
    fun cardIsRegisteredOnTheServer() {
        fillCard(Screens.start(CreditCardActivity::class.java))
        // The server's record of a registered card is read from the user's photo field.
        Screens.await { api.getUser().getOrThrow().photo != null }
    }

    @Test
    fun cardAddedFromTheEditScreenAsAskedLeavesTheQuestionToContinue() {
        // The extra asks the edit screen to keep the continue-after-adding question, and the test
        // checks that AppSettings still says true afterwards.
        val form = Screens.start(CreditCardEditActivity::class.java, Intent().putExtra("extra_set_should_ask_continue_post_add_credit_card", true))
        fillCard(form)
        Screens.await { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        assertTrue(AppSettings(Screens.app).getShouldAskContinuePostAddCreditCard())
    }

    @Test
    fun bankAccountFromTheEditScreenOffersToValidateTheContactDetails() {
        val form = fillBankAccount(iban, IbanRibEditActivity::class.java)
        val title = form.getString(R.string.iban_validation_title)
        // The validation dialog is the edit screen's extra step, and the account must also be on
        // the server by then.
        Screens.await { Screens.dialogs().contains(title) }
        assertEquals(iban, api.getUser().getOrThrow().birthPlace)
    }

    @Test
    fun walletHistoryListsTheCreditedTopUp() {
        // The paid top-up is confirmed through checkWalletTransaction before the history opens, so
        // it is listed as credited.
        api.checkWalletTransaction(bundleOf("transaction_id" to topUp())).getOrThrow()
        val history = Screens.start(WalletTransactionHistoryActivity::class.java)
        // 2000 hundredths shows as +20,00, and the line names the provider through
        // transaction_line with Klarna.
        Screens.await { Screens.shown(history).contains("+20,00") }
        assertTrue(Screens.shown(history).contains(history.getString(R.string.transaction_line, "Klarna")))
    }

    @Test
    fun walletHistoryDuringMaintenanceSaysSo() {
        // With maintenance on at the server, the history is expected to report it with a toast.
        server.maintenance = true
        val history = Screens.start(WalletTransactionHistoryActivity::class.java)
        Screens.await { ShadowToast.getTextOfLatestToast() == history.getString(R.string.error_there_is_a_maintenance) }
    }

    @Test
    fun bankingSecurityAlertShowsTheAmountAndOpensTheBanksPage() {
        // Any URL on the test server will do; the test only checks that the alert passes it on
        // unchanged.
        val page = server.baseUrl() + "/secure_mode/"
        val alert = Screens.start(BankingSecurityAlertActivity::class.java, Intent().putExtra("extra_secure_mode_redirect_url", page)
            .putExtra("extra_secure_mode_redirect_amount", 1250).putExtra("extra_secure_mode_redirect_currency", "EUR")
            .putExtra("extra_secure_mode_redirect_type", PreAuthType.match_pre_auth as Parcelable))
        // 1250 in hundredths is shown as 12,50.
        assertTrue(Screens.shown(alert).contains("12,50"))
        Screens.view<View>(alert, "primary_button").performClick()
        // Robolectric records the started intent instead of opening it, so its target class and
        // url extra can be checked.
        val next = Screens.nextStarted(alert)
        assertEquals(PaymentSecurityAuthWebActivity::class.java.name, next.component!!.className)
        assertEquals(page, next.getStringExtra("url"))
    }

    @Test
    fun approvedTopUpIsCreditedAndTheWaitingScreenEndsOk() {
        val waiting = waitForApproval(topUp())
        Screens.await { waiting.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(waiting).resultCode)
        assertEquals(2000, api.getWalletBalance().getOrThrow().amount)
    }

    /** A chosen amount goes through the payment page to its callback: the money is added, the same on the overview and in the history. */
    @Test
    fun addedMoneyIsCreditedAndShowsTheSameEverywhere() {
        val add = Screens.start(WalletAddMoneyActivity::class.java)
        val providers = Screens.view<ViewGroup>(add, "toggle_group")
        // Both providers must have loaded before anything is clicked; the second one is chosen
        // below.
        Screens.await { providers.childCount == 2 }
        // The first amount option's second child holds its label, which is expected to start with
        // 20,00.
        val amount = (Screens.view<ViewGroup>(add, "avatar_toggle_group").getChildAt(0) as ViewGroup).getChildAt(1) as TextView
        assertTrue(amount.text.toString(), amount.text.startsWith("20,00"))
        amount.performClick()
        providers.getChildAt(1).performClick()
        Screens.view<View>(add, "toggle_save_button").performClick()
        // The save button starts the payment page's activity, and the test starts that activity
        // itself with the same intent.
        val toPage = Screens.nextStarted(add)
        val page = Screens.start(WalletTransactionWebActivity::class.java, toPage)
        val web = Screens.view<WebView>(page, "web_view")
        // The browser loads the payment page and follows it to where it sends the user back.
        val back = (URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection).run { inputStream.close(); url.toString() }
        // Telling the web client that a page started at that address lets the web screen recognise
        // the return and set its result.
        shadowOf(web).webViewClient.onPageStarted(web, back, null)
        // The web screen's result is handed back to the add-money screen as if that screen had
        // finished normally.
        shadowOf(add).receiveResult(toPage, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        Screens.await { add.isFinishing }
        assertEquals(add.getString(R.string.payment_add_money_added_successfully), ShadowToast.getTextOfLatestToast())
        val overview = Screens.start(PaymentActivity::class.java)
        // The overview shows the balance through payment_wallet_balance, using the same label text
        // the amount option had.
        Screens.await { Screens.shown(overview).contains(add.getString(R.string.payment_wallet_balance, amount.text)) }
        val history = Screens.start(WalletTransactionHistoryActivity::class.java)
        Screens.await { Screens.shown(history).contains("+${amount.text}") }
    }

    /** The add-money screen turned before its options came: it asks for them again and shows them. */
    @Test
    fun addMoneyTurnedBeforeItsOptionsCameLoadsThemAgain() {
        server.maintenance = true
        // The activity is built directly rather than through Screens.start, so its controller can
        // recreate it later.
        val add = Robolectric.buildActivity(WalletAddMoneyActivity::class.java, Intent(Screens.app, WalletAddMoneyActivity::class.java)).setup()
        // Lets the first, failing load finish while maintenance is still on.
        Screens.idle()
        server.maintenance = false
        // Recreating stands for the turn; the new instance must ask for the options again now that
        // the server answers.
        add.recreate()
        Screens.await { Screens.view<ViewGroup>(add.get(), "toggle_group").childCount == 2 }
    }

    @Test
    fun overviewWithNeitherCardNorBankAccountOffersToAddThem() {
        val overview = Screens.start(PaymentActivity::class.java)
        Screens.await { Screens.shown(overview).contains(overview.getString(R.string.payment_add_credit_card)) }
        // secondLabel is the bank-account entry here, and clicking it starts IbanActivity.
        Screens.view<View>(overview, "secondLabel").performClick()
        assertEquals(IbanActivity::class.java.name, Screens.nextStarted(overview).component!!.className)
    }

    @Test
    fun anUnpaidTopUpEndsTheWaitingScreenCancelledWithNothingCredited() {
        val waiting = waitForApproval(topUp(pay = false))
        Screens.await { waiting.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(waiting).resultCode)
        assertEquals(0, api.getWalletBalance().getOrThrow().amount)
    }

    @Test
    fun aCardNumberTypedDigitByDigitIsGroupedByFours() {
        // The number is typed below one character at a time through the field's edit text, as
        // typing would, before the grouped text is read.
        val field = Screens.view<BelsavelFormTextField>(Screens.start(CreditCardActivity::class.java), "surname_field")
        "4970107111111119".forEach { field.editText.append(it.toString()) }
        assertEquals("4970 1071 1111 1119", field.text)
    }

    @Test
    fun aMistypedCardNumberIsRefusedBeforeTheServer() {
        val form = Screens.start(CreditCardActivity::class.java)
        // This number differs from the default one in its last digit alone: 1118 instead of 1119.
        fillCard(form, "4970 1071 1111 1118")
        Screens.idle()
        assertEquals(form.getString(R.string.error_incorrect_credit_card_number), ShadowToast.getTextOfLatestToast())
        // photo staying null shows the card never reached the server.
        assertNull(api.getUser().getOrThrow().photo)
    }
}
