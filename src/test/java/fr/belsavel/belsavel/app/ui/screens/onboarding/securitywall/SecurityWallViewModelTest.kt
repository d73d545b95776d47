package fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall

import android.os.Bundle
import android.os.Looper
import app.ride.AuthRepository
import app.ride.LocalStorage
import fr.belsavel.belsavel.R
import java.lang.reflect.Proxy
import java.util.Date
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import security.wall.SecurityWallRequestBean

/** The code step of the login's security wall: only a four-digit code goes to the server. */
@RunWith(RobolectricTestRunner::class)
class SecurityWallViewModelTest {
    private val sent = mutableListOf<Bundle>()

    /** Records each code check and leaves it pending, as a slow server would. */
    private val auth = Proxy.newProxyInstance(
        AuthRepository::class.java.classLoader, arrayOf(AuthRepository::class.java)
    ) { _, method, args ->
        check(method.name.startsWith("handleAuthenticationType")) { "unexpected call ${method.name}" }
        sent += args[1] as Bundle
        COROUTINE_SUSPENDED
    } as AuthRepository

    private val user = Proxy.newProxyInstance(
        LocalStorage::class.java.classLoader, arrayOf(LocalStorage::class.java)
    ) { _, method, _ -> error("unexpected call ${method.name}") } as LocalStorage

    private val viewModel = SecurityWallViewModel(
        auth, user,
        SecurityWallRequestBean(SecurityWallRequestBean.AuthScope.login, Date(), "otp-1", "+33 6 ** ** ** 42")
    )

    @Test
    fun shortCodeIsRefusedWithoutARequest() {
        viewModel.submitCode("captcha", "12")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.string.activity_security_wall_error_code_short, viewModel.messageResId.value)
        assertTrue(sent.isEmpty())
    }

    @Test
    fun fourDigitCodeIsSentWithTheWallToken() {
        viewModel.submitCode("captcha", "1234")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, sent.size)
        assertEquals("1234", sent[0].getString("otp_code"))
        assertEquals("otp-1", sent[0].getString("otp_token"))
        assertEquals("captcha", sent[0].getString("recaptcha"))
        assertNull(viewModel.messageResId.value)
    }
}
