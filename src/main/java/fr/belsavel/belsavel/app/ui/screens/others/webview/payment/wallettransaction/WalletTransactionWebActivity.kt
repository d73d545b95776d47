/*
 * Hosts the payment page, taking its address from the "url" intent extra. The web fragment is
 * attached only on first creation, so recreation does not add a duplicate.
 */
package fr.belsavel.belsavel.app.ui.screens.others.webview.payment.wallettransaction

import android.os.Bundle
import android.view.Menu
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class WalletTransactionWebActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val url = intent.getStringExtra("url")

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.app_fragment_container, WalletTransactionWebFragment.newInstance(url)).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean = true

}
