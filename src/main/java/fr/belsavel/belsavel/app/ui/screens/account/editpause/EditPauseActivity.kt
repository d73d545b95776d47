/*
 * Shows a new pause editing fragment in the content container under the pause-edit screen title.
 * The fragment is added only when there is no saved state, so a recreated activity keeps its
 * restored fragment.
 */
package fr.belsavel.belsavel.app.ui.screens.account.editpause

import android.os.Bundle

import fr.belsavel.belsavel.app.ui.BaseActivity

import dk.fdm.tamed.R

import fr.belsavel.belsavel.app.ui.screens.account.pauseedit.PauseEditFragment as EditPauseFragment

class EditPauseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.pause_edit_screen_title)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.content, EditPauseFragment.newInstance())
                    .commit()
        }
    }

}
