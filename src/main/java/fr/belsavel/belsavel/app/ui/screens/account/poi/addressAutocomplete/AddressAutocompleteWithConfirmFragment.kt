/*
 * Lets the user choose and confirm a pickup or drop-off address for a carpooling invitation, built
 * on the autocomplete screen it extends. onCreate reads the address type and the invitation being
 * edited from its arguments. It then builds one of two view models, depending on whether the
 * invitation has an origin phone number. The typed accessors below recast that single view model
 * to reach the distance-check, invite-sending and reader features. Picking a suggestion reveals
 * the confirm button, and confirming runs a distance check: a valid pickup opens the next screen
 * for the drop-off, while a valid drop-off sends the invitation. Send outcomes arrive through
 * observers registered in onViewCreated, which log analytics, show dialogs or finish the host
 * activity with a result.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import dialogs.InfoDialog
import fr.belsavel.belsavel.R
import app.model.AddressBean
import app.model.AddressBean.AddressType.DROPOFF
import app.model.AddressBean.AddressType.PICKUP
import app.model.FavoriteRide as MatchInviteEditBean
import app.model.RideTarget as MatchInviteEditReader
import fr.belsavel.belsavel.app.exceptions.DropOffDistanceException
import fr.belsavel.belsavel.app.exceptions.MatchConflictException
import fr.belsavel.belsavel.app.exceptions.PickupDistanceException
import fr.belsavel.belsavel.app.exceptions.UnnamedException
import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressActivity
import fr.belsavel.belsavel.app.ui.views.EditTextKeyboardListener
import app.bean.MatchInviteBean
import javax.inject.Inject
import app.callbacks2.DialogListener
import org.json.JSONObject
import app.poi.PoiBean
import app.poi.PoiSavedBean
import app.util.PlacesProvider

@AndroidEntryPoint
class AddressAutocompleteWithConfirmFragment : Hilt_AddressAutocompleteWithConfirmFragment(), View.OnClickListener, EditTextKeyboardListener {

    /**
     * Each of these three accessors recasts the one autocomplete view model on every read and
     * yields null when it is not of the requested type, so every caller goes through ?. and a
     * missing capability does nothing.
     */
    private val distanceCheckerViewModel: AddressAutocompleteWithDistanceCheckerViewModel?
        get() = addressAutocompleteViewModel as? AddressAutocompleteWithDistanceCheckerViewModel

    private val inviteSenderViewModel: AddressAutocompleteWithInviteSenderViewModel?
        get() = addressAutocompleteViewModel as? AddressAutocompleteWithInviteSenderViewModel

    private val matchInviteEditReader: MatchInviteEditReader?
        get() = addressAutocompleteViewModel as? MatchInviteEditReader

    override fun trackScreenView() {
        analyticsManager.trackScreenView("InviteSelectAddress")
    }

    @Inject
    internal lateinit var addressAutocompleteWithInviteSenderViewModelFactory: AddressAutocompleteWithInviteSenderViewModel.AssistedFactory

    @Inject
    internal lateinit var addressAutocompleteWithDistanceCheckerViewModelFactory: AddressAutocompleteWithDistanceCheckerViewModel.AssistedFactory

    /**
     * Used only by openInviteAskAddress; its result is handled in registerNextStepLauncher.
     */
    private lateinit var matchInviteNextStepActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Pickup and drop-off share one confirm button but take different paths. Pickup validates
     * through cancelMatchInviteWithStore and moves on to choosing the drop-off. Drop-off validates
     * through submitMatchInviteWithStore and then sends the invitation. In both cases the failure
     * side of the Result is read as the matching distance exception.
     */
    private fun handleConfirm() {
        if (addressAutocompleteViewModel.addressType == PICKUP) {
            distanceCheckerViewModel?.let { viewModel ->
                viewModel.cancelMatchInviteWithStore().onSuccess {
                    trackAddressValidated()
                    openInviteAskAddress(viewModel.getMatchInviteEdit())
                }.onFailure { throwable ->
                    showPickupDistanceError(throwable as PickupDistanceException)
                }
            }
        } else {
            distanceCheckerViewModel?.let { viewModel ->
                viewModel.submitMatchInviteWithStore().onSuccess {
                    trackAddressValidated()
                    // The send outcome does not come back here; it reaches InviteCreatedHandler,
                    // MatchConflictHandler or ErrorHandler through the observers set up in
                    // onViewCreated.
                    inviteSenderViewModel?.sendMatchInvite()
                }.onFailure { throwable ->
                    showDropOffDistanceError(throwable as DropOffDistanceException)
                }
            }
        }
    }

    /**
     * Logs the exception's JSON form under the shared error event, then shows the exception's own
     * message in an info dialog; showPickupDistanceError does the same for the pickup case.
     */
    private fun showDropOffDistanceError(exception: DropOffDistanceException) {
        analyticsManager.trackActionEvent(
            "error_carpooling_invitation_address",
            exception.toJson()
        )
        val infoDialog = InfoDialog.factory.create(
            titleStringId = R.string.stop_ride_share_validation_title,
            description = exception.describeError(requireContext()),
        )
        infoDialog.show(childFragmentManager, "dialog")
    }

    private fun showPickupDistanceError(exception: PickupDistanceException) {
        analyticsManager.trackActionEvent(
            "error_carpooling_invitation_address",
            exception.toJson()
        )
        val infoDialog = InfoDialog.factory.create(
            titleStringId = R.string.stop_ride_share_validation_title,
            description = exception.describeError(requireContext()),
        )
        infoDialog.show(childFragmentManager, "dialog")
    }

    /**
     * Apart from restoreConfirmIfUnchanged, this is the only place in this class that shows the
     * confirm button; onTouchReleased and onSampleAddressRequested hide it again.
     */
    override fun onPoiSelected(poiBean: PoiBean) {
        distanceCheckerViewModel?.onPoiSelected(poiBean)
        binding.addressField.clearFocus()
        binding.addressField.setText(poiBean.description.toString())
        setConfirmButtonVisible(true)
    }

    /**
     * The placeholder and the confirm button take turns: after each call exactly one of the two is
     * visible and the other is GONE.
     */
    private fun setConfirmButtonVisible(visible: Boolean) {
        if (visible) {
            binding.placeholderButton.visibility = View.GONE
            binding.confirmButton.visibility = View.VISIBLE
        } else {
            binding.placeholderButton.visibility = View.VISIBLE
            binding.confirmButton.visibility = View.GONE
        }
    }

    /**
     * When the next step ends with RESULT_OK, its result intent is handed unchanged to this
     * activity's caller and this activity closes too, so a completed invitation unwinds both
     * screens. Any other result code leaves the user here to pick again.
     */
    private fun registerNextStepLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                activity?.setResult(result.resultCode, result.data)
                activity?.finish()
            }
        }
    }

    /**
     * is_address_suggestion is true only when the address stored for the current type is a saved
     * place (PoiSavedBean), while has_address_suggestion says whether the suggestion list had any
     * entries. For example, a pickup that is a saved place, shown with three suggestions, gives
     * true and true; a null or empty list gives false for the second flag.
     */
    private fun trackAddressValidated() {
        val matchInviteEdit = matchInviteEditReader
        val isAddressSuggestion: Boolean = when (addressAutocompleteViewModel.addressType) {
            PICKUP -> matchInviteEdit?.pickup is PoiSavedBean
            DROPOFF -> matchInviteEdit?.dropoff is PoiSavedBean
            else -> false
        }
        val hasAddressSuggestion = addressAutocompleteViewModel.items.isNullOrEmpty().not()
        val eventProperties = JSONObject().apply {
            put("decision", "edited_address")
            put("is_address_suggestion", isAddressSuggestion)
            put("has_address_suggestion", hasAddressSuggestion)
        }
        // Any type other than PICKUP is reported as a drop-off validation.
        val eventName = if (addressAutocompleteViewModel.addressType == PICKUP) {
            "carpooling_invitation_pickup_address_validated"
        } else {
            "carpooling_invitation_dropoff_address_validated"
        }
        analyticsManager.trackActionEvent(eventName, eventProperties)
    }

    /**
     * The next screen is always asked for a drop-off and receives the invitation state, and it is
     * started through the launcher so its result returns to registerNextStepLauncher.
     */
    private fun openInviteAskAddress(matchInviteEdit: MatchInviteEditBean?) {
        val intent = Intent(activity, InviteAskAddressActivity::class.java)
        intent.putExtra(AddressBean.EXTRA_ADDRESS_TYPE_KEY, DROPOFF as Parcelable)
        intent.putExtra("extra_match_invite_edit", matchInviteEdit)
        matchInviteNextStepActivityLauncher.launch(intent)
    }

    /**
     * When the view model is not an invite sender, this and the two other observe helpers register
     * nothing.
     */
    private fun observeSendFailure() {
        inviteSenderViewModel?.getUnnamedException()?.observe(
            viewLifecycleOwner,
            ErrorHandler()
        )
    }

    /**
     * Touching the field after a selection hides confirm; restoreConfirmIfUnchanged can bring it
     * back if the text ends up unchanged.
     */
    override fun onTouchReleased() {
        if (binding.confirmButton.visibility == View.VISIBLE) {
            setConfirmButtonVisible(false)
        }
    }

    /**
     * Logs the failed send with the guest kind and then shows the error's own title and
     * description, leaving the user on this screen. A null kind leaves that property out, since
     * JSONObject.put removes the key for a null value.
     */
    private inner class ErrorHandler : (UnnamedException) -> Unit {
        override fun invoke(error: UnnamedException) {
            val eventProperties = JSONObject().apply {
                put("guest_kind", matchInviteEditReader?.kind)
            }
            analyticsManager.trackActionEvent(
                "carpooling_invitation_sending_failed",
                eventProperties
            )

            val infoDialog = InfoDialog.factory.create(
                title = error.title,
                description = error.description,
            )
            infoDialog.show(childFragmentManager, "dialog")
        }
    }

    private fun observeInviteCreated() {
        inviteSenderViewModel?.getMatchInvite()?.observe(
            viewLifecycleOwner,
            InviteCreatedHandler()
        )
    }
    private fun observeMatchConflict() {
        inviteSenderViewModel?.getMatchConflict()?.observe(
            viewLifecycleOwner,
            MatchConflictHandler()
        )
    }

    /**
     * Reports whether the guest was registered and finishes the host activity with RESULT_OK in
     * both cases. The match id is attached only when matches were created, so extra_match_id is
     * optional in the returned intent.
     */
    private inner class InviteCreatedHandler : (MatchInviteBean) -> Unit {
        override fun invoke(matchInviteCreated: MatchInviteBean) {
            val eventProperties = JSONObject().apply {
                put("guest_kind", matchInviteEditReader?.kind)
                put("guest_registered", matchInviteCreated.isMatchesCreated)
            }
            analyticsManager.trackActionEvent(
                "carpooling_invitation_sent",
                eventProperties
            )

            val intent = Intent()
            if (matchInviteCreated.isMatchesCreated) {
                val bundle = bundleOf(
                    "extra_match_id" to matchInviteCreated.matchId
                )
                intent.putExtras(bundle)
            }

            activity?.let { activity ->
                with(activity) {
                    setResult(AppCompatActivity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    // Conflit avec une journée existante : « voir maintenant » renvoie l'id de cette journée,
    // sinon on reste sur cet écran
    private inner class MatchConflictHandler : (MatchConflictException) -> Unit {
        override fun invoke(matchConflict: MatchConflictException) {
            // The reserved-seat count is only text for the dialog; it is null when the conflicting
            // match or its count is missing.
            val reservePassagers: String? = matchConflict.conflictingMatch?.seatReservedCount?.toString()
            val infoDialog = InfoDialog.factory.create(
                description = getString(R.string.karme_invite_error_conflict_description, reservePassagers),
                titleConfirmButton = R.string.see_now,
            )
            // Confirm returns the conflicting match's id under the same extra key and with the
            // same RESULT_OK that InviteCreatedHandler uses.
            infoDialog.setListener(object :  DialogListener {

                override fun onConfirm() {
                    val bundle = bundleOf("extra_match_id" to matchConflict.matchId)
                    val intent = Intent()
                    intent.putExtras(bundle)
                    activity?.let { activity ->
                        with(activity) {
                            setResult(AppCompatActivity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }
            })
            infoDialog.show(childFragmentManager, "dialog")
        }
    }

    /**
     * Defers the check by 200 ms through a Handler on the calling thread's looper; the posted call
     * is not removed when the view goes away.
     */
    override fun onEditorDone() {
        Handler().postDelayed({
            restoreConfirmIfUnchanged()
        }, 200L)
    }

    /**
     * Shows confirm again only if the field text equals the stored description for the current
     * type. For example, once "10 Main Street" is chosen as the pickup, touching the field hides
     * confirm, and pressing done without editing restores it 200 ms later.
     */
    private fun restoreConfirmIfUnchanged() {
        // The view may already be destroyed when the delayed call runs
        if (view == null) return
        val addressName = binding.addressField.text

        if (addressAutocompleteViewModel.addressType == PICKUP
            && matchInviteEditReader?.pickup?.description == addressName
        ) {
            setConfirmButtonVisible(true)
        } else if (addressAutocompleteViewModel.addressType == DROPOFF
            && matchInviteEditReader?.dropoff?.description == addressName
        ) {
            setConfirmButtonVisible(true)
        }
    }

    override fun onSampleAddressRequested() {
        setConfirmButtonVisible(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments neither the launcher nor the view model is set up, so the fragment has
        // to be created through newInstance.
        arguments?.let { bundle ->

            val addressType: AddressBean.AddressType =
                BundleCompat.getParcelable(bundle, AddressBean.EXTRA_ADDRESS_TYPE_KEY, AddressBean.AddressType::class.java)
                    ?: PICKUP
            // Registered during onCreate because result launchers must be registered before the
            // fragment is started.
            matchInviteNextStepActivityLauncher = registerNextStepLauncher()

            val matchInviteEdit = BundleCompat.getParcelable(
                bundle,
                "extra_match_invite_edit",
                MatchInviteEditBean::class.java
            ) as MatchInviteEditBean

            // The invitation's origin phone number selects the view model: none gives the distance
            // checker, a number gives the invite sender. The accessors above test this choice
            // through their casts.
            if (matchInviteEdit.originPhoneNumber == null) {
                val factory = AddressAutocompleteWithDistanceCheckerViewModel.provideFactory(
                    addressAutocompleteWithDistanceCheckerViewModelFactory,
                    PlacesProvider.getInstance(requireContext()),
                    addressType,
                    matchInviteEdit
                )
                // ViewModelProvider scopes the instance to this fragment, so it survives
                // configuration changes and the factory runs only when no instance exists yet.
                baseViewModel =
                    ViewModelProvider(this, factory)[AddressAutocompleteWithDistanceCheckerViewModel::class.java]
                setViewModel(baseViewModel as AddressAutocompleteWithDistanceCheckerViewModel)
            } else {
                val factory = AddressAutocompleteWithInviteSenderViewModel.provideFactory(
                    addressAutocompleteWithInviteSenderViewModelFactory,
                    PlacesProvider.getInstance(requireContext()),
                    addressType,
                    matchInviteEdit
                )
                baseViewModel =
                    ViewModelProvider(this, factory)[AddressAutocompleteWithInviteSenderViewModel::class.java]
                setViewModel(baseViewModel as AddressAutocompleteWithInviteSenderViewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()

        // These observers follow the view lifecycle: they attach again with each new view and stop
        // when it is destroyed.
        observeInviteCreated()
        observeMatchConflict()
        observeSendFailure()

        binding.addressField.editText.setOnEditTextKeyboardListener(this)

        val addressTitle =
            when (addressAutocompleteViewModel.addressType) {
                PICKUP -> getString(R.string.CONSENT_FROM_ADDRESS_LABEL)
                else -> getString(R.string.CONSENT_TO_ADDRESS_LABEL)
            }
        binding.addressField.setTitle(addressTitle)
        binding.confirmButton.setText(R.string.address_autocomplete_confirm)

        // The pair is destructured in order, description id first and title id second; the title
        // string is then formatted with the guest's display name.
        val (descriptionStringId, titleStringId) = if (addressAutocompleteViewModel.addressType == PICKUP) {
            listOf(R.string.invite_select_pickup_in_states_hub_description, R.string.invite_select_pickup_in_carpooling_hub_title)
        } else {
            listOf(R.string.invite_send_to_unknown_title, R.string.invite_select_address_carpooling_hub_title)
        }
        with(binding.descriptionView) {
            text = getString(descriptionStringId)
            visibility = View.VISIBLE
        }
        with(binding.titleView) {
            text = getString(titleStringId, matchInviteEditReader?.displayName)
            visibility = View.VISIBLE
        }

        binding.confirmButton.setOnClickListener(this)
    }

    /**
     * Only the confirm button is routed here; clicks on any other view are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.confirmButton.id -> handleConfirm()
        }
    }

    companion object {
        /**
         * Packs the address type and the invitation under the keys onCreate reads back; if the
         * address type were missing there, it would fall back to PICKUP.
         */
        fun newInstance(
            addressType: AddressBean.AddressType,
            matchInviteEdit: MatchInviteEditBean?,
        ): AddressAutocompleteWithConfirmFragment {
            val fragment = AddressAutocompleteWithConfirmFragment()
            val bundle = bundleOf(
                AddressBean.EXTRA_ADDRESS_TYPE_KEY to addressType,
                "extra_match_invite_edit" to matchInviteEdit,
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
