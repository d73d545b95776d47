/*
 * Hosts a NorraLinWebFragment in R.id.container, passing the intent's "url" and redirect-URI
 * extras into its arguments. The fragment is added only on first creation; after recreation the
 * fragment manager restores the existing one, so none is stacked twice.
 */
package fr.belsavel.belsavel.app.ui.screens.others.webview.norralin

import android.os.Bundle
import android.view.Menu
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class NorraLinWebActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url: String? = intent.getStringExtra("url")
        val redirectUri: String? = intent.getStringExtra(NorraLinWebFragment.ARG_REDIRECT_URI)
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, NorraLinWebFragment.newInstance(url, redirectUri))
                .commit()
        }
    }

    // Overrides the base menu without adding any items
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
