/*
 * Drives the sign-up step where the user sets home as the origin and work as the destination on a
 * map form. The fragment gets a single view model in onViewCreated and keeps three typed
 * references to it. Once the map is ready, it asks the view model whether both addresses are
 * already set; the homeAndWorkReady observer then skips straight to the next screen. Otherwise the
 * submit button saves the addresses, and onDataLoaded records analytics before moving on. Each way
 * forward goes through startNextActivity, which also closes this activity.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.addresses

import app.model.AddressBean.AddressType
import android.os.Bundle
import app.ui.binding.MapFormScreenBinding
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap
import dagger.hilt.android.AndroidEntryPoint
import app.database.DatabaseManager
import fr.belsavel.belsavel.R
import javax.inject.Inject
import onboarding.OnboardingNavigationUtil.resolveNextScreen
import app.ui.ride.PoiSelectionViewModel as BaseRegularRideAddressesViewModel
import app.config.SessionPrefs
import app.addresses.HomeWorkViewModel as SignUpAddressesViewModel

// The address form's views under the names this screen gives them: its title, its submit button,
// and the action row that shows the sign-up's progress.
private val MapFormScreenBinding.titleView get() = title
private val MapFormScreenBinding.actionButton get() = submitButton
private val MapFormScreenBinding.progressView get() = actionContainer

@AndroidEntryPoint
class SignUpAddressesFragment : Hilt_SignUpAddressesFragment(), MenuProvider {
    @Inject
    lateinit var sessionStore: SessionPrefs

    @Inject
    lateinit var dbManager: DatabaseManager
    private lateinit var signupAddressesViewModel: SignUpAddressesViewModel

    /**
     * Home is the origin and work is the destination. A pin chosen as the origin is stored as a
     * HOME address.
     */
    override fun getOriginType(): AddressType = AddressType.HOME

    override fun getDestinationType(): AddressType = AddressType.WORK

    /**
     * The check runs only once the map exists. If both addresses are already present,
     * homeAndWorkReady fires and the user leaves this screen without submitting.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)

        // Check if home and work are set
        signupAddressesViewModel.checkHomeAndWorkSet()
    }

    /**
     * Both the home and work events are sent here together, since one save covers both addresses.
     */
    override fun onDataLoaded() {
        analyticsManager.trackUserProperties()
        analyticsManager.trackActionEvent("signup_select_home_completed")
        analyticsManager.trackActionEvent("signup_select_work_completed")
        startNextActivity()
    }

    override fun onClick(view: View) {
        // Only the submit button is handled. Saving leads to onDataLoaded, and that is what
        // navigates.
        if (view.id == binding.actionButton.id) {
            signupAddressesViewModel.saveAddresses()
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}
    /**
     * Returns true for every item, so this provider consumes every menu selection, including ones
     * it does not recognise.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_onstart -> signupAddressesViewModel.onStart()
            R.id.action_onstop -> signupAddressesViewModel.onStop()
        }

        // No drop down menu in this fragment
        return true
    }

    /**
     * The next screen is resolved from the current screen's class and the view model's partners.
     * Finishing the activity removes this step from the back stack.
     */
    private fun startNextActivity() {
        val activity = requireActivity()
        val intent = resolveNextScreen(
            activity, dbManager, analyticsManager,
            sessionStore,
            SignUpAddressesActivity::class, signupAddressesViewModel.partners
        )
        startActivity(intent)
        getActivity()?.finish()
    }

    /**
     * Observing with viewLifecycleOwner stops the callback once the view is destroyed. Every
     * emission navigates, whatever its value.
     */
    private fun observeNavigation() {
        signupAddressesViewModel.homeAndWorkReady.observe(
            viewLifecycleOwner
        ) { startNextActivity() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get toolbar to add options menu and display menu
        val menuHost: MenuHost = requireActivity() as MenuHost
        // Tied to RESUMED, so the menu is present only while this fragment is resumed and is
        // removed automatically afterwards.
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        binding.titleView.setText(getString(R.string.signup_addresses_header))
        binding.progressView.visibility = View.VISIBLE
        binding.actionButton.setOnClickListener(this)
        // The same instance is cast to the base, POI and sign-up types. It must be assigned before
        // the observe calls below, which read these references.
        baseViewModel = ViewModelProvider(this).get(SignUpAddressesViewModel::class.java)
        baseRegularRideAddressesViewModel = baseViewModel as BaseRegularRideAddressesViewModel
        signupAddressesViewModel = baseViewModel as SignUpAddressesViewModel
        observeViewModel()
        observeDestinationPoi()
        observeOriginPoi()
        observeNavigation()
    }

    companion object {
        fun newInstance(): SignUpAddressesFragment {
            return SignUpAddressesFragment()
        }
    }
}
