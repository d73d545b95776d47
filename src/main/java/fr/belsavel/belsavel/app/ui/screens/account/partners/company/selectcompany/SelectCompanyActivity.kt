/*
 * Hosts SelectCompanyFragment for the holding id in the intent. The fragment is added only on
 * first creation, so a recreated activity keeps the restored fragment.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectcompany

import android.os.Bundle
import app.model3.HoldingInfo
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SelectCompanyActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.toolbar_select_company)
        val holdingId = intent.getIntExtra(HoldingInfo.Companion.EXTRA_HOLDING_KEY, -1)

        // -1 marks a missing extra. finish() does not return, so the steps below still run.
        if (holdingId == -1) finish()

        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.root, SelectCompanyFragment.newInstance(holdingId))
                .commit()
        }
    }
}
