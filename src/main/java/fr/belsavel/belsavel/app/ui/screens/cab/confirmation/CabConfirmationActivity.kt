/*
 * Hosts the cab confirmation screen by reading the CabBean and match id from the launching intent
 * and placing a CabConfirmationFragment built from them in the container.
 */
package fr.belsavel.belsavel.app.ui.screens.cab.confirmation

import android.os.Bundle
import androidx.core.content.IntentCompat
import app.model.CabBean
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class CabConfirmationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.cab_confirmation_title)

        val cabBean = IntentCompat.getParcelableExtra(intent, CabBean.EXTRA_CAB_BEAN_KEY, CabBean::class.java)
        if (cabBean != null) {
            val matchId = intent.getStringExtra("extra_match_id") as String
            // The fragment is added only on a fresh start, because after recreation the fragment
            // manager restores the existing one.
            if (savedInstanceState == null) {
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.container, CabConfirmationFragment.newInstance(matchId, cabBean))
                    .commit()
            }
        }
    }

}
