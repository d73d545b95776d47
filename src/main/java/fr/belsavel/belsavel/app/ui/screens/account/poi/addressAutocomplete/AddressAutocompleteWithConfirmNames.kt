package fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete

import androidx.core.view.ViewCompat
import app.bean.MatchInviteBean
import app.model.FavoriteRide
import dialogs.InfoDialog
import fr.belsavel.belsavel.app.exceptions.UnnamedException
import app.ui.binding.RelativeFormBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton

/**
 * The address form's views, in relative_form, as the confirm step names them: the search field
 * holds the chosen address, its button confirms it, and a disabled placeholder stands in for the
 * button until an address is chosen.
 */
internal val RelativeFormBinding.addressField get() = textField
internal val RelativeFormBinding.confirmButton get() = button
internal val RelativeFormBinding.titleView get() = title
internal val RelativeFormBinding.descriptionView get() = description
internal val RelativeFormBinding.placeholderButton: BelsavelPrimaryButton
    get() = ViewCompat.requireViewById(root, R.id.relative_form_placeholder_button)

internal val MatchInviteBean.isMatchesCreated get() = matchesCreated

internal val UnnamedException.title get() = infoTitle
internal val UnnamedException.description get() = infoDescription

/**
 * What the invite starts from: its ride (the id the invite screen gives first), which the send
 * needs, for a favourite user as for a contact; an invite without one only checks the distances.
 */
internal val FavoriteRide.originPhoneNumber: String? get() = label

internal fun AddressAutocompleteWithDistanceCheckerViewModel.submitMatchInviteWithStore() = submitMatchWithStore()

/** InfoDialog's factory under the parameter names the confirm step gives. */
internal fun InfoDialog.InfoDialogFactory.create(
    titleStringId: Int = -1,
    title: String? = null,
    description: String? = null,
    titleConfirmButton: Int = R.string.dialog_ok,
) = create(titleRes = titleStringId, titleString = title, descString = description, confirmButtonRes = titleConfirmButton)
