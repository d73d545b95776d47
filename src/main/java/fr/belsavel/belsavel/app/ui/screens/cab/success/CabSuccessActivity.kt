/*
 * Shows the cab confirmation screen. It reads the confirmation parcelable from the launching
 * intent under "extra_cab_confirm" and gives it to a CabSuccessFragment placed in the container.
 */
package fr.belsavel.belsavel.app.ui.screens.cab.success

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import app.model.SupportContact as CabConfirmBean
import fr.belsavel.belsavel.app.ui.BaseActivity

class CabSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.activity_title_cab)

        // get cab confirmation from intent
        val supportContact = IntentCompat.getParcelableExtra(intent, "extra_cab_confirm", CabConfirmBean::class.java)

        // The fragment is added only on a fresh start, since after recreation the fragment manager
        // restores it. With no extra, the container stays empty.
        if (supportContact != null && savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, CabSuccessFragment.newInstance(supportContact))
                .commit()
        }
    }
}
