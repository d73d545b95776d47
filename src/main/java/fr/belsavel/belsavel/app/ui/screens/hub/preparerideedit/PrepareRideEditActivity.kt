/*
 * Hosts PrepareRideEditFragment and forwards the "data" string extra to it; the cast throws when
 * that extra is absent, and the fragment is added only on first creation.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class PrepareRideEditActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.prepare_ride_edit_activity_title)
        val encodedData = intent.getStringExtra("data") as String
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, PrepareRideEditFragment.create(encodedData))
                .commit()
        }
    }
}
