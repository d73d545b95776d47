/*
 * Titles the screen for the location permission step and, on first creation only, shows a new
 * SignUpPermissionLocationFragment in the content container.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionlocation

import android.os.Bundle
import fr.belsavel.belsavel.app.ui.BaseActivity
import dk.fdm.tamed.R

class PermissionLocationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.signup_permission_location_screen_title)

        // Restored instances keep the fragment that the fragment manager brings back.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, SignUpPermissionLocationFragment())
                .commit()
        }
    }

    fun getProgressSteps(): Int {
        return 1
    }
}
