package fr.belsavel.belsavel.app.ui.screens.account.norralin.edit

import app.model.FormFieldDefinition

// The view model's state as the edit screen reads and writes it, through the view model's accessors.

internal val NorraLinEditViewModel.norraLinResourceBean get() = getNorraLinResourceBean()

internal val NorraLinEditViewModel.resultLiveData get() = getResultLiveData()

internal val NorraLinEditViewModel.pictures get() = getPictures()

internal var NorraLinEditViewModel.formFields: ArrayList<FormFieldDefinition>?
    get() = getFormFields()
    set(value) {
        value?.let { setFormFields(it) }
    }

internal var NorraLinEditViewModel.pictureIds: ArrayList<Int>?
    get() = getPictureIds()
    set(value) {
        value?.let { setPictureIds(it) }
    }

internal fun NorraLinEditViewModel.Companion.createFactory(
    assistedFactory: NorraLinEditViewModel.AssistedFactory,
    norraLinResourceBean: norralin.NorraLinResource,
) = provideFactory(assistedFactory, norraLinResourceBean)

internal fun app.config.AppSettings.getUrls() = getBaseUrls()

/** The linked pass's customer id and picture, which the profile parser keeps in id and pictureUrl. */
internal val norralin.NorraLin.customerId get() = id
internal val norralin.NorraLin.pictureId get() = pictureUrl

internal var fr.belsavel.belsavel.app.ui.views.component.BelsavelFormFieldView.fieldDefinition: FormFieldDefinition
    get() = fieldDefinitionBean
    set(value) = setFieldDefinition(value)
