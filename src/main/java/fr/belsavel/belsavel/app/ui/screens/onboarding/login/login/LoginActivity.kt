/*
 * Hosts the login screen, titled with the app name: on first creation it places a LoginFragment in
 * the container, and choosing the debug menu item opens DebugActivity.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.login.login

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import fr.belsavel.belsavel.app.ui.screens.others.debug.DebugActivity

class LoginActivity : BaseActivity() {
    override fun canShowDialog(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.text_appName)
        // Adds the fragment only when there is no saved state, because after recreation the
        // fragment manager restores the existing one and adding again would stack a second
        // LoginFragment.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, LoginFragment.newInstance())
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the debug item is handled here; other items go to the superclass.
        return if (item.itemId == R.id.navigation_debug) {
            startActivity(Intent(this, DebugActivity::class.java))
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
