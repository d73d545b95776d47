/*
 * Shows the transit pass landing screen by giving it a fixed title and placing the landing
 * fragment in the content container.
 */
package fr.belsavel.belsavel.app.ui.screens.account.norralin.landing

import android.os.Bundle
import fr.belsavel.belsavel.app.ui.BaseActivity
import fr.belsavel.belsavel.app.ui.screens.account.norralin.landing.NorraLinLandingFragment as LandingNorraLinFragment
import dk.fdm.tamed.R

class LandingNorraLinActivity : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.transit_pass_landing_screen_title)

        val showFAQEntryId = intent.getStringExtra("extra_show_faq_id")

        // The fragment is added only when there is no saved state, so that recreation does not
        // stack a second copy over the restored one.
        if (null == savedInstanceState) {
            supportFragmentManager.beginTransaction().add(R.id.content, LandingNorraLinFragment.newInstance()).commit()
        }
    }

    companion object {

    }




}
