/*
 * Opens the chat screen by passing the user and match ids from the intent extras to ChatFragment.
 */
package fr.belsavel.belsavel.app.ui.screens.chat.chat

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

/**
 * Hosts the chat fragment for the user and match passed as extras.
 */
class ChatActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val userId = intent.getStringExtra("extra_user_id")
        val matchId = intent.getStringExtra("extra_match_id")

        // The fragment is added only on first creation. Either id is null when its extra is
        // missing and is passed on as is.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, ChatFragment.newInstance(userId, matchId))
                .commit()
        }
    }
}
