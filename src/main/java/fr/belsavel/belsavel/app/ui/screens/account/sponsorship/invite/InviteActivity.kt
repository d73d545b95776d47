/*
 * Opens the invite screen titled for inviting friends and shows an InviteFragment built for the
 * sender type passed in the launching intent.
 */
package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class InviteActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.invite_friends)
        val type = IntentCompat.getParcelableExtra(intent, "invite_type", InviteViewModel.InviteSender::class.java)
        // Skipped on recreation, where the fragment manager restores the existing fragment; with
        // no sender type the container stays empty.
        if (type != null && savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container_id, InviteFragment.newInstance(type))
                .commit()
        }
    }
}
