/*
 * Checks and submits the required fields of one NorraLinResource for the edit screen.
 * validateAndSave checks the fields in order, and the first failing rule posts a message resource.
 * When every field passes, it either reports success or calls savePass. savePass sends a JSON
 * string and the local picture files through UserMeRepository.exportFiles, then refetches the
 * profile on success. The resource arrives through the assisted factory that provideFactory wraps.
 */
package fr.belsavel.belsavel.app.ui.screens.account.norralin.edit

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.model.FormFieldDefinition
import app.model.FormFieldDefinition.FormFieldType
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPicture
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.ride.UserMeRepository
import norralin.NorraLinResource
import app.data.models.UserMeBean
import app.util.Logger
import app.util.StringUtils
import app.ui.base.BaseViewModel
import java.io.File

class NorraLinEditViewModel @AssistedInject constructor(
    private val userMeRepository: UserMeRepository,
    @Assisted private val norraLinResourceBean: NorraLinResource,
) : BaseViewModel() {
    private val resultLiveData = MutableLiveData<UserMeBean>()
    /**
     * formFields, pictures and pictureIds are only kept for the screen through setters and
     * getters. The save path does not use them.
     */
    private var formFields: ArrayList<FormFieldDefinition>? = null
    private var pictures = ArrayList<BelsavelFormPicture>()
    private var pictureIds: ArrayList<Int>? = null

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            norraLinResourceBean: NorraLinResource
        ): NorraLinEditViewModel

    }

    companion object {

        fun provideFactory(
            assistedFactory: AssistedFactory,
            norraLinResourceBean: NorraLinResource
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {

                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(
                        norraLinResourceBean
                    ) as T
                }
            }
        }
    }

    private fun savePass() {
        val pictureFiles = ArrayList<File>()

        val paramsObj = JSONObject().apply {
            put("transit_pass_uuid", norraLinResourceBean.id)
            norraLinResourceBean.requiredFields.forEach {
                when (it.type) {
                    FormFieldType.picture -> {
                        // Only local pictures are uploaded, remote ones are already known
                        val value = it.value
                        // A value starting with "http" is skipped. Any other value is parsed as a
                        // URI, and its path becomes the file.
                        if (value != null && !value.startsWith("http")) {
                            val file = File(Uri.parse(value).path)
                            pictureFiles.add(file)
                        }
                    }
                    else -> put(it.name, it.value)
                }
            }
        }

        viewModelScope.launch {
            setLoading(true)

            val result = this@NorraLinEditViewModel.userMeRepository.exportFiles(paramsObj.toString(), pictureFiles.toTypedArray())
            // On success the profile is fetched again with true, and that result, not the export
            // result, goes to manageGenericServerResponse.
            if (result.isSuccess) {
                manageGenericServerResponse(userMeRepository.fetchProfile(true))
            } else {
                val e = result.exceptionOrNull()
                // A conflict clears loading here and shows transit_pass_existing. Every other
                // failure goes to manageGenericServerResponse.
                if (e is ConflictException) {
                    setLoading(false)
                    messageResId.value = R.string.transit_pass_existing
                } else {
                    manageGenericServerResponse(result)
                }
            }
        }
    }

    /**
     * The first failure posts its message and returns, so later fields go unchecked and nothing is
     * saved. For example, an empty picture shows transit_pass_picture_error rather than the
     * generic empty error, because its check comes first. With save false, passing fields only
     * post operation_success.
     */
    fun validateAndSave(save: Boolean) {
        Logger.logVerbose("Tamed", "EditNorraLinViewModel.save() ${norraLinResourceBean.requiredFields}")
        norraLinResourceBean.requiredFields.forEach {
            if (it.name == "first_name" ||
                it.name == "last_name") {
                if (!StringUtils.isValidName(it.value.toString())) {
                    messageResId.value = R.string.contact_info_valid_name_validation_error
                    return
                }
            }
            if (it.type == FormFieldType.email) {
                // An empty email passes this check but is then caught by the empty-value check
                // below.
                if (!it.value.isNullOrEmpty() && !StringUtils.matchesPattern(it.value)) {
                    messageResId.value = R.string.contact_info_valid_email_validation_error
                    return
                }
            }
            if (it.type == FormFieldType.picture) {
                if (it.value.isNullOrEmpty()) {
                    messageResId.value = R.string.transit_pass_picture_error
                    return
                }
            }
            // This check applies to every field type, so no required field may be null or empty.
            if (it.value.isNullOrEmpty()) {
                messageResId.value = R.string.no_field_empty_error
                return
            }
        }

        if (!save) {
            messageResId.value = R.string.operation_success
        } else {
            savePass()
        }
    }

    fun setFormFields(fields: ArrayList<FormFieldDefinition>) {
        formFields = fields
    }

    fun setPictureIds(ids: ArrayList<Int>) {
        pictureIds = ids
    }

    /**
     * Fetches the profile with false and posts it. A NullPointerException from the fetch or
     * getOrThrow flags unauthorized.
     */
    fun loadUserMe() {
        viewModelScope.launch {
            try {
                resultLiveData.value = userMeRepository.fetchProfile(false).getOrThrow()
            } catch (e: NullPointerException) {
                unauthorized.value = true
            }
        }
    }

    fun getResultLiveData(): MutableLiveData<UserMeBean> {
        return resultLiveData
    }

    fun onSaveFinished(successfullyUpdated: Boolean) {
        if (!successfullyUpdated) {
            messageResId.value = R.string.operation_success
        } else {
            dataLoaded.value = true
        }
    }

    fun getFormFields() = formFields

    fun getPictures() = pictures

    fun getPictureIds() = pictureIds

    fun getNorraLinResourceBean() = norraLinResourceBean
}
