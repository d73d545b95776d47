/*
 * Hosts the phone settings screen: on first creation it sets the title and adds the fragment
 * returned by PhoneSettingsFragment.createInstance() to fragment_container.
 */
package fr.belsavel.belsavel.app.ui.screens.help.phonesettings

import android.os.Bundle
import android.view.Menu
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class PhoneSettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_settings)
        // Only when not restored, since the fragment manager brings back the earlier fragment
        // after recreation.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.fragment_container,
                    PhoneSettingsFragment.createInstance()
                )
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
