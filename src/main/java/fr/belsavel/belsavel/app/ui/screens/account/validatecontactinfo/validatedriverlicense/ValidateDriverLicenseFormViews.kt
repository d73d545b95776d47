package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatedriverlicense

import app.data.models.UserMeBean
import app.ui.binding.FormScrollBinding2
import app.util.LocaleManager

/** The driving-licence form's views, in form_scroll2, under the names the screen reads. */
internal val FormScrollBinding2.birthDateTextField get() = nameField
internal val FormScrollBinding2.driverLicenseBirthNameTextField get() = emailField
internal val FormScrollBinding2.driverLicenseCheckBox get() = notifySwitch
internal val FormScrollBinding2.driverLicenseFirstNameTextField get() = phoneField
internal val FormScrollBinding2.driverLicenseLastNameTextField get() = addressField
internal val FormScrollBinding2.driverLicenseNumberTextField get() = cityField
internal val FormScrollBinding2.countryTextField get() = postalCodeField
internal val FormScrollBinding2.validateButton get() = saveButton
internal val FormScrollBinding2.findNumberButton get() = cancelButton

internal fun LocaleManager.getLocale() = locale
internal fun UserMeBean.getLastName() = surname
internal fun UserMeBean.getBirthDate() = birthDate

internal fun app.ui.base.ScreenFragment.setBaseViewModel(viewModel: app.ui.base.BaseViewModel) {
    baseViewModel = viewModel
}
