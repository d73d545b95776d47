/*
 * Hosts the contact form screen, sets its title and adds ContactFragment only on a fresh start,
 * because a recreated activity restores it.
 */
package fr.belsavel.belsavel.app.ui.screens.help.contact

import android.os.Bundle
import android.view.Menu
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class ContactActivity : BaseActivity() {
    /**
     * Returning true with no items added shows an empty options menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    /**
     * Returning false reports to the base activity that dialogs may not be shown on this screen.
     */
    override fun canShowDialog(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.contact)

        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, ContactFragment.newInstance())
                .commit()
        }
    }
}
