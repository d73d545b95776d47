/*
 * Hosts the identity-documents screen: sets its title and adds the documents fragment to the
 * container only on first creation, leaving restored state to the fragment manager.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class ValidateIdentityDocumentsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.go_to_your_user_profile_identity_documents)
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, ValidateIdentityDocumentsFragment.newInstance())
                .commit()
        }
    }
}
