/*
 * Hosts the FAQ in a web fragment, building its address from the remote "faq_url" value plus a
 * lang query parameter.
 */
package fr.belsavel.belsavel.app.ui.screens.others.webview.faq

import android.os.Bundle
import android.view.Menu
import app.config.RemoteConfigStore
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class FaqWebActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.faq)

        val url = RemoteConfigStore.getInstance(this).getString("faq_url") + "?lang=" + getString(R.string.lang)

        // Skipped on recreation because the fragment manager restores the existing fragment, and
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.app_fragment_container, FaqWebFragment.newInstance(url)).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean = true

}
