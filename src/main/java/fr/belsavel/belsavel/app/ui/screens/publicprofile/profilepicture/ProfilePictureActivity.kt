/*
 * Hosts a ProfilePictureFragment in R.id.container, passing the intent's EXTRA_PICTURE string
 * through unchanged. The fragment is added only on first creation, so recreation keeps the
 * restored one.
 */
package fr.belsavel.belsavel.app.ui.screens.publicprofile.profilepicture

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class ProfilePictureActivity : BaseActivity() {
    override fun getNavigationMode(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val picture = intent.getStringExtra(ProfilePictureFragment.EXTRA_PICTURE)

        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, ProfilePictureFragment.newInstance(picture))
                .commit()
        }
    }
}
