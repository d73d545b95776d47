/*
 * Drives LoginViewModel's email login against an AuthService that fails every session request with
 * a chosen exception. After the main looper idles, each test checks which LiveData event that
 * failure set. An unauthorized failure is an ordinary login error, while a suspended account
 * raises activityEvent instead of errorEvent.
 */
package viewmodel

import android.os.Looper
import app.data.models.UserForExternalTokenBean as ExternalTokenUser
import app.data.models.UserAntecedentBean
import app.ride.AuthService
import app.social.SocialProvider
import fr.belsavel.belsavel.app.exceptions.LoginAccountSuspendedException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import security.wall.SecurityWallRequestBean

/** The e-mail and password login: a wrong password, a suspended account. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    /** Answers every login with the given failure and keeps the credentials sent. */
    private class Sessions(private val failure: Throwable) : AuthService {
        /**
         * The arguments of each refreshSession call, in order. The login puts email, password and
         * captcha into scope, otpToken and phoneNumberHint, as the first test checks.
         */
        val sent = mutableListOf<Triple<String, String, String?>>()
        override suspend fun refreshSession(scope: String, otpToken: String, phoneNumberHint: String?): Result<SecurityWallRequestBean> {
            sent += Triple(scope, otpToken, phoneNumberHint)
            return Result.failure(failure)
        }
        /**
         * Social logins are outside this flow, so reaching either one throws.
         */
        override suspend fun loginWithCredentials(socialProvider: SocialProvider, credentials: String): Result<ExternalTokenUser> = error("not expected")
        override suspend fun loginForExternalToken(socialProvider: SocialProvider, token: String, reactivateUser: Boolean?): Result<UserAntecedentBean> = error("not expected")
    }

    /**
     * Logs in with a wrong password and idles the main looper, so the view model's work and the
     * failure's events are done before the caller asserts.
     */
    private fun login(sessions: Sessions): LoginViewModel {
        val viewModel = LoginViewModel(sessions)
        viewModel.login("captcha", "alice@example.org", "wrong")
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    @Test
    fun wrongPasswordIsReportedAsALoginError() {
        val sessions = Sessions(UnauthorizedException())

        val viewModel = login(sessions)

        assertEquals(true, viewModel.errorEvent.value)
        assertNull(viewModel.securityWallEvent.value)
        assertEquals(false, viewModel.loading.value)
        assertEquals(Triple("alice@example.org", "wrong", "captcha"), sessions.sent.single())
    }

    @Test
    fun suspendedAccountHasItsOwnEvent() {
        val viewModel = login(Sessions(LoginAccountSuspendedException()))

        assertEquals(true, viewModel.activityEvent.value)
        assertNull(viewModel.errorEvent.value)
    }
}
