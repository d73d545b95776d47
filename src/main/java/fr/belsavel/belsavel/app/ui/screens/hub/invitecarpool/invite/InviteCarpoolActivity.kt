/*
 * Hosts the carpool invite screen. It reads a RideBean and a "from" string from the launching
 * intent and passes both to a new InviteCarpoolFragment in R.id.container.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.invite

import android.os.Bundle
import androidx.core.content.IntentCompat
import app.model.ride.RideBean
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class InviteCarpoolActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.invite_carpool_title)

        // Null when the extra is absent or not a RideBean.
        val inviteEdit =
            IntentCompat.getParcelableExtra(intent, "extra_ride", RideBean::class.java)
        val from = intent.getStringExtra("from")

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, InviteCarpoolFragment.factory.newInstance(inviteEdit, from))
                .commit()
        }
    }
}
