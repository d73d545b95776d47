/*
 * Hosts the slot-machine screen, passing the launching intent's Gift extra to a
 * SlotMachineFragment placed in fl_content.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import app.parcel.Gift

class SlotMachineActivity : BaseActivity() {
   override fun getNavigationMode(): Int =
        1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_screen_slot_machine)
        // This is null if the intent carries no such extra, and it is passed on as is.
        val slotInfo = IntentCompat.getParcelableExtra(intent, "extra_slot_machine_result", Gift::class.java)
        // Adding only on first creation keeps a recreated activity from stacking a second fragment
        // over the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_content, SlotMachineFragment.newInstance(slotInfo))
                .commit()
        }
    }
}
