/*
 * Adds a PublicProfileFragment for the "extra_user_id" intent extra to R.id.container on first
 * creation only. After recreation the restored fragment is kept, so none is duplicated.
 */
package fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

/**
 * Public profile of a user and current user's profile.
 */
class PublicProfileActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userId = intent.getStringExtra("extra_user_id")

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, PublicProfileFragment.newInstance(userId)).commit()
        }
    }
}
