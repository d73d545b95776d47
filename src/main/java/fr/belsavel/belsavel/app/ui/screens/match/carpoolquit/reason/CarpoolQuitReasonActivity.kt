/*
 * Hosts the carpool quit-reason screen: it reads who the other carpooler is from the launching
 * intent and passes that to the reason fragment.
 */
package fr.belsavel.belsavel.app.ui.screens.match.carpoolquit.reason

import android.os.Bundle
import androidx.core.content.IntentCompat
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import app.model2.MatchBean

class CarpoolQuitReasonActivity : BaseActivity() {
  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    setTitle(R.string.carpool_quit_reason_title)
    val matchWith = IntentCompat.getParcelableExtra(
      intent, "extra_match_with", MatchBean.MatchParticipant::class.java) as MatchBean.MatchParticipant
    // Adds the fragment only on first creation, because after recreation the fragment manager
    // restores it and adding again would stack a duplicate.
    if (bundle == null) {
      supportFragmentManager.beginTransaction()
        .add(R.id.frame_layout, CarpoolQuitReasonFragment.newInstance(matchWith))
        .commit()
    }
  }
}
