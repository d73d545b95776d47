/*
 * Drives SignUpViewModel against a fake ApiDataSource whose signup answer is fixed per test. The
 * signUp helper submits the form and then drains the main looper. The tests then read the view
 * model's event and loading values and the Bundle the fake captured.
 */
package viewmodel

import android.os.Bundle
import android.os.Looper
import app.model.SignupRequestBean
import app.ride.ApiDataSource
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.ForbiddenDomainException
import java.lang.reflect.Proxy
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sign-up form's request and how each answer of the backend is shown. */
@RunWith(RobolectricTestRunner::class)
class SignUpViewModelTest {
    /**
     * A dynamic proxy that throws IllegalStateException, naming the method, on any ApiDataSource
     * call. Accounts delegates every member except signup to it, so a stray backend call fails
     * loudly.
     */
    private val unused = Proxy.newProxyInstance(
        ApiDataSource::class.java.classLoader, arrayOf(ApiDataSource::class.java)
    ) { _, method, _ -> error("unexpected call ${method.name}") } as ApiDataSource

    /** Answers the sign-up request with the given result and keeps what was sent. */
    private inner class Accounts(private val answer: Result<SignupRequestBean>) : ApiDataSource by unused {
        /**
         * Stays null until signup runs, so a null here shows the request was never sent.
         */
        var sent: Bundle? = null
        override suspend fun signup(bundle: Bundle): Result<SignupRequestBean> {
            sent = bundle
            return answer
        }
    }

    private fun signUp(accounts: Accounts, email: String = "alice@example.org"): SignUpViewModel {
        val viewModel = SignUpViewModel(accounts)
        // Loading is set to true first, so the false asserted later can only come from the view
        // model.
        viewModel.setLoading(true)
        // The one empty argument is what the first test expects back unchanged as last_name in the
        // sent Bundle. The final true is expected as the string "true" under
        // pref_notifications_marketing.
        viewModel.signUp("captcha", email, "Alice", "", "0612345678", true)
        // Runs the tasks queued on the main looper, so the work signUp started completes before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    @Test
    fun refusedFormShowsTheErrorAndSendsTheFieldsAsTyped() {
        // The backend refuses a form with an empty field with a 400 that carries no known code.
        val accounts = Accounts(Result.failure(ApiException()))

        val viewModel = signUp(accounts)

        assertEquals(true, viewModel.titledErrorEvent.value)
        assertNull(viewModel.signupSuccessEvent.value)
        assertEquals(false, viewModel.loading.value)
        assertEquals("", accounts.sent?.getString("last_name"))
        assertEquals("alice@example.org", accounts.sent?.getString("email"))
        assertEquals("true", accounts.sent?.getString("pref_notifications_marketing"))
    }

    @Test
    fun forbiddenDomainIsNamedAndAcceptedFormHandsItsTokenOn() {
        // Each case builds its own fake and view model, so the refused sign-up's events cannot
        // show up in the accepted one.
        val refused = signUp(Accounts(Result.failure(ForbiddenDomainException("example.org"))))
        assertEquals("example.org", refused.forbiddenDomainEvent.value)

        val accepted = signUp(Accounts(Result.success(SignupRequestBean("signup-token", Date()))))
        assertEquals("signup-token", accepted.signupSuccessEvent.value?.signupToken)
        assertNull(accepted.titledErrorEvent.value)
    }
}
