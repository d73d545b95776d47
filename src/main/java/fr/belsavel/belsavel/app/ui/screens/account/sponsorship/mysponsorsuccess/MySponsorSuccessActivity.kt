/*
 * Hosts the sponsorship celebration screen fullscreen, passing the optional "come_from" intent
 * extra unchanged into the fragment's arguments.
 */
package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.mysponsorsuccess

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class MySponsorSuccessActivity : BaseActivity() {

    override fun getNavigationMode(): Int {
        return 0
    }

    override fun isFullscreen(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val comeFrom = intent.getStringExtra("come_from")

        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing one, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, MySponsorSuccessFragment.newInstance(comeFrom))
                    .commit()
        }
    }
}
