/*
 * Checks ValidateDriverLicenseViewModel against a fake LicenseRepository that answers each
 * submission with the next queued result and records the fields it received. A blank field must
 * stop the submission before the repository is called. An accepted licence must expose the SDK
 * token. Two refusals in a row must raise the first error and then the second.
 */
package viewmodels

import android.os.Looper
import app.model.IxsafenApplicantBean
import app.ride.LicenseRepository
import app.ride.LocalStorage
import com.ixsafen.android.sdk.capture.utils.CountryCode
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import java.lang.reflect.Proxy
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The driving licence form: what is sent, the token that starts the capture, the refusals. */
@RunWith(RobolectricTestRunner::class)
class ValidateDriverLicenseViewModelTest {
    /**
     * Throws IllegalStateException on every LocalStorage call, so these paths pass only if the
     * view model never touches local storage.
     */
    private val noProfile = Proxy.newProxyInstance(
        LocalStorage::class.java.classLoader, arrayOf(LocalStorage::class.java)
    ) { _, method, _ -> error("unexpected call ${method.name}") } as LocalStorage

    /** Answers each submission with the next of the given results and records what was sent. */
    private class Licences(results: List<Result<IxsafenApplicantBean>> = emptyList()) : LicenseRepository {
        /**
         * Answers are used in order through removeAt(0). A submission beyond the queued results
         * throws IndexOutOfBoundsException.
         */
        val answers = results.toMutableList()
        /**
         * Each entry holds firstName, lastName, maidenName, licenseNumber and countryCode;
         * birthDate and forceReset are not kept.
         */
        val sent = mutableListOf<List<Any?>>()
        override suspend fun submitDrivingLicense(
            firstName: String, lastName: String, maidenName: String?, birthDate: Date,
            licenseNumber: String, countryCode: CountryCode, forceReset: Boolean
        ): Result<IxsafenApplicantBean> {
            sent += listOf(firstName, lastName, maidenName, licenseNumber, countryCode)
            return answers.removeAt(0)
        }
        override suspend fun checkApplicant(applicantId: String) = Result.success(true)
    }

    private fun submit(viewModel: ValidateDriverLicenseViewModel, lastName: String = "") {
        // The first two arguments arrive in the repository as lastName "Martin" and firstName
        // "Alice". The helper's lastName goes third: left empty, it is expected as a null
        // maidenName, while a blank " " stops the submission.
        viewModel.submitDriverLicense("Martin", "Alice", lastName, Date(0), "123456", CountryCode.FR)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun missingFieldIsReportedAndNothingIsSent() {
        val licences = Licences()
        val viewModel = ValidateDriverLicenseViewModel(noProfile, licences)
        viewModel.setNotifyEnabled(true)

        submit(viewModel, lastName = " ")

        assertEquals(R.string.required_field_error, viewModel.messageResId.value)
        // Nothing was recorded, so the repository was never called; with no answers queued, a call
        // would also have thrown.
        assertTrue(licences.sent.isEmpty())
    }

    @Test
    fun acceptedLicenceStartsTheCaptureWithItsToken() {
        val licences = Licences(listOf(Result.success(IxsafenApplicantBean("applicant-1", "sdk-token"))))
        val viewModel = ValidateDriverLicenseViewModel(noProfile, licences)

        submit(viewModel)

        // single() also proves exactly one submission reached the repository.
        assertEquals(listOf("Alice", "Martin", null, "123456", CountryCode.FR), licences.sent.single())
        assertEquals("sdk-token", viewModel.getSdkToken().value)
    }

    @Test
    fun refusedNumberGivesTheFirstErrorThenTheSecond() {
        // Two queued refusals, one for each submit call below.
        val licences = Licences(List(2) { Result.failure(BadRequestException()) })
        val viewModel = ValidateDriverLicenseViewModel(noProfile, licences)

        submit(viewModel)
        // After the first refusal only the first error is set.
        assertEquals(true, viewModel.getFirstError().value)
        assertNull(viewModel.getSecondError().value)

        submit(viewModel)
        // The second refusal sets the second error, and no SDK token is ever published.
        assertEquals(true, viewModel.getSecondError().value)
        assertNull(viewModel.getSdkToken().value)
    }
}
