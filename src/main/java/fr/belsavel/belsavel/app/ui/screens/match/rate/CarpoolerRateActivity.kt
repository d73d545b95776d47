/*
 * Reads the user id, match id, slot machine Gift and origin extras from the launching intent and
 * passes them unchanged, nulls included, to a CarpoolerRateFragment hosted in the content
 * container.
 */
package fr.belsavel.belsavel.app.ui.screens.match.rate

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import app.parcel.Gift

class CarpoolerRateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val userId = intent.getStringExtra(CarpoolerRateFragment.EXTRA_USER_ID)
        val matchId = intent.getStringExtra(CarpoolerRateFragment.EXTRA_MATCH_ID)
        val slotMachineResult = IntentCompat.getParcelableExtra(
            intent,
            CarpoolerRateFragment.EXTRA_SLOT_MACHINE_RESULT,
            Gift::class.java
        )
        val from = intent.getStringExtra(CarpoolerRateFragment.EXTRA_FROM)

        // Add the fragment only on a fresh start; after recreation the fragment manager restores
        // the earlier one, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = CarpoolerRateFragment.newInstance(userId, matchId, slotMachineResult, from)
            supportFragmentManager.beginTransaction()
                .add(R.id.content, fragment)
                .commit()
        }
    }
}
