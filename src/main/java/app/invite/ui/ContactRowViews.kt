package app.invite.ui

import app.model.Contact
import app.ui.binding.CircleItemBinding

// A contact row's views and the contact's number under the names that the adapter reads them by.
val CircleItemBinding.nameTextView get() = titleLabel
val CircleItemBinding.phoneNumberTextView get() = descriptionView
val Contact.formattedPhoneNumber: String? get() = formattedNumber
