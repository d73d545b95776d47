/*
 * Reads the ride options from the launching intent, sets the title by edit mode, and on first
 * creation places a RideEditFragment built from those extras into the container.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.rideedit

import android.os.Bundle
import androidx.core.content.IntentCompat
import app.model.ride.RideBean
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class RideEditActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing boolean extras default to false, so an intent without the edit flag shows the
        // new-ride title.
        val editMode = intent.getBooleanExtra(EXTRA_EDIT_MODE, false)
        val hasBelsavelEvent = intent.getBooleanExtra("has_extra_belsavel_event", false)
        val ride = IntentCompat.getParcelableExtra(intent, "extra_ride", RideBean::class.java)
        // Passed on still Base64-encoded and may be null when the extra is absent.
        var prepareEditRideData = intent.getStringExtra("extra_base64_prepare_edit_ride_data")

        title = getString(if (editMode) R.string.RideEdit_TitleEdit else R.string.RideEdit_TitleNew)

        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would discard its state.
        if (savedInstanceState == null) {
            val fragment = RideEditFragment.newInstance(
                editMode,
                ride,
                hasBelsavelEvent,
                prepareEditRideData
            )

            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }
    }

    companion object {
        const val EXTRA_EDIT_MODE: String = "extra_edit_mode"
    }

}
