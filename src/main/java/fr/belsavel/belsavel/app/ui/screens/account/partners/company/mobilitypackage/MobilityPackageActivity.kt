/*
 * Shows the mobility package form: it sets the screen title, reads the item list and partner id
 * from the launching intent, and places a MobilityPackageFragment built from them in
 * content_layout. Without an item list extra, no fragment is added.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import app.model3.ItemList

class MobilityPackageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.screen_title_add_user_to_request_mobility_package)

        val mobilityPackageBean = IntentCompat.getParcelableExtra(intent, "extra_transit_resource_mobility_package_bean", ItemList::class.java)
        if (mobilityPackageBean != null) {
            val partnerUuid = intent.getStringExtra("extra_partner_id")
            // After recreation the fragment manager restores the fragment itself, so adding it
            // again would create a duplicate.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                        .add(R.id.content_layout, MobilityPackageFragment.newInstance(partnerUuid, mobilityPackageBean))
                        .commit()
            }
        }
    }
}
