/*
 * Hosts a VehiclePlateFragment under the vehicle modification title and adds it only on first
 * creation, because the fragment manager restores it after recreation.
 */
package fr.belsavel.belsavel.app.ui.screens.account.vehicle.plate

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

/**
 * Allows user to enter vehicle plate
 */
class VehiclePlateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.vehicle_modification_title)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, VehiclePlateFragment.newInstance())
                .commit()

        }
    }
}
