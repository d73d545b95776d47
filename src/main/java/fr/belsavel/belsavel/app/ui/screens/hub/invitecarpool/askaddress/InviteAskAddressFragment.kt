/*
 * Shows one carpool invitation step, where the user confirms a pickup or drop-off address on a map
 * or picks another one. The address type and the invitation edit bean come from the arguments and
 * build the view model. The fragment then observes the view model's selected address, sent-invite,
 * conflict and error LiveData. Confirming the pickup opens a drop-off step, and confirming the
 * drop-off submits the invite, while the second option opens address autocomplete. A step that
 * returns RESULT_OK, a sent invite or a confirmed conflict finishes the host activity with that
 * result, so the chain of screens closes back to its caller.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.InviteAskAddressBinding
import dialogs.InfoDialog
import fr.belsavel.belsavel.R
import app.model.AddressBean
import app.model.FavoriteRide as MatchInviteEditBean
import fr.belsavel.belsavel.app.exceptions.DropOffDistanceException
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete.AddressAutocompleteActivity
import javax.inject.Inject
import org.json.JSONObject
import app.util.Logger
import app.util.MapOverlays

/**
 * The fragment itself implements the map, marker, click and radio callbacks, so the same instance
 * is passed to MapOverlays and to the views as the listener.
 */
@AndroidEntryPoint
class InviteAskAddressFragment : Hilt_InviteAskAddressFragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
  @Inject
  lateinit var inviteAskAddressViewModelFactory: InviteAskAddressViewModel.InviteAskAddressViewModelAssistedFactory

  private lateinit var inviteAskAddressViewModel: InviteAskAddressViewModel

  private val binding: InviteAskAddressBinding
    get() {
      // Throws outside the span between onCreateView and onDestroyView, because _binding is null
      // there.
      return _binding!!
    }

  private var _binding: InviteAskAddressBinding? = null

  private lateinit var nextStepActivityLauncher: ActivityResultLauncher<Intent>

  /**
   * Null until onMapReady runs, and addAddressMarker does nothing while it is null.
   */
  private var googleMap: GoogleMap? = null

  /**
   * Set only when setup runs while the fragment is added, so later onMapReady calls skip setup,
   * but a call made while detached tries again.
   */
  private var mapInitialized = false

  override fun onLowMemory() {
    super.onLowMemory()
    // MapView needs lifecycle events forwarded to it, and the safe call skips this when no view
    // exists.
    _binding?.mapView?.onLowMemory()
  }

  override fun onMapReady(googleMap: GoogleMap) {
    this.googleMap = googleMap
    if (!mapInitialized) {
      initializeMap(googleMap)
    }
    // Runs on every map-ready call and from the address observer, so the marker appears whichever
    // of the two comes last.
    addAddressMarker()
  }

  override fun onMarkerClick(marker: Marker): Boolean {
    // Returning true consumes the click, so Google Maps skips its default camera move and info
    // window for the marker.
    return true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered in onCreate because activity result launchers must be registered before the
    // fragment is started.
    nextStepActivityLauncher = registerNextStepLauncher()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)
    _binding = InviteAskAddressBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Must run before _binding is cleared, since the binding getter throws once it is null.
    binding.mapView.onDestroy()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val mapView = binding.mapView
    MapOverlays.setupMapView(this, savedInstanceState, mapView, this)
    binding.primaryButton.setOnClickListener(this)
    binding.radioGroup.setOnCheckedChangeListener(this)
    val args = arguments ?: return
    // A missing address type falls back to PICKUP, which is also what a null type from newInstance
    // becomes.
    val addressType =
      BundleCompat.getParcelable(args, AddressBean.EXTRA_ADDRESS_TYPE_KEY, AddressBean.AddressType::class.java)
        ?: AddressBean.AddressType.PICKUP
    val matchInviteEdit =
      BundleCompat.getParcelable(args, "extra_match_invite_edit", MatchInviteEditBean::class.java) as MatchInviteEditBean
    // ViewModelProvider uses the factory only on first creation, so the type and edit bean given
    // here are kept across configuration changes.
    baseViewModel = ViewModelProvider(this, InviteAskAddressViewModel.provideFactory(inviteAskAddressViewModelFactory, addressType, matchInviteEdit))[InviteAskAddressViewModel::class.java]
    inviteAskAddressViewModel = baseViewModel as InviteAskAddressViewModel
    // PICKUP and any other type get different title, description and second-option texts, and each
    // title is filled with displayName.
    if (inviteAskAddressViewModel.addressType == AddressBean.AddressType.PICKUP) {
      binding.descriptionLabel.text = getString(R.string.invite_askaddress_pickup_displaycodes_description)
      binding.titleView.text = getString(R.string.invite_askaddress_pickup_displaycodes_title, inviteAskAddressViewModel.displayName)
      binding.secondRadioButton.text = getString(R.string.invite_askaddress_pickup_option_otheraddress)
    } else {
      binding.descriptionLabel.text = getString(R.string.invite_askaddress_dropoff_displaycodes_description)
      binding.titleView.text = getString(R.string.invite_askaddress_dropoff_displaycodes_title, inviteAskAddressViewModel.displayName)
      binding.secondRadioButton.text = getString(R.string.invite_askaddress_dropoff_option_otheraddress)
    }
    // Observers use viewLifecycleOwner, so they stop at onDestroyView and are attached again on
    // the next onViewCreated.
    observeViewModel()
    observeAddress()
    observeSentResult()
    observeMatchConflict()
    observeSendErrors()
    // The loaded address feeds selectedAddress, which the observer turns into the label text and
    // the map marker.
    inviteAskAddressViewModel.loadSelectedAddress()
  }

  override fun onClick(v: View) {
    if (v.id == binding.primaryButton.id) {
      // The first radio button confirms the suggested address, and the second opens autocomplete.
      if (binding.radioGroup.checkedRadioButtonId == binding.radioButton.id) {
        if (inviteAskAddressViewModel.addressType == AddressBean.AddressType.PICKUP) {
          submitPickupAddress()
        } else if (inviteAskAddressViewModel.addressType == AddressBean.AddressType.DROPOFF) {
          // fetchAddressesFromConfig returns a Result: a failure is shown as a drop-off distance
          // error, and a success submits the invite.
          inviteAskAddressViewModel.fetchAddressesFromConfig()
            .onFailure { error ->
              showDropOffError(error as DropOffDistanceException)
            }
            .onSuccess {
              confirmDefaultDropOffAddress()
            }
        }
      } else if (binding.radioGroup.checkedRadioButtonId == binding.secondRadioButton.id) {
        val intent = Intent(activity, AddressAutocompleteActivity::class.java)
        intent.putExtra(AddressBean.EXTRA_ADDRESS_TYPE_KEY, inviteAskAddressViewModel.addressType as Parcelable)
        intent.putExtra("extra_match_invite_edit", inviteAskAddressViewModel.matchInviteEdit)
        // Autocomplete gets the same type and edit bean, and its RESULT_OK is passed up by the
        // launcher.
        nextStepActivityLauncher.launch(intent)
      }
    }
  }

  override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
    // The primary button is hidden whenever the group has no checked button.
    if (radioGroup.checkedRadioButtonId != View.NO_ID) {
      binding.primaryButton.visibility = View.VISIBLE
    } else {
      binding.primaryButton.visibility = View.GONE
    }
  }

  /**
   * Initializes the Google Map
   *
   * @param googleMap the Google Map
   */
  private fun initializeMap(googleMap: GoogleMap) {
    // Setup is skipped while detached, since requireContext would throw, and mapInitialized stays
    // false so the next onMapReady tries again.
    if (isAdded) {
      val context = requireContext()
      MapOverlays.setupGoogleMap(context, googleMap, markerClickListener = this)
      mapInitialized = true
    }
  }

  /** Updates the map  */
  private fun addAddressMarker() {
    googleMap?.let { googleMap ->
      googleMap.clear()
      val boundsBuilder = LatLngBounds.Builder()
      // PICKUP uses pin index 1, and any other type uses 2.
      val pinIndex = if (inviteAskAddressViewModel.addressType == AddressBean.AddressType.PICKUP) 1 else 2
      inviteAskAddressViewModel.selectedAddress.value?.position?.let { position ->
        googleMap.addMarker(MapOverlays.createMarker(activity, boundsBuilder, position, pinIndex, true, null, null, null))
        try {
          val zoom: Float = 16f
          // Centering 0.0002 degrees south of the address puts the marker a little above the view
          // center on a north-up map; for latitude 48.8566 the camera centers near 48.8564.
          val latitude = position.latitude - 2.0E-4f
          val center: LatLng = LatLng(latitude, position.longitude)
          val update = CameraUpdateFactory.newLatLngZoom(center, zoom)
          googleMap.animateCamera(update)
        } catch (e: IllegalStateException) {
          // An IllegalStateException from the camera update is logged, and the marker added above
          // stays.
          Logger.logError("Tamed", "addMarker", e)
        }
      }
    }
  }

  private fun observeAddress() {
    inviteAskAddressViewModel.selectedAddress.observe(viewLifecycleOwner) { address ->
      addAddressMarker()
      // A null address clears the label text.
      binding.largeLabel.text = address?.description
    }
  }

  private fun observeSendErrors() {
    // Each error logs a failed-sending event with the guest kind, then shows the exception's own
    // title and description.
    inviteAskAddressViewModel.unnamedErrorLiveData.observe(viewLifecycleOwner) { exception ->
      analyticsManager.trackActionEvent(
        "carpooling_invitation_sending_failed",
        JSONObject().apply {
          put("guest_kind", inviteAskAddressViewModel.kind)
        }
      )
      InfoDialog.create(
        titleString = exception.infoTitle,
        descString = exception.infoDescription
      )
        .show(childFragmentManager, "dialog")
    }
  }

  private fun observeSentResult() {
    inviteAskAddressViewModel.matchInviteLiveData.observe(viewLifecycleOwner) { matchInvite ->
      analyticsManager.trackActionEvent(
        "carpooling_invitation_sent",
        JSONObject().apply {
          put("guest_kind", inviteAskAddressViewModel.kind)
          put("guest_registered", matchInvite.matchesCreated)
        }
      )
      val returnIntent = Intent()
      // The match id is attached only when matches were created; otherwise the caller gets
      // RESULT_OK with an empty intent.
      if (matchInvite.matchesCreated) {
        returnIntent.putExtras(
          Bundle().apply {
            putString("extra_match_id", matchInvite.matchId)
          }
        )
      }
      activity?.setResult(Activity.RESULT_OK, returnIntent)
      activity?.finish()
    }
  }

  private fun observeMatchConflict() {
    inviteAskAddressViewModel.conflictLiveData.observe(viewLifecycleOwner) { exception ->
      InfoDialog.create(
        descString = getString(R.string.account_matchwarning_existing_description, exception.conflictingMatch?.seatReservedCount),
        confirmButtonRes = R.string.account_matchwarning_validate_button
      )
        .apply {
          // Confirming finishes the activity through ConflictDialogListener, returning the
          // conflicting match id.
          setListener(ConflictDialogListener(this@InviteAskAddressFragment, exception))
        }
        .show(childFragmentManager, "dialog")
    }
  }

  private fun submitPickupAddress() {
    // isSet is true when the view model's pickup differs from its default pickup address.
    val isSet = inviteAskAddressViewModel.pickup != inviteAskAddressViewModel.defaultPickupAddress
    analyticsManager.trackActionEvent(
      "carpooling_invitation_pickup_address_validated",
      JSONObject().apply {
        put("decision", "default_address")
        put("is_address_suggestion", isSet)
        put("has_address_suggestion", isSet)
      }
    )

    // Go to the drop-off address step
    val intent = Intent(activity, InviteAskAddressActivity::class.java)
      .putExtra(AddressBean.EXTRA_ADDRESS_TYPE_KEY, AddressBean.AddressType.DROPOFF as Parcelable)
    // Opens InviteAskAddressActivity for the drop-off step with the same edit bean, and its
    // RESULT_OK is passed up by the launcher.
    intent.putExtra("extra_match_invite_edit", inviteAskAddressViewModel.matchInviteEdit)
    nextStepActivityLauncher.launch(intent)
  }

  private fun showDropOffError(e: DropOffDistanceException) {
    analyticsManager.trackActionEvent(
      "error_carpooling_invitation_address",
      e.toJson(),
    )
    // The dialog text comes from the exception itself, and the analytics event carries its JSON
    // form.
    InfoDialog.create(
      R.string.default_title,
      descString = e.describeError(requireContext())
    )
      .show(childFragmentManager, "dialog")
  }

  private fun confirmDefaultDropOffAddress() {
    // Same comparison as for pickup, using the drop-off address and its default.
    val isSet = inviteAskAddressViewModel.dropoff != inviteAskAddressViewModel.defaultDropoffAddress
    analyticsManager.trackActionEvent(
      "carpooling_invitation_dropoff_address_validated",
      JSONObject().apply {
        put("decision", "default_address")
        put("is_address_suggestion", isSet)
        put("has_address_suggestion", isSet)
      }
    )
    inviteAskAddressViewModel.submitInvite()
  }

  private fun registerNextStepLauncher(): ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode == Activity.RESULT_OK) {
        activity?.setResult(result.resultCode, result.data)
        activity?.finish()
      }
    }

  companion object {
    fun newInstance(
      addressType: AddressBean.AddressType?,
      matchInviteEdit: MatchInviteEditBean?
    ): InviteAskAddressFragment {
      val invitePassengerAskAddressFragment = InviteAskAddressFragment()
      val bundle = Bundle()
      // A null type is stored as null and becomes PICKUP in onViewCreated.
      bundle.putParcelable(AddressBean.EXTRA_ADDRESS_TYPE_KEY, addressType)
      bundle.putParcelable("extra_match_invite_edit", matchInviteEdit)
      invitePassengerAskAddressFragment.setArguments(bundle)
      return invitePassengerAskAddressFragment
    }
  }
}
