/*
 * Hosts a VehicleColorFragment and passes it the color that the launching intent carries under
 * FRAGMENT_EXTRA_KEY_COLOR, which may be null.
 */
package fr.belsavel.belsavel.app.ui.screens.account.vehicle.color

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

/**
 * Allows user to select possible vehicle color
 */
class VehicleColorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.vehicle_modification_title)

        val color = intent.getStringExtra(VehicleColorFragment.FRAGMENT_EXTRA_KEY_COLOR)

        // Skipped on recreation because the fragment manager restores the existing fragment, and
        // that fragment keeps its original arguments.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.container,
                    VehicleColorFragment.newInstance(color))
                .commit()
        }
    }
}
