/*
 * Hosts the vehicle edit fragment under the edit vehicle title, with no data taken from the
 * intent.
 */
package fr.belsavel.belsavel.app.ui.screens.account.vehicle.editvehicle

import android.os.Bundle
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.vehicleedit.VehicleEditFragment as EditVehicleFragment
import fr.belsavel.belsavel.app.ui.BaseActivity
import dk.fdm.tamed.R

class EditVehicleActivity: BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.edit_vehicle_screen_title)

        // The fragment is added only on a fresh start, because the fragment manager brings it back
        // after recreation.
        if (null == savedInstanceState) {
            supportFragmentManager.beginTransaction().add(R.id.content, EditVehicleFragment.newInstance()).commit()
        }
    }






}
