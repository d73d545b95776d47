/*
 * Builds a mobility package fragment from two intent extras, a parcelable package bean and a
 * partner id, and places it in the content container under the activation title.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage

import android.os.Bundle

import fr.belsavel.belsavel.app.ui.BaseActivity

import dk.fdm.tamed.R


import app.model3.ItemList as MobilityPackageBean

class ActivateMobilityPackageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.activate_mobility_package_screen_title)
        // A missing bean extra is replaced by a default-constructed one, so the fragment always
        // gets a non-null package.
        var moveResource: MobilityPackageBean? = intent.getParcelableExtra("extra_transit_resource_mobility_package_bean")
        if (moveResource == null) {
            moveResource = MobilityPackageBean()
        }
        // Is null when the extra is absent, and it is passed on as is.
        val movePartnerId = intent.getStringExtra("extra_partner_id")
        // replace clears any fragment already in the container. It runs only on first creation, so
        // a recreated activity keeps its restored fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.content, MobilityPackageFragment.newInstance(movePartnerId, moveResource))
                    .commit()
        }
    }

}
