/*
 * Hosts SignUpExplanationFragment under the sign-up explanation title and passes it the
 * "come_from" intent extra.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.explanation

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SignUpExplanationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val comeFrom = intent.getStringExtra("come_from")

        setTitle(R.string.sign_up_explanation_title)
        // On recreation the fragment manager restores the fragment itself, so the fragment is
        // added only on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.content_view, SignUpExplanationFragment.newInstance(comeFrom))
                    .commit()
        }
    }

    override fun getNavigationMode(): Int {
        return 1
    }
}
