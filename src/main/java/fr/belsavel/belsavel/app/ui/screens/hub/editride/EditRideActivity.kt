/*
 * Hosts the ride fragment in either add or edit mode, passing it the ride, the event flag and the
 * encoded prepare data read from the intent.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.editride

import android.os.Bundle
import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditFragment as EditRideFragment
import fr.belsavel.belsavel.app.ui.BaseActivity
import app.model.ride.RideBean as MatchDetail
import dk.fdm.tamed.R

class EditRideActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra defaults to false, so the screen opens in add mode unless the caller
        // sets this flag.
        val isEdition = intent.getBooleanExtra("extra_edit_mode", false)
        val onEventLaunched = intent.getBooleanExtra("has_extra_belsavel_event", false)
        // The ride and the encoded prepare data may both be null when absent, and they are passed
        // to the fragment as they are.
        val match = intent.getParcelableExtra<MatchDetail>("extra_ride")
        val base64PrepareEditRide = intent.getStringExtra("extra_base64_prepare_edit_ride_data")

        if (isEdition) {
            title = getString(R.string.ride_edit_screen_title_edit)
        } else{
            title = getString(R.string.ride_edit_screen_title_add)
        }

        // Replace removes anything already in the container, and the null check keeps the restored
        // fragment after recreation.
        if (null == savedInstanceState) {
            supportFragmentManager.beginTransaction().replace(
                R.id.content, EditRideFragment.newInstance(
                    isEdition,
                    match,
                    onEventLaunched,
                    base64PrepareEditRide
                )
            ).commit()
        }
    }

    companion object{

    }


}
