/*
 * When the conflict dialog is confirmed, ends the host activity with RESULT_OK and the conflicting
 * match id under "extra_match_id", the same extra the fragment sets after a sent invite.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import fr.belsavel.belsavel.app.exceptions.MatchConflictException
import app.callbacks2.DialogListener

internal class ConflictDialogListener(
  private val fragment: InviteAskAddressFragment,
  private val exception: MatchConflictException,
) : DialogListener {
  override fun onConfirm() {
    val returnIntent = Intent()
    returnIntent.putExtras(
      Bundle().apply {
        putString("extra_match_id", exception.matchId)
      }
    )
    fragment.activity?.setResult(Activity.RESULT_OK, returnIntent)
    fragment.activity?.finish()
  }
}
