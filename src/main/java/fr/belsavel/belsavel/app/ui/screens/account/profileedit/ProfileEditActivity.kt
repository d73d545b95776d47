/*
 * Hosts the profile editing screen by setting its title and adding a ProfileEditFragment to the
 * container. It adds the fragment only on a fresh start, because on recreation the fragment
 * manager restores it.
 */
package fr.belsavel.belsavel.app.ui.screens.account.profileedit

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class ProfileEditActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // APP TITLE
        setTitle(R.string.edit_profile)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, ProfileEditFragment.newInstance())
                .commit()
        }
    }

}
