/*
 * Turns the encoded ride data from the fragment arguments into a ride and hands it to the next
 * screen, showing only an empty layout in the meantime. The view model parses the data, and the
 * departure point it emits is reverse-geocoded by FetchAddressIntentService. The service answers
 * through FetchAddressResultReceiver, which saves the address into the view model. When rideResult
 * emits, the fragment starts the chosen screen with the encoded data and the ride, then finishes
 * its activity, as a failed address lookup also does.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.services.FetchAddressIntentService
import fr.belsavel.belsavel.app.ui.screens.hub.maaspromotion.MaaSPromotionActivity
import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditActivity
import javax.inject.Inject
import app.model.AddressBean
import app.util.Logger

@AndroidEntryPoint
class PrepareRideEditFragment : Hilt_PrepareRideEditFragment() {
    @Inject
    lateinit var prepareRideEditViewModelFactory: PrepareRideEditViewModel.AssistedFactory

    private lateinit var prepareRideEditViewModel: PrepareRideEditViewModel
    /**
     * Created in onViewCreated before any observer, because startAddressFetch puts it into the
     * service intent and would otherwise hit an uninitialized lateinit.
     */
    private lateinit var fetchAddressResultReceiver: FetchAddressResultReceiver

    private fun startAddressFetch(latLng: LatLng) {
        val intent = Intent(activity, FetchAddressIntentService::class.java).apply {
            putExtra(FetchAddressIntentService.receiverKey, fetchAddressResultReceiver)
            putExtra(FetchAddressIntentService.locationDataKey, latLng)
        }
        // With no activity attached, the call is skipped and no address ever arrives.
        activity?.startService(intent)
    }

    private fun observeLocation() {
        // Each emitted departure point starts its own service request.
        prepareRideEditViewModel.departurePoint.observe(viewLifecycleOwner) { latLng ->
            startAddressFetch(latLng)
        }
    }

    // Opens the MaaS promotion first when a partner name and logo are known
    private fun observeNavigation() {
        prepareRideEditViewModel.rideResult.observe(viewLifecycleOwner) { ride ->
            val intent = if (prepareRideEditViewModel.maasName.isNullOrEmpty() || prepareRideEditViewModel.maasLogoUrl.isNullOrEmpty()) {
                Intent(context, RideEditActivity::class.java)
            } else {
                Intent(context, MaaSPromotionActivity::class.java).apply {
                    putExtra("name", prepareRideEditViewModel.maasName)
                    putExtra("logo_url", prepareRideEditViewModel.maasLogoUrl)
                }
            }
            // Both destinations get the same two extras, which are added after the target class is
            // chosen.
            intent.putExtra("extra_base64_prepare_edit_ride_data", prepareRideEditViewModel.encodedData)
            intent.putExtra("extra_ride", ride)
            startActivity(intent)
            analyticsManager.trackActionEvent("ride_edit_prepared")
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_empty, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handler() binds to the looper of the calling main thread, so onReceiveResult runs on the
        // main thread, where it can touch the view model and the activity.
        fetchAddressResultReceiver = FetchAddressResultReceiver(Handler())
        // When no arguments were set, arguments?.getString yields null, and that null is passed to
        // the factory as is.
        val viewModelFactory = PrepareRideEditViewModel.provideFactory(
            prepareRideEditViewModelFactory,
            arguments?.getString("data")
        )
        baseViewModel = ViewModelProvider(this, viewModelFactory).get(PrepareRideEditViewModel::class.java)
        prepareRideEditViewModel = baseViewModel as PrepareRideEditViewModel
        // Parsing starts before the observers attach; LiveData still delivers its latest value to
        // an observer registered later.
        prepareRideEditViewModel.parseRideData()
        observeViewModel()
        observeLocation()
        observeNavigation()
    }

    companion object {
        fun create(data: String): PrepareRideEditFragment {
            val fragment = PrepareRideEditFragment()
            val bundle = Bundle()
            bundle.putString("data", data)
            fragment.arguments = bundle;
            return fragment
        }
    }

    inner class FetchAddressResultReceiver(handler: Handler) : ResultReceiver(handler) {

        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            // A resultOk without an address parcel saves nothing and leaves the screen open; any
            // other code ends the screen.
            if (resultCode == FetchAddressIntentService.resultOk) {
                resultData?.getParcelable<AddressBean>(
                    FetchAddressIntentService.resultAddressKey
                )?.apply {
                    prepareRideEditViewModel.saveAddress(this)
                }
            } else {
                Logger.logDebug("Tamed", "PrepareEditRideFragment couldn't fetch address resultCode: $resultCode")
                activity?.finish()
            }
        }
    }
}
