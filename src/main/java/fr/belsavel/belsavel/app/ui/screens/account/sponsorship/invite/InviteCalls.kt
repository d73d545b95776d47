package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite

import androidx.lifecycle.LiveData
import app.model.Contact

// The members that the invite screen and its list call under other names than their classes give them.

internal fun InviteAdapter.setPlaceholdersAdded(placeholdersAdded: Boolean) {
    this.placeholdersAdded = placeholdersAdded
}

internal fun InviteAdapter.setShowPlaceholders(showPlaceholders: Boolean) {
    this.showPlaceholders = showPlaceholders
}

/** The address book as loaded; the view model only ever sets a loaded list. */
@Suppress("UNCHECKED_CAST")
internal fun InviteViewModel.getRecipientsLiveData() = recipientsLiveData as LiveData<ArrayList<Contact>>

internal val InviteViewModel.summaryJson get() = getSummaryJson()

internal val Contact.fullName: String? get() = fullName()
internal val Contact.formattedPhoneNumber: String? get() = formattedNumber
internal val Contact.photoUrl: String? get() = photoUri
