/*
 * A ViewModel that drives contact and social-account verification. Each public method launches a
 * coroutine on viewModelScope and turns loading on and off around one repository call. On success
 * it refreshes contactInfoLiveData through loadContactInfo and fires one-shot events. Failures go
 * to messageResId, conflictEvent and errorEvent, or the base handleError.
 */
package verification

import app.social.CustomizationProvider
import app.social.SocialProvider
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ride.ApiDataSource
import app.ride.LocalStorage
import app.data.models.UserMeBean
import app.data.models.UserMeBean.ContactType
import app.ui.base.BaseViewModel
import app.util.Logger
import app.util.SingleLiveEvent
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import fr.belsavel.belsavel.app.exceptions.ConflictException
import kotlinx.coroutines.launch

class ValidateContactInfoViewModel(
    private val userMeRepository: LocalStorage,
    private val accountRepository: ApiDataSource
) : BaseViewModel() {

    /**
     * This holds the type from the most recent sendVerificationCode call and is set before the
     * request starts.
     */
    private var verificationType: ContactType? = null
    val phoneVerifiedEvent = SingleLiveEvent<Boolean>()
    val emailVerifiedEvent = SingleLiveEvent<Boolean>()
    /**
     * The Boolean is true after validateToken links the provider and false after deactivateToken
     * removes it.
     */
    val validationEvent = SingleLiveEvent<Pair<CustomizationProvider, Boolean>>()
    val conflictEvent = SingleLiveEvent<SocialProvider>()
    val contactInfoLiveData = MutableLiveData<UserMeBean>()
    val errorEvent = SingleLiveEvent<Boolean>()

    /**
     * The bundle carries either force_verification "1" or the verification code, never both, so
     * force ignores code. A null code is stored as is.
     */
    fun sendVerificationCode(type: ContactType, code: String?, force: Boolean = false) {
        verificationType = type
        val bundle = Bundle()
        if (force) {
            bundle.putString("force_verification", "1")
        } else {
            bundle.putString("verification_code", code)
        }
        viewModelScope.launch {
            setLoading(true)
            val result = userMeRepository.restoreFromBundle(type, bundle)
            setLoading(false)
            // A Result is either a success or a failure, so exactly one of the two following
            // blocks runs.
            if (result.isSuccess) {
                loadContactInfo()
                // Only phone and email fire an event. Other contact types just reload the contact
                // info.
                when (type) {
                    ContactType.phone -> phoneVerifiedEvent.value = true
                    ContactType.email -> emailVerifiedEvent.value = true
                    else -> {}
                }
            }
            result.exceptionOrNull()?.let {
                when (it) {
                    is BadRequestException -> {
                        // A bad request shows the generic verification error message instead of
                        // going through handleError.
                        messageResId.value = R.string.verification_error
                    }
                    else -> {
                        handleError(result)
                    }
                }
            }
        }
    }

    fun loadContactInfo() {
        viewModelScope.launch {
            try {
                // getOrThrow rethrows a failed fetch. Only NullPointerException is caught and
                // treated as unauthorized, so any other exception escapes the coroutine.
                contactInfoLiveData.value = userMeRepository.fetchProfile(false).getOrThrow()
            } catch (e: NullPointerException) {
                unauthorized.value = true
            }
        }
    }

    fun validateToken(tokenProvider: SocialProvider, grantToken: String) {
        viewModelScope.launch {
            setLoading(true)
            val result = accountRepository.sendExternalToken(tokenProvider, grantToken)
            setLoading(false)
            if (result.isSuccess) {
                // The success value is read and discarded.
                result.getOrThrow()
                validationEvent.value = Pair(tokenProvider, true)
                loadContactInfo()
            }
            result.exceptionOrNull()?.let {
                // errorEvent fires for every failure. A ConflictException also emits the provider
                // instead of calling handleError.
                errorEvent.value = true
                when (it) {
                    is ConflictException -> {
                        conflictEvent.value = tokenProvider
                    }
                    else -> {
                        handleError(result)
                    }
                }
            }
        }
    }

    fun deactivateToken(tokenProvider: SocialProvider) {
        viewModelScope.launch {
            setLoading(true)
            val result = accountRepository.deleteExternalToken(tokenProvider)
            setLoading(false)
            if (result.isSuccess) {
                // As with validateToken, the value is discarded.
                result.getOrThrow()
                validationEvent.value = Pair(tokenProvider, false)
                loadContactInfo()
            }
            result.exceptionOrNull()?.let {
                handleError(result)
            }
        }
    }

    fun forceKycValidation() {
        viewModelScope.launch {
            setLoading(true)
            // The contact info is reloaded only if clearAll succeeds.
            val result = userMeRepository.clearAll()
            setLoading(false)
            if (result.isSuccess) {
                loadContactInfo()
            }
            result.exceptionOrNull()?.let {
                // Failure is logged and passed to handleError.
                Logger.instance.logError("Coride", "ValidateContactInfoViewModel.forceValidationKYC", it)
                handleError(result)
            }
        }
    }
}
