/*
 * Shows a driver-bonus FAQ as a web page. The address's lang parameter comes from the localized
 * language string, and a FaqWebFragment built with that address is hosted in the activity's
 * content container.
 */
package fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.faq

import android.os.Bundle
import android.view.Menu
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.faq.FaqWebFragment

class FrenchDriverBonusFAQActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.french_driver_bonus_faq_page)

        val language: String = getString(R.string.language)
        val url = "https://faq-driver-bonus.example/?lang=$language"

        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.activity_content, FaqWebFragment.newInstance(faqUrl = url))
                .commit()
        }
    }

    /**
     * Returns true without calling super or inflating anything, so this activity adds no menu
     * items of its own.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean = true
}
