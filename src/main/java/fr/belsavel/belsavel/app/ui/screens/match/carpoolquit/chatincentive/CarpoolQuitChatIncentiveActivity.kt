/*
 * Hosts CarpoolQuitChatIncentiveFragment under the carpool quit title and forwards the user id and
 * come_from extras. The fragment is added only on first creation, because a restored state already
 * contains it.
 */
package fr.belsavel.belsavel.app.ui.screens.match.carpoolquit.chatincentive

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class CarpoolQuitChatIncentiveActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.carpool_quit_title)

        val userId = intent.getStringExtra("extra_user_id") as String
        val comeFrom = intent.getStringExtra("come_from")

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content_container, CarpoolQuitChatIncentiveFragment.newInstance(userId, comeFrom))
                .commit()
        }
    }
}
