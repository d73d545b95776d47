/*
 * Hosts the slot-machine address picker, setting its title and placing the picker fragment in
 * R.id.container.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.addresspicker

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SlotMachineAddressPickerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.POC_slot_machine_edit_step_address_title)
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, SlotMachineAddressPickerFragment.newInstance())
                .commit()
        }
    }
}
