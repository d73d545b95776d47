/*
 * Maps the driving-licence screen's names onto the binding's fields, the locale, two user fields
 * and the base fragment's view model. Each screen name is tied to one binding field, such as the
 * birth date to nameField and the checkbox to notifySwitch, so a change to the layout's views
 * means editing this mapping.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatedriverlicense

import app.data.models.UserMeBean
import app.ui.binding.ValidateDriverLicenseBinding
import app.util.LocaleManager

/** The driving-licence form's views, in validate_driver_license, under the names the screen reads. */
internal val ValidateDriverLicenseBinding.birthDateTextField get() = nameField
internal val ValidateDriverLicenseBinding.driverLicenseBirthNameTextField get() = emailField
internal val ValidateDriverLicenseBinding.driverLicenseCheckBox get() = notifySwitch
internal val ValidateDriverLicenseBinding.driverLicenseFirstNameTextField get() = phoneField
internal val ValidateDriverLicenseBinding.driverLicenseLastNameTextField get() = addressField
internal val ValidateDriverLicenseBinding.driverLicenseNumberTextField get() = cityField
internal val ValidateDriverLicenseBinding.countryTextField get() = postalCodeField
internal val ValidateDriverLicenseBinding.validateButton get() = saveButton
internal val ValidateDriverLicenseBinding.findNumberButton get() = cancelButton

internal fun LocaleManager.getLocale() = locale
internal fun UserMeBean.getLastName() = surname
internal fun UserMeBean.getBirthDate() = birthDate

/**
 * Assigns ScreenFragment's baseViewModel, so the base works with whichever model the screen passed
 * last.
 */
internal fun app.ui.base.ScreenFragment.setBaseViewModel(viewModel: app.ui.base.BaseViewModel) {
    baseViewModel = viewModel
}
