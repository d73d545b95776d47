/*
 * Hosts TransitLinesFragment and forwards the partner id from the launching intent into the
 * fragment's arguments.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines

import android.os.Bundle
import app.data.models.UserPartnerBean
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

/**
 * List of transit lines of partner user
 */
class TransitLinesActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val partnerUuid = intent.getStringExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID)
    title = getString(R.string.transit_lines)
    // On recreation the fragment manager restores the fragment, so adding it again would stack a
    // duplicate.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction().add(
        R.id.container,
        TransitLinesFragment.newInstance(partnerUuid),
      ).commit()
    }
  }
}
