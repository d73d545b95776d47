/*
 * Hosts the ride preparation fragment, which is created from the string in the intent under
 * "data".
 */
package fr.belsavel.belsavel.app.ui.screens.hub.prepareeditride

import android.os.Bundle
import fr.belsavel.belsavel.app.ui.screens.hub.preparerideedit.PrepareRideEditFragment
import fr.belsavel.belsavel.app.ui.BaseActivity
import dk.fdm.tamed.R

class PrepareEditRideActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.prepare_ride_edit_screen_title)

        // The cast requires this extra to be present: a missing extra is null, and the cast then
        // throws before any fragment is shown.
        val data = intent.getStringExtra("data") as String

        // Replace clears the container first, and the null check avoids creating a second fragment
        // after recreation.
        if (null == savedInstanceState) {
            supportFragmentManager.beginTransaction().replace(
                R.id.content,
                PrepareRideEditFragment.create(data)
            ).commit()
        }
    }






}
