/*
 * Hosts the legal-document acceptance screen: on first creation it sets the title and adds a
 * LegalDocumentAcceptFragment to fragment_container, and it reports a fixed navigation mode to
 * BaseActivity.
 */
package fr.belsavel.belsavel.app.ui.screens.help.legaldocumentaccept

import android.os.Bundle
import android.view.Menu
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class LegalDocumentAcceptActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_must_accept_documents)
        // Skipped on recreation because the fragment manager restores the fragment it already
        // holds, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.fragment_container,
                    LegalDocumentAcceptFragment.newInstance()
                )
                .commit()
        }
    }

    override fun getNavigationMode(): Int {
        return 1
    }

    /**
     * Returning true shows an options menu, but nothing is inflated into it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
