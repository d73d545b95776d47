/*
 * Hosts the promo code screen and passes the launching intent's optional error_message string
 * resource id to PromoCodesFragment, which shows it in a dialog.
 */
package fr.belsavel.belsavel.app.ui.screens.account.promocodes

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class PromoCodesActivity : BaseActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // APP TITLE
        setTitle(R.string.promotion_codes)

        // This is -1 when the extra is missing, and the fragment reads -1 as no error to show.
        val errorMessage = intent.getIntExtra("error_message", -1)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, PromoCodesFragment.newInstance(errorMessage))
                .commit()
        }
    }

}
