package app.norralin.landing

import app.model.FormFieldDefinition
import app.ui.binding.ScrollDetailBinding
import norralin.NorraLin
import norralin.NorraLinResource

// The pass's and provider's values, and the landing screen's card list, under the names that the sample cards use.
val ScrollDetailBinding.container get() = bodyLayout
var NorraLin.resourceUuid: String?
    get() = id
    set(value) { id = value }
var NorraLin.graced: Boolean
    get() = gracedValidity
    set(value) { gracedValidity = value }
var NorraLin.error: NorraLin.NorraLinError
    get() = refusalReason
    set(value) { refusalReason = value }
var NorraLinResource.iconUrl: String?
    get() = pictureLargeUrl
    set(value) { pictureLargeUrl = value }
var NorraLinResource.color: String?
    get() = tileColor
    set(value) { tileColor = value }
var NorraLinResource.formDefinition: MutableList<FormFieldDefinition>
    get() = requiredFields
    set(value) { requiredFields = value }
// Auto-connected providers are the ones whose link the user confirms.
var NorraLinResource.requiresConfirmation: Boolean
    get() = isAutoConnection
    set(value) { isAutoConnection = value }
