/*
 * Holds the identity-documents form state: checks the text fields and the recto/verso pictures
 * given at creation, then uploads them and refreshes the profile. The document type must be set
 * before validateAndSubmit, since the picture check depends on whether that type has a verso.
 * Results come back through uploadResult, alertEvent and the base class's loading and message
 * helpers. Both field lists arrive through the assisted factory, so provideFactory is what a
 * ViewModelProvider needs to build this class.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.document.DocumentType
import app.model.FormFieldDefinition
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import kotlinx.coroutines.launch
import app.data.models.UserMeBean
import org.json.JSONObject
import app.ride.LocalStorage
import app.util.Logger
import app.util.SingleLiveEvent
import app.util.StringUtils
import java.io.File

class ValidateIdentityDocumentsViewModel @AssistedInject constructor(
    private val userMeRepository: LocalStorage,
    @Assisted val requiredFields: ArrayList<FormFieldDefinition>,
    @Assisted val pictureRequiredFields: ArrayList<FormFieldDefinition>
) : BaseViewModel() {
    /**
     * Receives the profile loaded by fetchUserDocuments.
     */
    val uploadResult = MutableLiveData<UserMeBean>()
    /**
     * Fires true when the upload is rejected with a BadRequestException.
     */
    val alertEvent = SingleLiveEvent<Boolean>()
    val documentType = MutableLiveData<DocumentType>(DocumentType.none)
    var missingFields: ArrayList<FormFieldDefinition>? = null
    var missingPictureFields: ArrayList<FormFieldDefinition>? = null

    fun setDocumentType(documentType: DocumentType) {
        this.documentType.value = documentType
    }

    /**
     * Stops at the first text field that is blank or, for first_name and last_name, fails the name
     * check, then checks the pictures regardless. Example: with a verso type and only the first
     * picture set, hasRequiredPicture is false, so the photo error is shown and nothing is
     * submitted.
     */
    fun validateAndSubmit() {
        Logger.instance.logVerbose("Tamed", this.requiredFields.toString())
        Logger.instance.logVerbose("Tamed", this.pictureRequiredFields.toString())
        // validate required fields
        var errorMessage: Int? = null
        var isValid = true
        // validate form
        for (field in requiredFields) {
            val value = field.value
            if (value.isNullOrBlank()) {
                errorMessage = R.string.required_field_error
                isValid = false
                break
            } else if (field.name == "first_name" || field.name == "last_name") {
                if (!(StringUtils.instance.isValidName(field.value.toString()) )) {
                    errorMessage = R.string.name_validation_error

                    isValid = false
                    break
                }
            }
        }

        // validate recto picture
        var hasRequiredPicture = documentType.value?.hasVerso == false && pictureRequiredFields.size >= 1
                && !pictureRequiredFields[0].value.isNullOrEmpty()

        // validate recto, verso pictures
        hasRequiredPicture = hasRequiredPicture || (documentType.value?.hasVerso == true && pictureRequiredFields.size >= 2
                && !pictureRequiredFields[0].value.isNullOrEmpty()
                && !pictureRequiredFields[1].value.isNullOrEmpty())

        // This runs after the field loop, so when both a field and the pictures fail, the photo
        // message replaces the field message. A null document type makes both picture checks
        // false.
        if (!hasRequiredPicture) {
            errorMessage = R.string.photo_validation_error
            isValid = false
        }

        // message
        if (errorMessage != null) {
            showMessage(errorMessage)
        }

        // submit if valid
        if (isValid) {
            submitIdentityDocuments()
        }

    }

    /**
     * Sends every required field under its name in one JSON object of kind identity, plus each
     * non-empty picture value parsed as a URI and turned into a file by its path.
     */
    private fun submitIdentityDocuments() {
        val json = JSONObject()
        json.put("kind", "identity")

        for (field in this.requiredFields) {
            json.put(field.name, field.value)
        }

        val files = mutableListOf<File>()
        for (field in this.pictureRequiredFields) {
            val localUrl = field.value
            if (localUrl != null && localUrl.isNotEmpty()) {
                files.add(File(Uri.parse(localUrl).path))
            }
        }

        viewModelScope.launch {
            setLoading(true)
            val contactResult = userMeRepository.importFiles(json.toString(), files.toTypedArray())
            // if the import succeeded
            if (contactResult.isSuccess) {
                // After a successful import the profile is fetched with true, whereas
                // fetchUserDocuments passes false; this result, not the import's, goes to the
                // generic handler.
                val result = userMeRepository.fetchProfile(true)
                manageGenericServerResponse(result)
            } else {
                // fallback
                val exception = contactResult.exceptionOrNull()
                // A bad request stops the loading state here and raises alertEvent, instead of the
                // generic handling used for every other failure.
                if (exception is BadRequestException) {
                    setLoading(false)
                    alertEvent.value = true
                } else {
                    manageGenericServerResponse(contactResult)
                }
            }

        }
    }

    fun fetchUserDocuments() {
        viewModelScope.launch {
            try {
                val result = userMeRepository.fetchProfile(false)
                val exception = result.exceptionOrNull()
                // A NullPointerException in the result skips the generic handler: getOrThrow
                // rethrows it and the catch below marks the user unauthorized.
                if (exception != null && exception !is NullPointerException) {
                    manageGenericServerResponse(result)
                    return@launch
                }
                uploadResult.setValue(result.getOrThrow())
            } catch (e: NullPointerException) {
                unauthorized.setValue(true)
            }
        }
    }


    @AssistedFactory
    interface Factory {
        fun create(requiredFields: ArrayList<FormFieldDefinition>,
                   pictureRequiredFields: ArrayList<FormFieldDefinition>
        ): ValidateIdentityDocumentsViewModel
    }

    companion object {
        /**
         * Wraps the assisted factory so the two field lists reach the view model when a
         * ViewModelProvider asks for one. The cast is unchecked, and it returns this view model
         * whatever class is requested.
         */
        fun provideFactory(
            assistedFactory: Factory,
            requiredFields: ArrayList<FormFieldDefinition>,
            pictureRequiredFields: ArrayList<FormFieldDefinition>
        ): ViewModelProvider.Factory {

            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(requiredFields, pictureRequiredFields) as T
                }
            }

        }
    }
}
