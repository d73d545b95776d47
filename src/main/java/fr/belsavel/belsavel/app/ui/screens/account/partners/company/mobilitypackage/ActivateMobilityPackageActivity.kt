package fr.belsavel.belsavel.app.ui.screens.account.partners.company.mobilitypackage

import android.os.Bundle

import fr.belsavel.belsavel.app.ui.BaseActivity

import dk.fdm.tamed.R

import mobility.ActivateMobilityPackageFragment

import model.MobilityPackageBean

class ActivateMobilityPackageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.activate_mobility_package_screen_title)
        var moveResource: MobilityPackageBean? = intent.getParcelableExtra("extra_transit_resource_mobility_package_bean")
        // A missing bean is replaced by an empty MobilityPackageBean, so the fragment never
        // receives null.
        if (moveResource == null) {
            moveResource = MobilityPackageBean()
        }
        // Is -1 when the extra is absent, and it is passed on as is.
        val movePartnerId = intent.getIntExtra("extra_partner_id", -1)
        if (savedInstanceState == null) {
            supportFragmentManager.m()
                    .b(R.id.content, ActivateMobilityPackageFragment.newInstance(movePartnerId, moveResource))
                    .h()
        }
    }

}
