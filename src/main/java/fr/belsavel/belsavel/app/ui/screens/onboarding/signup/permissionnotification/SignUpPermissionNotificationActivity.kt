/*
 * Hosts the notification-permission sign-up step: it sets the screen title and, on a fresh start
 * only, adds the fragment into R.id.content.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionnotification

import android.os.Bundle
import androidx.fragment.app.commit
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SignUpPermissionNotificationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.signup_permission_notification_screen_title)

        // Skipped on restore because the fragment manager re-creates the fragment that was already
        // added, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(
                    R.id.content,
                    SignUpPermissionNotificationFragment.newInstance()
                )
            }
        }
    }

    override fun getNavigationMode(): Int =
        1
}
