/*
 * Hosts the vehicle brand autocomplete fragment under the edit vehicle title, which is the same
 * string the vehicle edit screen uses.
 */
package fr.belsavel.belsavel.app.ui.screens.account.vehicle.brand

import android.os.Bundle
import fr.belsavel.belsavel.app.ui.BaseActivity
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.brand.VehicleBrandFragment as EditVehicleAutocompleteFragment
import dk.fdm.tamed.R

class EditVehicleAutocompleteActivity: BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.edit_vehicle_screen_title)

        // The fragment is added only when there is no saved state, so that recreation does not add
        // a duplicate.
        if (null == savedInstanceState) {
            supportFragmentManager.beginTransaction().add(R.id.content,
                EditVehicleAutocompleteFragment.newInstance()).commit()
        }
    }






}
