/*
 * Shows PauseEditFragment in R.id.frame under the vacation title.
 */
package fr.belsavel.belsavel.app.ui.screens.account.pauseedit

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class PauseEditActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_activity_vacation)
        // instantiate the fragment for the given resId.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame, PauseEditFragment.newInstance())
                .commit()
        }
    }
}
