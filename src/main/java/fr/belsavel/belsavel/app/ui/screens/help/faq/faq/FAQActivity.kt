/*
 * Shows the FAQ screen by hosting the FAQ fragment under a fixed title.
 */
package fr.belsavel.belsavel.app.ui.screens.help.faq.faq

import android.os.Bundle
import android.view.Menu
import fr.belsavel.belsavel.app.ui.BaseActivity
import faq.FAQFragment
import dk.fdm.tamed.R

class FAQActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.faq_screen_title)

        // The fragment is added only on a fresh start, since it is restored on its own after
        // recreation.
        if (null == savedInstanceState) {
            supportFragmentManager.beginTransaction().add(R.id.content, FAQFragment.newInstance()).commit()
        }
    }

    /**
     * Returning true lets the menu be shown, but no items are added to it here.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }



}
