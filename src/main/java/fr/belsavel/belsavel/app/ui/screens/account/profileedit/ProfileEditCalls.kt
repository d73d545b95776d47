package fr.belsavel.belsavel.app.ui.screens.account.profileedit

import app.data.models.UserMeBean
import app.data.models.UserProfile
import app.data.models.Vehicle
import app.util.LocaleManager
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPhone
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormProfilePicture
import profile.edit.ProfileEditViewModel

// The members that the profile edit screen reads under other names than their classes give them.

internal fun LocaleManager.getLocale() = locale

internal val Vehicle.brand get() = brandName
internal val Vehicle.model get() = modelName

internal fun ProfileEditViewModel.getProfilePictureUrl() = profilePictureUrl

internal fun BelsavelFormProfilePicture.setPictureUrl(url: String?, gender: UserProfile.Gender?) = loadPicture(url, gender)

/** The profile picture's address, which the user's profile keeps in description. */
internal val UserMeBean.profilePicture get() = description

/** The phone number. */
internal val UserMeBean.phoneNumber get() = phone

/** The user's vehicle, which the profile parser keeps in avatar. */
internal val UserMeBean.vehicle get() = avatar

internal fun BelsavelFormPhone.getSelectedCountryCode() = selectedCountryCode
internal fun BelsavelFormPhone.getPhoneNumber() = phoneNumber
