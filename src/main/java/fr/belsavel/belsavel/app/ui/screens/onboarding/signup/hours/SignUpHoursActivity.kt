/*
 * Hosts SignUpHoursFragment under the personal-state title.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.hours

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SignUpHoursActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.generic_personal_state_title)
        // Skipped when restoring state, because the fragment manager already brings back the
        // fragment and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.content_view, SignUpHoursFragment.newInstance())
                    .commit()
        }
    }

    override fun getNavigationMode(): Int {
        return 1
    }
}
