/*
 * Shows a cancelled match on top of the shared MatchBaseFragment screen, using only the top panel
 * and its two buttons. The primary button logs an analytics event, opens the carpooler rating
 * screen for the other user and this match, then closes the current activity. The secondary button
 * and a finish request both start an ask action again. When a match is bound, this class adds the
 * map style, the other user's avatar and badge, and a description that depends on who made the
 * last action.
 */
package fr.belsavel.belsavel.app.ui.screens.match.detail

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateActivity
import com.google.android.gms.maps.model.MapStyleOptions
import app.model2.MatchBean
import org.json.JSONObject

/**
 * Use the [MatchCancelledFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MatchCancelledFragment : MatchBaseFragment() {
  /**
   * Finishing does the same as the secondary button: it asks again with getPickupRequestBundle().
   */
  override fun onFinishRequested() {
    matchViewModel.startAction(
      MatchBean.MatchAction.ask,
      getPickupRequestBundle()
    )
  }

  override fun onClick(v: View) {
    super.onClick(v)
    if (v.id == requireBinding().primaryButton.id) {
      val data = JSONObject()
      data.put("from", "match_canceled")
      analyticsManager.trackActionEvent("carpooler_rate_screen_seen", data)
      val intent = Intent(activity, CarpoolerRateActivity::class.java)
      // Both values are read null-safely, so if the live data holds no match yet, null ids are
      // passed to the rating screen.
      val userId = matchViewModel.matchLiveData.value?.matchWithUserId
      intent.putExtra("extra_user_id", userId)
      val matchId = matchViewModel.matchLiveData.value?.id
      intent.putExtra("extra_match_id", matchId)
      intent.putExtra("from", "match_canceled")
      startActivity(intent)
      // Finishing here means backing out of the rating screen does not return to this cancelled
      // match.
      activity?.finish()
    } else if (v.id == requireBinding().secondaryButton.id) {
      matchViewModel.startAction(
        MatchBean.MatchAction.ask,
        getPickupRequestBundle()
      )
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireBinding().topContainer.visibility = View.VISIBLE
    // The bottom layout stays hidden, and both buttons share this fragment as listener; onClick
    // tells them apart by view id.
    requireBinding().bottomLayout.visibility = View.GONE
    requireBinding().topContent.visibility = View.VISIBLE
    requireBinding().primaryButton.text = getString(R.string.carpooler_rate_title)
    requireBinding().secondaryButton.text = getString(R.string.match_ignored_ask_again)
    requireBinding().primaryButton.setOnClickListener(this)
    requireBinding().secondaryButton.setOnClickListener(this)
  }

  override fun getMatchIconRes(matchBean: MatchBean): Int {
    return R.drawable.ic_match_cancelled
  }

  override fun getMatchTitle(matchBean: MatchBean): String {
    return getString(R.string.match_cancelled_title)
  }

  override fun bindMatchDetails(matchBean: MatchBean) {
    super.bindMatchDetails(matchBean)
    // Binding can arrive after the fragment is detached, when getString and requireContext would
    // throw, so only the base binding runs then.
    if (!isAdded) {
      return
    }
    try {
      if (isAdded && googleMap != null) { // a missing style resource must not break the screen
        googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), 2131886093))
      }
    } catch (e: Resources.NotFoundException) {
    }
    // The avatar key is the other user's description plus ".bw", e.g. "abc" gives "abc.bw".
    val imageKey = matchBean.matchWithUserBean?.description + ".bw"
    imageManager.loadUserAvatar(
      imageKey,
      requireBinding().avatarImage,
      matchBean.matchWithUserBean?.gender
    )
    val userBean = matchBean.matchWithUserBean
    // A null user or a blank reference hides the badge but keeps its space (INVISIBLE, not GONE).
    // Otherwise the badge image is loaded from the reference.
    if (userBean?.reference.isNullOrBlank()) {
      requireBinding().avatarBadge.visibility = View.INVISIBLE
    } else {
      requireBinding().avatarBadge.visibility = View.VISIBLE
      imageManager.loadWithFallback(
        userBean?.reference,
        requireBinding().avatarBadge
      )
    }
    val userId = matchBean.matchWithUserBean?.id
    // If the other user made the last action, they did the cancelling, so the label names them by
    // subtitle and is occluded from session recording. Any other author gets the generic text.
    // Note that a null user id and a null author id compare equal here.
    if (userId == matchBean.lastActionAuthorId) {
      recordSessionUtils.occludeView(requireBinding().descriptionLabel)
      requireBinding().descriptionLabel.text =
        String.format(getString(R.string.match_cancelled_by_param), userBean?.subtitle)
    } else {
      requireBinding().descriptionLabel.text = getString(R.string.match_cancelled_text)
    }
  }

  companion object {
    /**
     * Create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment MatchCancelledFragment.
     */
    fun newInstance(matchId: String?, comeFrom: String?): MatchCancelledFragment {
      // The match id and origin are stored as arguments so they survive fragment recreation;
      // either may be null.
      val fragment = MatchCancelledFragment()
      val args = Bundle().apply {
        putString("extra_match_id", matchId)
        putString("come_from", comeFrom)
      }
      fragment.arguments = args
      return fragment
    }
  }
}
