/*
 * Shows the entries of one FAQ item taken from the intent, titles the screen with it, and slides
 * out to the right when closed.
 */
package fr.belsavel.belsavel.app.ui.screens.help.faq.faqentries

import android.os.Bundle
import android.view.Menu
import fr.belsavel.belsavel.app.ui.BaseActivity
import beans.FaqEntryBean
import faqentries.FAQEntriesFragment
import dk.fdm.tamed.R

class FAQEntriesActivity: BaseActivity() {

    override fun finish() {
        super.finish()
        // The transition is set right after finish, so closing this screen plays the slide
        // animation in place of the default one.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val faqEntryBean = intent.getParcelableExtra<FaqEntryBean>(FaqEntryBean.EXTRA_KEY)

        // If the intent carries no entry, the default title stays in place and the fragment is
        // still created with a null entry.
        faqEntryBean?.let {
            title = it.title
        }

        if (null == savedInstanceState) {
            supportFragmentManager.beginTransaction().add(R.id.content, FAQEntriesFragment.newInstance(faqEntryBean)).commit()
        }
    }

    /**
     * Returning true shows a menu that this method leaves empty.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

}
