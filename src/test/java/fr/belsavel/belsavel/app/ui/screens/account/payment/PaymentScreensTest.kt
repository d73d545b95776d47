package fr.belsavel.belsavel.app.ui.screens.account.payment

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.api.ApiClient
import app.api.getUser
import app.api.postMangoBankAccountRegistration
import app.api.updateUser
import backend.BackendServer
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.iban.IbanActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.payment.PaymentActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.payment.wallettransaction.WalletTransactionWebActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.Screens

/** The user's means of payment: the overview, the bank account form, the wallet. */
@RunWith(RobolectricTestRunner::class)
class PaymentScreensTest {

    private lateinit var server: BackendServer
    private val api get() = ApiClient.getInstance(Screens.app)
    private val iban = "FR7630006000011234567890189"

    @Before fun signIn() {
        server = BackendServer.start()
        Screens.signIn(server)
        api.updateUser(bundleOf("birth_date" to "1990-05-04"), api.getUser().getOrThrow().id).getOrThrow()
        Screens.sync()
    }

    @After fun stop() = server.stop()

    private fun fillBankAccount(iban: String): IbanActivity {
        val form = Screens.start(IbanActivity::class.java)
        // The birth date comes from the profile; its field hides once it has.
        Screens.await { Screens.view<View>(form, "second_input").visibility == View.GONE }
        for ((field, value) in listOf("first_input" to "1 rue de la Paix", "third_input" to "Paris", "fourth_input" to iban,
                "fifth_input" to "Ada Lovelace", "sixth_input" to "75002"))
            Screens.view<BelsavelFormTextField>(form, field).text = value
        Screens.view<View>(form, "submit_button").performClick()
        return form
    }

    @Test
    fun bankAccountIsRegisteredOnTheServer() {
        fillBankAccount("FR76 3000 6000 0112 3456 7890 189")
        Screens.await { api.getUser().getOrThrow().birthPlace == iban }
    }

    @Test
    fun aBankAccountWithAWrongChecksumIsRefused() {
        val form = fillBankAccount("FR76 3000 6000 0112 3456 7890 188")
        Screens.idle()
        assertEquals(form.getString(R.string.invalid_iban_error), ShadowToast.getTextOfLatestToast())
        assertNull(api.getUser().getOrThrow().birthPlace)
    }

    @Test
    fun overviewShowsTheRegisteredBankAccount() {
        api.postMangoBankAccountRegistration(bundleOf("mango_bank_account_iban" to iban)).getOrThrow()
        Screens.sync()
        val overview = Screens.start(PaymentActivity::class.java)
        Screens.await { Screens.shown(overview).contains("7890189") || Screens.shown(overview).contains("0189") }
    }

    @Test
    fun cardIsRegisteredOnTheServer() {
        val form = Screens.start(CreditCardActivity::class.java)
        // The birth date comes from the profile; its field hides once it has.
        Screens.await { Screens.view<View>(form, "form_scroll2_name_field").visibility == View.GONE }
        for ((field, value) in listOf("surname_field" to "4970 1071 1111 1119", "scroll_form_view_email_field" to "01",
                "comment_field" to "2030", "scroll_form_view_phone_field" to "123"))
            Screens.view<BelsavelFormTextField>(form, field).text = value
        Screens.view<View>(form, "field_dialog_action_button").performClick()
        Screens.await { api.getUser().getOrThrow().photo != null }
    }

    @Test
    fun addingMoneyOpensThePaymentPage() {
        val add = Screens.start(WalletAddMoneyActivity::class.java)
        val providers = Screens.view<ViewGroup>(add, "toggle_group")
        Screens.await { providers.childCount == 2 }
        (Screens.view<ViewGroup>(add, "avatar_toggle_group").getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        providers.getChildAt(1).performClick()
        Screens.view<View>(add, "toggle_save_button").performClick()
        assertEquals(WalletTransactionWebActivity::class.java.name, Screens.nextStarted(add).component!!.className)
    }

    @Test
    fun overviewWithNeitherCardNorBankAccountOffersToAddThem() {
        val overview = Screens.start(PaymentActivity::class.java)
        Screens.await { Screens.shown(overview).contains(overview.getString(R.string.payment_add_credit_card)) }
        Screens.view<View>(overview, "secondLabel").performClick()
        assertEquals(IbanActivity::class.java.name, Screens.nextStarted(overview).component!!.className)
    }
}
