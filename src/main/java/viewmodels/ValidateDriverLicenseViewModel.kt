package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.models.UserMeBean
import app.ride.LicenseRepository
import app.ride.LocalStorage
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import com.ixsafen.android.sdk.capture.utils.CountryCode
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Driving licence check: the form's details go to the backend, whose answer carries the token that
 * starts the capture flow; a finished capture is then sent for checking. A licence number that the
 * backend refuses gives the first error, every later refusal the second.
 */
class ValidateDriverLicenseViewModel(
    private val userMeRepository: LocalStorage,
    private val licenseRepository: LicenseRepository,
) : BaseViewModel() {

    private val lastNameValid = MutableLiveData<Boolean>()
    private val firstError = SingleLiveEvent<Boolean>()
    private val secondError = SingleLiveEvent<Boolean>()
    private val sdkToken = SingleLiveEvent<String>()
    private var userMe: UserMeBean? = null
    private var selectedCountry: CountryCode = CountryCode.FR
    private var licenseLastNameDiffers = false
    private var applicantId: String? = null
    private var refusals = 0

    fun getLastNameValid(): LiveData<Boolean> = lastNameValid
    fun getFirstError(): LiveData<Boolean> = firstError
    fun getSecondError(): LiveData<Boolean> = secondError
    fun getSdkToken(): LiveData<String> = sdkToken
    fun getUserMe(): UserMeBean? = userMe
    fun getSelectedCountry(): CountryCode = selectedCountry

    fun loadInitialData() {
        viewModelScope.launch {
            userMe = userMeRepository.fetchProfile(false).getOrNull()
        }
    }

    /**
     * The switch says that the licence shows another last name, which its field then takes.
     */
    fun setNotifyEnabled(enabled: Boolean) {
        licenseLastNameDiffers = enabled
        lastNameValid.value = enabled
    }

    fun submitDriverLicense(
        birthName: String,
        firstName: String,
        lastName: String,
        birthDate: Date?,
        licenseNumber: String,
        countryCode: CountryCode?,
        testAutoSubmit: Boolean = false,
    ) {
        if (birthName.isBlank() || firstName.isBlank() || birthDate == null || licenseNumber.isBlank() ||
            countryCode == null || (licenseLastNameDiffers && lastName.isBlank())
        ) {
            messageResId.value = R.string.required_field_error
            return
        }
        selectedCountry = countryCode
        val maidenName = if (licenseLastNameDiffers) lastName else null
        viewModelScope.launch {
            setLoading(true)
            val result = licenseRepository.submitDrivingLicense(
                firstName, birthName, maidenName, birthDate, licenseNumber, countryCode, testAutoSubmit
            )
            setLoading(false)
            result.onSuccess {
                applicantId = it.applicantId
                sdkToken.value = it.sdkToken
            }
            result.onFailure {
                if (it is BadRequestException) {
                    if (refusals++ == 0) firstError.value = true else secondError.value = true
                } else {
                    handleError(it)
                }
            }
        }
    }

    /**
     * Asks the backend to check the captures of the current applicant; success reports the data
     * loaded, which ends the screen.
     */
    fun onVerificationCompleted() {
        val id = applicantId ?: return
        viewModelScope.launch {
            setLoading(true)
            manageGenericServerResponse(licenseRepository.checkApplicant(id))
        }
    }
}
