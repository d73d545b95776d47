/*
 * Shows a match that is waiting for the current user's answer, with the bottom layout visible.
 * Accepting, either from the primary button or from a finish request, starts an accept action and
 * cancels the match's support notification. The secure menu item accepts with a forced secure
 * mode. Ignoring opens a message dialog; confirming it starts a definitive ignore with the typed
 * message and cancels the help notification. In place of the base session notice, a single info
 * bottom sheet instance is shown whenever it is not already on screen.
 */
package fr.belsavel.belsavel.app.ui.screens.match.detail

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import dialogs.MessageDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.TimeTableView
import app.callbacks2.DialogListener
import app.model2.MatchBean
import app.notification.NotificationFactory
import ui.dialog.MessageBottomSheet

/**
 * Fragment displaying a match that is waiting for a reply.
 * Use the [MatchNeedReplyFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MatchNeedReplyFragment : MatchBaseFragment() {
  // created once, then shown whenever it is not already added
  private var infoSheet: MessageBottomSheet? = null

  private fun openIgnoreDialog() {
    // The dialog is built from the current match value and shown through the child fragment
    // manager, so it follows this fragment's lifecycle.
    val dialogFragment = MessageDialog.newInstance(matchViewModel.matchLiveData.value)
    dialogFragment.listener = (object : DialogListener {
      override fun onButtonClicked() {
        // The message and the match id are read at click time, so they reflect what is current
        // when the user confirms.
        val message = dialogFragment.getMessage()
        matchViewModel.startAction(
          MatchBean.MatchAction.ignore_definitively,
          message = message
        )
        NotificationFactory.cancelHelpNotification(
          activity,
          settingsStore,
          matchViewModel.matchLiveData.value?.id
        )
      }
    })
    dialogFragment.show(childFragmentManager, "dialog")
  }

  override fun onFinishRequested() {
    // Goes through the primary button's click listener, so a finish request accepts exactly as
    // tapping the button would, including cancelling the notification.
    requireBinding().primaryButton.callOnClick()
  }

  override fun onClick(v: View) {
    super.onClick(v)
    if (v.id == requireBinding().primaryButton.id) {
      matchViewModel.startAction(MatchBean.MatchAction.accept)
      NotificationFactory.cancelSupportNotification(
        activity,
        settingsStore,
        matchViewModel.matchLiveData.value?.id
      )
    } else if (v.id == requireBinding().secondaryButton.id) {
      openIgnoreDialog()
    }
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    super.onCreateMenu(menu, menuInflater)
  }

  override fun onMenuItemSelected(item: MenuItem): Boolean {
    // This item adds secure_mode=FORCE to the accept extras. The base class still receives every
    // item, this one included.
    if (item.itemId == R.id.menu_item_accept_secure) {
      val extras = Bundle()
      extras.putString("secure_mode", "FORCE")
      matchViewModel.startAction(MatchBean.MatchAction.accept, extras)
    }
    return super.onMenuItemSelected(item)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Unlike the cancelled and ignored screens, this screen shows the bottom layout.
    requireBinding().bottomLayout.visibility = View.VISIBLE
  }

  override fun getMatchIconRes(matchBean: MatchBean): Int {
    return R.drawable.ic_match_need_reply
  }

  override fun getMatchTitle(matchBean: MatchBean): String {
    return getString(R.string.match_need_reply_title)
  }

  override fun handleSessionNoticeOverride(matchBean: MatchBean): Boolean {
    val displayName = matchBean.matchWithUserBean?.subtitle
    // The sheet is built only on the first call, so its title and text keep the display name from
    // that call even if later matches carry another subtitle.
    if (infoSheet == null) {
      infoSheet = MessageBottomSheet.create(
       imageRes = R.drawable.ic_match_request_info,
       cancelOnTouchOutside = false,
       titleText = getString(R.string.match_need_reply_info_title, displayName),
       descriptionText = getString(R.string.match_need_reply_info_message, displayName)
      )
    }
    // Shows the sheet only when it is not already added and an activity is attached, which avoids
    // adding the same fragment twice. Recording and the analytics event happen only on an actual
    // show.
    if (infoSheet?.isAdded == false && activity != null &&
      activity?.supportFragmentManager != null
    ) {
      recordSessionUtils.startRecording()
      infoSheet?.show(activity!!.supportFragmentManager, "InfoBottomSheet")
      analyticsManager.trackActionEvent("match_dialog_invitation_seen")
    }
    // Always reports the notice as handled, whether or not the sheet was shown this time.
    return true
  }

  override fun bindMatchDetails(matchBean: MatchBean) {
    super.bindMatchDetails(matchBean)
    if (!isAdded) {
      return
    }
    // A match in this state must carry expectedPickupTime; a null value throws here. The button
    // labels are reset on every bind.
    requireBinding().timeTable.showTimes(matchBean, matchBean.expectedPickupTime!!)
    requireBinding().primaryButton.text = getString(R.string.match_accept_label)
    requireBinding().secondaryButton.text = getString(R.string.match_ignore_label)
  }

  companion object {
    /**
     * Create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment MatchNeedReplyFragment.
     */
    fun newInstance(matchId: String?, comeFrom: String?): MatchNeedReplyFragment {
      // Stores the match id and origin as arguments so they survive recreation.
      val fragment = MatchNeedReplyFragment()
      val args = Bundle().apply {
        putString("extra_match_id", matchId)
        putString("come_from", comeFrom)
      }
      fragment.arguments = args
      return fragment
    }
  }
}
