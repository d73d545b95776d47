/*
 * Hosts the sponsorship screen by setting its title and, on first creation only, adding a
 * SponsorshipFragment built from the "come_from" intent extra.
 */
package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SponsorshipActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.sponsorship_header_in_account_page_title_sponsorship_program)
        val extras = intent?.extras
        val comeFrom = extras?.getString("come_from")
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.appbar_fragment_container, SponsorshipFragment.newInstance(comeFrom))
                .commit()
        }
    }
}
