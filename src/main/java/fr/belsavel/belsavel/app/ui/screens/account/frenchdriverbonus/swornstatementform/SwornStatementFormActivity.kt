/*
 * Hosts the sworn statement form. It sets the screen title and, on first creation only, adds a
 * SwornStatementFormFragment to the content container. On recreation, the fragment manager
 * restores the existing fragment instead.
 */
package fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.swornstatementform

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SwornStatementFormActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.sworn_statement_form_title)

        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.activity_content, SwornStatementFormFragment.createInstance())
                .commit()
        }
    }
}
