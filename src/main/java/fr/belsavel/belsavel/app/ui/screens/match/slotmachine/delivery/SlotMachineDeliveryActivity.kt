/*
 * Shows the delivery step for a slot-machine result. It reads a Gift from the launching intent
 * and, on first creation only, adds a SlotMachineDeliveryFragment built from it. When the extra is
 * missing, no fragment is added and only the title appears.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery

import android.os.Bundle
import androidx.core.content.IntentCompat
import app.parcel.Gift
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SlotMachineDeliveryActivity : BaseActivity() {

   override fun getNavigationMode(): Int =
        1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.POC_slot_machine_action_text)
        // Returns null when the extra is absent or is not a Gift.
        val result = IntentCompat.getParcelableExtra(intent, "extra_slot_machine_result", Gift::class.java)
        if (result != null) {
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.container, SlotMachineDeliveryFragment.newInstance(result))
                    .commit()
            }
        }
    }
}
