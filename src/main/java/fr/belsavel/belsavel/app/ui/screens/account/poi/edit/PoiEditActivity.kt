/*
 * Hosts the screen for adding or editing a point of interest. It reads the POI and an edit-mode
 * flag from the launching intent, picks the window title from that flag, and on first creation
 * adds a PoiEditFragment built from the same two values.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.edit

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import app.poi.PoiUserBean
import app.util.Logger

class PoiEditActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val poiUserBean = IntentCompat.getParcelableExtra(intent, PoiEditFragment.EXTRA_POI, PoiUserBean::class.java)
        val editMode = intent.getBooleanExtra(PoiEditFragment.EXTRA_EDIT_MODE, false)
        title = if (editMode) {
            getString(R.string.edit_poi_title)
        } else {
            getString(R.string.add_a_place_title)
        }
        Logger.verbose("Tamed", "PoiEditActivity.onCreate() $poiUserBean")
        // After recreation the fragment manager restores the existing fragment, so adding here
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.map_fragment_container, PoiEditFragment.newInstance(editMode, poiUserBean))
                .commit()
        }
    }

    companion object
}
