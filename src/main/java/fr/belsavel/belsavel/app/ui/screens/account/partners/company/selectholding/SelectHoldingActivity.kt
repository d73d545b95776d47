/*
 * Hosts SelectHoldingFragment in the content container under the company selection title.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectholding

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SelectHoldingActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.company_selection_title)

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content, SelectHoldingFragment.newInstance())
                .commit()
        }
    }
}
