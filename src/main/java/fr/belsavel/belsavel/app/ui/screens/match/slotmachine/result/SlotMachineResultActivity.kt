/*
 * Hosts the slot machine result screen by reading the Gift from the intent under
 * extra_slot_machine_result and placing a new SlotMachineResultFragment built from it in
 * content_frame.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result

import android.os.Bundle
import androidx.core.content.IntentCompat
import app.parcel.Gift
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

@AndroidEntryPoint
class SlotMachineResultActivity : BaseActivity() {

    override fun getNavigationMode(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.action_title_slot_machine_result)

        val slotMachineResultBean =
            IntentCompat.getParcelableExtra<Gift>(intent, "extra_slot_machine_result", Gift::class.java)

        // Adding only on a fresh start stops a fragment restored after recreation from being added
        // twice; when the intent has no gift the frame stays empty.
        if (savedInstanceState == null && slotMachineResultBean != null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content_frame, SlotMachineResultFragment.newInstance(slotMachineResultBean))
                .commit()
        }
    }
}
