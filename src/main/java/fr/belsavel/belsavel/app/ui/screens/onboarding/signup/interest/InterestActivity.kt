/*
 * Shows the interest-selection screen, either during sign-up or for editing. It reads the edit
 * flag from the launching intent, picks the title from it, and passes the flag on to the hosted
 * fragment.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class InterestActivity : BaseActivity() {

    private var isEditMode = false

    override fun getNavigationMode(): Int {
        return if (isEditMode) super.getNavigationMode() else 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is read before super.onCreate, so it is already set if the base setup calls
        // getNavigationMode.
        isEditMode = intent.getBooleanExtra("extra_edit_mode", false)

        super.onCreate(savedInstanceState)

        if (isEditMode) {
            setTitle(R.string.title_edit_interest)
        } else {
            setTitle(R.string.title_sign_up)
        }

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val f = InterestFragment.newInstance(isEditMode)

            supportFragmentManager.beginTransaction().replace(R.id.container, f).commit()
        }
    }
}
