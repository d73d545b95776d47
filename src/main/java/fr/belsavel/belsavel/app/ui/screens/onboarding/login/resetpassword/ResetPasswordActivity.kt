/*
 * Hosts the password-reset screen: it reads the reset code ("r") and email ("u") from the
 * launching intent and passes them to a ResetPasswordFragment placed in R.id.container.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.login.resetpassword

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class ResetPasswordActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.FORGOT_PASSWORD_TITLE)

        val resetCode: String? = getIntent().getStringExtra("r")
        val email: String? = getIntent().getStringExtra("u")

        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .add(
                    R.id.container,
                    ResetPasswordFragment.newInstance(resetCode, email)
                )
                .commit()
        }
    }

    override fun canShowDialog(): kotlin.Boolean {
        return false
    }
}
