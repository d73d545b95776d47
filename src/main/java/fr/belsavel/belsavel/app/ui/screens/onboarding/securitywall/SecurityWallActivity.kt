/*
 * Hosts the security wall screen. The launching intent must carry a SecurityWallRequestBean under
 * "security_wall_bean", or the `!!` throws. It may also carry an "is_from_signup" flag, which
 * defaults to false, and both values are passed on to SecurityWallFragment.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.securitywall

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import security.wall.SecurityWallRequestBean

class SecurityWallActivity : BaseActivity() {

    companion object {
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setTitle(R.string.activity_security_wall_title)
        val securityWallRequest = IntentCompat.getParcelableExtra(intent, "security_wall_bean", SecurityWallRequestBean::class.java)
        val isFromSignUp = intent.getBooleanExtra("is_from_signup", false)
        // The fragment is only added on first creation. After recreation the fragment manager
        // restores the existing fragment, so adding it again would stack a second one.
        if (bundle == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container_layout, SecurityWallFragment.newInstance(securityWallRequest!!, isFromSignUp))
                    .commit()
        }
    }
}
