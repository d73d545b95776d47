/*
 * Hosts the account deletion reason fragment under the delete account title.
 */
package fr.belsavel.belsavel.app.ui.screens.help.deleteaccount

import android.os.Bundle
import android.view.Menu
import fr.belsavel.belsavel.app.ui.BaseActivity
import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.reason.DeleteAccountReasonFragment as DeleteAccountFragment
import dk.fdm.tamed.R

class DeleteAccountActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.delete_account_screen_title)

        // The fragment is added only when there is no saved state, to avoid a duplicate after
        // recreation.
        if (null == savedInstanceState) {
            supportFragmentManager.beginTransaction().add(R.id.content, DeleteAccountFragment.newInstance()).commit()
        }
    }

    /**
     * Returning true lets the options menu be shown, but this method adds no items to it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
