/*
 * Hosts the driver-license validation screen: sets its title and adds the fragment to the
 * container only on first creation, since a recreated activity gets its fragment restored.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatedriverlicense

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class ValidateDriverLicenseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.validate_driver_license_title)
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, ValidateDriverLicenseFragment.create())
                .commit()
        }
    }
}
