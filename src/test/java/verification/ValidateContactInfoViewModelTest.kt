/*
 * Drives ValidateContactInfoViewModel with a hand-made profile store. A code goes through
 * sendVerificationCode, and the store records it and then accepts or refuses it. Once the main
 * looper idles, the test reads the view model's LiveData. Any store or API call the test doesn't
 * expect throws, so an extra request fails the test.
 */
package verification

import android.os.Bundle
import android.os.Looper
import app.data.models.UserMeBean
import app.data.models.UserMeBean.ContactType
import app.ride.ApiDataSource
import app.ride.LocalStorage
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A verification code sent from the contact information screen. */
@RunWith(RobolectricTestRunner::class)
class ValidateContactInfoViewModelTest {
    /**
     * Builds a dynamic proxy of interface T whose every call, equals, hashCode and toString
     * included, throws with the method's name. It stands in for whatever a test must not touch.
     */
    private inline fun <reified T> nothingElse(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> error("unexpected call ${method.name}") } as T

    /** Accepts the code "1234" only; the profile then reads as verified. */
    private class Profile(base: LocalStorage) : LocalStorage by base {
        /**
         * Each code the view model sent, in order, with null where the bundle held none.
         */
        val codes = mutableListOf<String?>()
        override suspend fun restoreFromBundle(contactId: ContactType, bundle: Bundle): Result<Unit> {
            codes += bundle.getString("verification_code")
            return if (bundle.getString("verification_code") == "1234") Result.success(Unit) else Result.failure(BadRequestException())
        }
        override suspend fun fetchProfile(loaderCache: Boolean) = Result.success(UserMeBean().apply { email = "alice@example.org" })
    }

    /**
     * Runs what the view model queued on the main looper, so its results are set before the
     * assertions read them.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun acceptedEmailCodeIsReportedAndTheProfileReloaded() {
        val profile = Profile(nothingElse())
        val viewModel = ValidateContactInfoViewModel(profile, nothingElse<ApiDataSource>())

        viewModel.sendVerificationCode(ContactType.email, "1234")
        idle()

        assertEquals(listOf<String?>("1234"), profile.codes)
        assertEquals(true, viewModel.emailVerifiedEvent.value)
        assertEquals("alice@example.org", viewModel.contactInfoLiveData.value?.email)
    }

    @Test
    fun refusedCodeShowsTheVerificationError() {
        val viewModel = ValidateContactInfoViewModel(Profile(nothingElse()), nothingElse<ApiDataSource>())

        viewModel.sendVerificationCode(ContactType.email, "0000")
        idle()

        assertEquals(R.string.verification_error, viewModel.messageResId.value)
        assertNull(viewModel.emailVerifiedEvent.value)
    }
}
