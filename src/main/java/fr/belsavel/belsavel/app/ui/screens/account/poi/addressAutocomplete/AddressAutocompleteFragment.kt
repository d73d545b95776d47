/*
 * Lets the user pick an address for a trip and hands it back to the host activity. Typed text
 * becomes a search in the view model, and results come back through LiveData into an adapter along
 * with a current-location entry and the last known position. A tapped entry is either returned at
 * once or sent first through the map screen, the reverse-geocoding service or the POI edit screen.
 * Each path ends in onPoiSelected or the edit launcher, which set the result under "extra_poi" and
 * finish the activity. The view model is chosen in onCreate from the address type, and
 * onViewCreated needs it to be set.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.os.ResultReceiver
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import fr.belsavel.belsavel.R
import app.model.AddressBean
import app.model.FavoriteRide
import app.poi.PoiBean
import app.poi.PoiCurrentLocationBean
import app.poi.PoiRecentBean
import app.poi.PoiSearchResultBean
import app.poi.PoiUserBean
import app.config.RemoteConfigStore
import app.util.DatePickerTrigger
import app.util.DeviceInfo
import app.util.DistanceCalculator
import app.util.PlacesProvider
import app.ui.binding.RelativeFormBinding
import app.ui.base.AppVisibility
import dialogs.InfoDialog
import fr.belsavel.belsavel.app.services.FetchAddressIntentService
import fr.belsavel.belsavel.app.ui.screens.account.poi.addressMap.AddressMapActivity
import fr.belsavel.belsavel.app.ui.screens.account.poi.edit.PoiEditActivity

/**
 * Acts both as the adapter's click listener and as the text watcher of its own edit field, so
 * typing and tapping both come back into this class.
 */
@AndroidEntryPoint
open class AddressAutocompleteFragment :
    Hilt_AddressAutocompleteFragment(),
    AddressAutocompleteAdapter.ItemClickListener,
    TextWatcher {

    private var _binding: RelativeFormBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, because _binding is cleared there.
     * It may only be used while a view exists.
     */
    protected val binding get() = _binding!!

    /**
     * Set in onCreate only when arguments exist, or else through setViewModel. If neither happens,
     * the first access in onViewCreated throws UninitializedPropertyAccessException.
     */
    protected lateinit var addressAutocompleteViewModel: AddressAutocompleteViewModel

    /**
     * Lets a caller inject the view model. onCreate overwrites it whenever the fragment has
     * arguments.
     */
    fun setViewModel(viewModel: AddressAutocompleteViewModel) {
        addressAutocompleteViewModel = viewModel
    }

    private lateinit var addressAutoCompleteAdapter: AddressAutocompleteAdapter
    private lateinit var selectAddressMapActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var poiEditActivityLauncher: ActivityResultLauncher<Intent>
    /**
     * Built on the main looper in onCreate, so the geocoding service's callbacks run on the main
     * thread, where touching views and the activity is allowed.
     */
    private var resultReceiver: AddressResultReceiver? = null

    @Inject
    lateinit var addressAutocompleteWithPoiViewModelFactory: AddressAutocompleteWithPoiViewModel.AssistedFactory

    @Inject
    lateinit var addressAutocompleteViewModelFactory: AddressAutocompleteViewModel.AssistedFactory

    companion object {
        /**
         * A null matchInviteEdit is stored as is. The address type is read back in onCreate.
         */
        fun newInstance(addressType: AddressBean.AddressType, matchInviteEdit: FavoriteRide?) = AddressAutocompleteFragment().apply {
            arguments = Bundle().apply {
                putParcelable(AddressBean.EXTRA_ADDRESS_TYPE_KEY, addressType)
                putParcelable("extra_match_invite_edit", matchInviteEdit)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing type falls back to ORIGIN. ORIGIN and DESTINATION get the WithPoi variant,
            // which onPoiSelected checks before sending a search result to the POI edit screen.
            when (val addressType =
                BundleCompat.getParcelable(it, AddressBean.EXTRA_ADDRESS_TYPE_KEY, AddressBean.AddressType::class.java) ?: AddressBean.AddressType.ORIGIN) {
                AddressBean.AddressType.ORIGIN,
                AddressBean.AddressType.DESTINATION -> {
                    baseViewModel = ViewModelProvider(
                        this,
                        AddressAutocompleteWithPoiViewModel.provideFactory(addressAutocompleteWithPoiViewModelFactory, PlacesProvider.getInstance(requireContext()), addressType)
                    ).get(AddressAutocompleteWithPoiViewModel::class.java)
                    // The same instance is kept in both fields: baseViewModel for the superclass
                    // and the typed field for this class.
                    addressAutocompleteViewModel = baseViewModel as AddressAutocompleteWithPoiViewModel
                }
                else -> {
                    baseViewModel = ViewModelProvider(
                        this,
                        AddressAutocompleteViewModel.provideFactory(addressAutocompleteViewModelFactory, PlacesProvider.getInstance(requireContext()), addressType)
                    ).get(AddressAutocompleteViewModel::class.java)
                    addressAutocompleteViewModel = baseViewModel as AddressAutocompleteViewModel
                }
            }
        }
        // Activity-result launchers must be registered before the fragment starts, which is why
        // this happens in onCreate and not when a row is tapped.
        selectAddressMapActivityLauncher = registerAddressMapLauncher()
        poiEditActivityLauncher = registerPoiEditLauncher()
        resultReceiver = AddressResultReceiver(Handler(Looper.getMainLooper()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RelativeFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hint and the sample dialog both format the same remote-config "address_sample" value
        // into their string resources.
        binding.textField.editText.hint = String.format(getString(R.string.address_autocomplete_hint), RemoteConfigStore.getInstance(requireContext()).getString("address_sample"))

        binding.textField.editText.addTextChangedListener(this)
        binding.textField.editText.requestFocus()
        DatePickerTrigger.setupField(requireContext(), binding.textField.textInputLayout, binding.textField.editText)

        val mLayoutManager = LinearLayoutManager(activity)
        binding.list.layoutManager = mLayoutManager

        addressAutoCompleteAdapter = AddressAutocompleteAdapter(requireContext(), this)
        binding.list.adapter = addressAutoCompleteAdapter

        observeSampleDialog()
        observeFetchedPois()
        observeSuggestions()
        observeSelection()

        // Clears results each time a view is created, so a recreated view starts from an empty
        // list.
        addressAutocompleteViewModel.clearResults()

        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    open fun onSampleAddressRequested() {}

    private fun observeSuggestions() {
        // Puts the fixed entries first and the suggestions after them. For example, [current
        // location, recent] + [s1, s2] gives five rows.
        addressAutocompleteViewModel.itemsLiveData.observe(viewLifecycleOwner) { items ->
            addressAutoCompleteAdapter.setItems(buildPoiList() + items)
        }
    }

    private fun observeFetchedPois() {
        // Search results come first here and the fixed entries last, which is the reverse of the
        // suggestions order.
        addressAutocompleteViewModel.searchResultsLiveData.observe(viewLifecycleOwner) { searchResults ->
            addressAutoCompleteAdapter.setItems(searchResults + buildPoiList())
        }
    }

    private fun observeSelection() {
        addressAutocompleteViewModel.selectedPoiLiveData.observe(viewLifecycleOwner) { poi ->
            onPoiSelected(poi)
        }
    }

    private fun observeSampleDialog() {
        // The emitted value is ignored. Any emission shows the dialog.
        addressAutocompleteViewModel.flagLiveData.observe(viewLifecycleOwner) {
            showSampleAddressDialog()
        }
    }

    private fun showSampleAddressDialog() {
        InfoDialog.factory.create(
            titleRes = R.string.address_autocomplete_dialog_sample_title,
            imageRes = R.drawable.illustration_geolocalisation,
            descString = String.format(getString(R.string.address_autocomplete_dialog_sample_description), RemoteConfigStore.getInstance(requireContext()).getString("address_sample"))
        ).show(childFragmentManager, "dialog")
    }

    /**
     * The current-location entry is always first, followed by selectedAddress if one is set. After
     * a location fix the list is [current location, recent position]. Before that, only the
     * current-location entry appears.
     */
    private fun buildPoiList(): List<PoiBean> {
        val poiList: MutableList<PoiBean> = ArrayList()
        poiList.add(PoiCurrentLocationBean())
        addressAutocompleteViewModel.selectedAddress?.let {
            poiList.add(it)
        }
        return poiList
    }

    /**
     * A search result on the POI-enabled view model is first matched against nearby items. Only
     * when none matches does it go to the edit screen. Every other case returns the POI and the
     * address type to the activity and finishes it. Nothing happens once the fragment is detached.
     */
    open fun onPoiSelected(poi: PoiBean) {
        if (isAdded) {
            if (poi is PoiSearchResultBean && addressAutocompleteViewModel is AddressAutocompleteWithPoiViewModel && !selectNearbyPoi(poi.position)) {
                openPoiEdit(poi)
            } else {
                val resultIntent = Intent()
                resultIntent.putExtra("extra_poi", poi)
                resultIntent.putExtra(AddressBean.EXTRA_ADDRESS_TYPE_KEY, addressAutocompleteViewModel.addressType as Parcelable)
                activity?.setResult(Activity.RESULT_OK, resultIntent)
                activity?.finish()
            }
        }
    }

    /**
     * Scans items in order and skips selectedAddress. The first item whose distance from position
     * is within that item's own accuracy radius is selected, and true is returned so the caller
     * stops. For example, an item with accuracy 50 that lies 30 m away wins. A null items list
     * returns false.
     */
    private fun selectNearbyPoi(position: LatLng?): Boolean {
        // Look for nearby suggestions
        addressAutocompleteViewModel.items?.let {
            for (i in it.indices) {
                if (it[i] != addressAutocompleteViewModel.selectedAddress && (DistanceCalculator.distanceMeters(position, it[i].position) <= it[i].accuracy)) {
                    onPoiSelected(it[i])
                    return true
                }
            }
        }
        return false
    }

    private fun updateQuery(query: String) {
        // An empty field clears the results instead of searching with an empty query.
        if (query.isEmpty()) {
            addressAutocompleteViewModel.clearResults()
        } else {
            addressAutocompleteViewModel.searchPlaces(query)
        }
    }

    private fun registerPoiEditLauncher(): ActivityResultLauncher<Intent> {
        // On RESULT_OK the returned PoiUserBean is wrapped again under "extra_poi" and the
        // activity finishes. This result carries no address type. If the data is missing, the
        // activity still finishes with whatever result was set before. A cancel leaves the screen
        // open.
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    val resultIntent = Intent()
                    resultIntent.putExtra("extra_poi", IntentCompat.getParcelableExtra(it, "extra_poi", PoiUserBean::class.java))
                    activity?.setResult(Activity.RESULT_OK, resultIntent)
                }
                activity?.finish()
            }
        }
    }

    private fun registerAddressMapLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The map returns a search result, which goes through onPoiSelected and can still
                // be matched to a nearby item or sent to the edit screen.
                result.data?.let { IntentCompat.getParcelableExtra(it, "extra_poi", PoiSearchResultBean::class.java) }?.let { poi -> onPoiSelected(poi) }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        updateQuery(s.toString())
        // The hook runs only when the field has just been emptied and the button is showing.
        // Subclasses decide what happens.
        if (s.isEmpty() && binding.button.isVisible) {
            onSampleAddressRequested()
        }
    }

    override fun onItemClick(poi: PoiBean) {
        // Hides the keyboard before any navigation, then branches on the concrete POI type.
        DeviceInfo.getInstance(requireContext()).hideKeyboard(activity)
        when (poi) {
            is PoiSearchResultBean -> addressAutocompleteViewModel.onPoiSelected(poi)
            is PoiRecentBean -> addressAutocompleteViewModel.selectedAddress?.position?.let {
                fetchAddressFor(it)
            }
            is PoiCurrentLocationBean -> {
                val i = Intent(activity, AddressMapActivity::class.java)
                i.putExtra(AddressBean.EXTRA_ADDRESS_TYPE_KEY, addressAutocompleteViewModel.addressType as Parcelable)
                selectAddressMapActivityLauncher.launch(i)
            }
            else -> {
                onPoiSelected(poi)
            }
        }
    }

    /**
     * Checks nearby items first, so the service is started only when no item lies within its
     * accuracy radius. The service replies through resultReceiver.
     */
    private fun fetchAddressFor(location: LatLng) {
        if (isAdded) {
            // If we're close to a stored POI, use the POI
            if (selectNearbyPoi(location)) {
                return
            }

            val intent = Intent(activity, FetchAddressIntentService::class.java)
            intent.putExtra(FetchAddressIntentService.receiverKey, resultReceiver)
            intent.putExtra(FetchAddressIntentService.locationDataKey, location)
            activity?.startService(intent)
        }
    }

    /**
     * Reports foreground-only visibility for the location permission request.
     */
    override fun getLocationPermissionRequest(): AppVisibility {
        return AppVisibility.Foreground
    }

    /**
     * The fix becomes the search centre and a PoiRecentBean in selectedAddress, so buildPoiList
     * includes it. The current text is then searched again to refresh the list.
     */
    override fun onLocationReceived(location: Location) {
        addressAutocompleteViewModel.setDefaultCenter(location.latitude, location.longitude)
        val poi = PoiRecentBean()
        poi.position = LatLng(location.latitude, location.longitude)
        addressAutocompleteViewModel.selectedAddress = poi
        updateQuery(binding.textField.editText.editableText.toString())
    }

    /**
     * Copies the search result's address fields into a user POI, so the edit screen starts
     * prefilled and returns a PoiUserBean.
     */
    private fun openPoiEdit(poi: PoiSearchResultBean) {
        val poiUser = PoiUserBean()
        poiUser.description = poi.description.toString()
        poiUser.position = poi.position
        poiUser.street = poi.street
        poiUser.postalCode = poi.postalCode
        poiUser.city = poi.city
        poiUser.country = poi.country
        val i = Intent(activity, PoiEditActivity::class.java)
        i.putExtra(AddressBean.EXTRA_ADDRESS_TYPE_KEY, addressAutocompleteViewModel.addressType as Parcelable)
        i.putExtra("extra_poi", poiUser)
        poiEditActivityLauncher.launch(i)
    }

    /**
     * Turns the geocoding service's reply into a search result and sends it through onPoiSelected.
     */
    inner class AddressResultReceiver(handler: Handler) : ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            // On error, a search result carrying only the selected position is used, so the choice
            // still completes without address text. onPoiSelected ignores it if the fragment is
            // detached.
            if (resultCode == FetchAddressIntentService.resultError) {
                val poi = PoiSearchResultBean()
                addressAutocompleteViewModel.selectedAddress?.let {
                    poi.position = it.position
                }
                onPoiSelected(poi)
            } else {
                // On success the address notes become the description. If no address came back, or
                // the fragment is detached, nothing is selected.
                val address = resultData?.let { BundleCompat.getParcelable(it, FetchAddressIntentService.resultAddressKey, AddressBean::class.java) }
                if (isAdded && address != null) {
                    val poi = PoiSearchResultBean()
                    poi.position = address.position
                    poi.description = address.notes.toString()
                    poi.street = address.street
                    poi.postalCode = address.postalCode
                    poi.city = address.city
                    poi.country = address.country
                    onPoiSelected(poi)
                }
            }
        }
    }
}
