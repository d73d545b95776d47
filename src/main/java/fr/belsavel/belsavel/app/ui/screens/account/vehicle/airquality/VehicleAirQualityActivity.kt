/*
 * Hosts the air quality picker: it sets the add-car title, reads the current air quality extra
 * from the launching intent and hands it to a new VehicleAirQualityFragment.
 */
package fr.belsavel.belsavel.app.ui.screens.account.vehicle.airquality

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class VehicleAirQualityActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_activity_add_car)
        val extraAirQuality = intent.getStringExtra(VehicleAirQualityFragment.EXTRA_AIR_QUALITY)

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, VehicleAirQualityFragment.newInstance(extraAirQuality))
                .commit()
        }
    }
}
