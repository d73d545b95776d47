package app.ride

import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import app.api.ApiClient
import app.api.createApplicant
import app.api.createCheck
import app.model.IxsafenApplicantBean as IxsafenApplicant
import app.util.DateUtils
import com.ixsafen.android.sdk.capture.utils.CountryCode
import java.util.Date
import kotlinx.coroutines.withContext

/**
 * Implementation of [LicenseRepository].
 *
 * Wraps [ApiClient] for submitting driving license applications
 * and checking applicants.
 *
 * All calls return [Result] to encapsulate success or error.
 */
class ApplicantApiClient(
    private val apiManager: ApiClient
) : LicenseRepository {


    /**
     * Submits a new driving license application for the current user.
     *
     * @param firstName The user's first name.
     * @param lastName The user's last name.
     * @param maidenName Optional last name as shown on the license.
     * @param birthDate The user's date of birth.
     * @param licenseNumber The driving license number.
     * @param countryCode The country code associated with the license.
     * @param forceReset If true, adds the force_reset flag to the request.
     *
     * @return [Result] containing the created [IxsafenApplicant] on success,
     *         or an error if the request fails.
     */
    override suspend fun submitDrivingLicense(firstName: String, lastName: String, maidenName: String?, birthDate: Date, licenseNumber: String, countryCode: CountryCode, forceReset: Boolean): Result<IxsafenApplicant> = withContext(Dispatchers.IO) {

        // Each key here is a request field name, so renaming a key changes what the API receives.
        val applicantPayload = Bundle().apply {
            putString("first_name", firstName)
            putString("last_name", lastName)
            // The license last name is sent only when maidenName is non-null; null leaves the key
            // out rather than sending an empty value.
            maidenName?.let { putString("driver_license_last_name", it) }
            putString("birth_date", DateUtils.formatDate(birthDate))
            putString("driver_license_number", licenseNumber)
            // The enum constant's name is lowercased, so a constant GB is sent as "gb".
            putString("driver_license_country", countryCode.name.lowercase())
            // force_reset is sent as "1" only when forceReset is true; false omits the key rather
            // than sending "0".
            if (forceReset) putString("force_reset", "1")
        }
        val result = createApplicant(apiManager,applicantPayload)
        result
    }


    /**
     * Runs a check for an existing applicant.
     *
     * @param applicantId Unique identifier of the applicant to check.
     * @return [Result] containing a [Boolean] indicating success,
     *         or an error if the request fails.
     */
    override suspend fun checkApplicant(applicantId: String): Result<Boolean> = withContext(Dispatchers.IO) {
        // The check request carries only applicant_id.
        Bundle().apply { putString("applicant_id", applicantId) }.let { checkBundle ->
            val result = createCheck(apiManager, checkBundle)
            result
        }
    }

}
