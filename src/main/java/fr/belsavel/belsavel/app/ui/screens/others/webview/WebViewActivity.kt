/*
 * Hosts a WebViewFragment whose page comes from intent extras. A flash_info_page_name extra
 * overrides the url extra with a page under the second base url, and a title extra replaces the
 * default title.
 */
package fr.belsavel.belsavel.app.ui.screens.others.webview

import android.os.Bundle
import android.view.Menu
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class WebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = "Ride’Go"
        intent.getStringExtra("title")?.let { title = it }
        var url: String? = intent.getStringExtra("url")
        intent.getStringExtra("flash_info_page_name")
            ?.let { url = settingsStore.getBaseUrls()[1] + "/flash_info/?p=$it" }

        // On recreation the fragment manager restores the existing fragment, so a second one is
        // not added.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment, WebViewFragment.newInstance(url))
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean = true
}
