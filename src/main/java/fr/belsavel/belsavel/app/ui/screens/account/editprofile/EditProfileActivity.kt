/*
 * Shows a new profile editing fragment in the content container under the edit-profile title. The
 * fragment is added only on first creation, because after recreation the fragment manager already
 * restores it.
 */
package fr.belsavel.belsavel.app.ui.screens.account.editprofile

import android.os.Bundle

import fr.belsavel.belsavel.app.ui.BaseActivity

import dk.fdm.tamed.R

import fr.belsavel.belsavel.app.ui.screens.account.profileedit.ProfileEditFragment as EditProfileFragment

class EditProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.edit_profile_screen_title)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.content, EditProfileFragment.newInstance())
                    .commit()
        }
    }

}
