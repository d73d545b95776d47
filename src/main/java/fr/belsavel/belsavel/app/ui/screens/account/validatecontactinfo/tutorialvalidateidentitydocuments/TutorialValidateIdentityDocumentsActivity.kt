/*
 * Shows the identity-document validation tutorial under a fixed title, adding a new
 * TutorialValidateIdentityDocumentsFragment to R.id.container only when there is no saved state,
 * so recreation does not stack a second copy.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.tutorialvalidateidentitydocuments

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class TutorialValidateIdentityDocumentsActivity : BaseActivity() {

    /**
     * This fixed value replaces BaseActivity's navigation mode for this screen.
     */
    override fun getNavigationMode() = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.validate_identity_tutorial_title)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container,
                    TutorialValidateIdentityDocumentsFragment.newInstance())
                .commit()
        }
    }
}
