/*
 * Sets the title from title_cgu and takes the page address from the "url" intent extra. The web
 * fragment is attached only on first creation, so recreation keeps the restored one.
 */
package fr.belsavel.belsavel.app.ui.screens.others.webview.signature

import android.os.Bundle
import android.view.Menu
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class UniversignActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_cgu)

        val url = intent.getStringExtra("url")

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.app_fragment_container, UniversignFragment.newInstance(url)).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean = true
}
