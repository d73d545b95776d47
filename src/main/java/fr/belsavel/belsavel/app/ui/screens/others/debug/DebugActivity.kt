/*
 * Hosts the debug screen by adding a DebugFragment to the root container when the activity is
 * first created.
 */
package fr.belsavel.belsavel.app.ui.screens.others.debug

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class DebugActivity : BaseActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.activity_root_container, DebugFragment.newInstance())
                    .commit()
        }
    }
}
