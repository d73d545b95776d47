/*
 * Hosts the last step of account deletion. It sets the confirmation title, places
 * DeleteAccountConfirmFragment into content_frame once and reports an options menu with no items.
 */
package fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.confirm

import android.os.Bundle
import android.view.Menu
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class DeleteAccountConfirmActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.delete_account_confirm_sub_title)

        // This runs only on first creation. After recreation the FragmentManager restores the
        // fragment itself, so adding it here as well would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(
                    R.id.content_frame,
                    DeleteAccountConfirmFragment.newInstance()
            ).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun getNavigationMode(): Int
        {
            return 1
        }
}
