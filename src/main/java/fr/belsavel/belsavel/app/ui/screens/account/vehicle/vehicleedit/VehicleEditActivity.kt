/*
 * Hosts a VehicleEditFragment under the vehicle modification title. Unlike the color screen, it
 * passes no extras to its fragment.
 */
package fr.belsavel.belsavel.app.ui.screens.account.vehicle.vehicleedit

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

/**
 * Allows user to edit a vehicle
 */
class VehicleEditActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.vehicle_modification_title)
        // Only on first creation: after recreation the fragment manager already holds the restored
        // fragment, and adding it again would create a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.container,
                    VehicleEditFragment.newInstance())
                .commit()
        }
    }
}
