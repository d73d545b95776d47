package app.ride

import app.model.IxsafenApplicantBean as IxsafenApplicant
import com.ixsafen.android.sdk.capture.utils.CountryCode
import java.util.Date

/**
 * Interface for driving license applications and applicant checks.
 */
interface LicenseRepository {

    /**
     * Submits a driving license application.
     *
     * @param firstName First name of the applicant.
     * @param lastName Last name of the applicant.
     * @param maidenName Optional last name as shown on the driving license.
     * @param birthDate Date of birth.
     * @param licenseNumber Driving license number.
     * @param countryCode Country code for the license.
     * @param forceReset If true, the request carries the force_reset flag.
     * @return Result containing the created IxsafenApplicant, or error if submission fails.
     */
    suspend fun submitDrivingLicense(
        firstName: String,
        lastName: String,
        maidenName: String?,
        birthDate: Date,
        licenseNumber: String,
        countryCode: CountryCode,
        forceReset: Boolean
    ): Result<IxsafenApplicant>

    /**
     * Runs a check for the given applicant.
     *
     * @param applicantId The unique identifier of the applicant.
     * @return Result containing the boolean response of the request.
     */
    suspend fun checkApplicant(applicantId: String): Result<Boolean>

}
