/*
 * Shows a match that was ignored, reusing the shared match screen with only its top panel. The
 * primary button logs an analytics event and opens blacklist confirmation for the current match,
 * then finishes the activity. The secondary button and a finish request both start an ask action
 * with the pickup request bundle. When a match is bound, this class adds the map style, the other
 * user's avatar and badge, and a description saying which side ignored the match.
 */
package fr.belsavel.belsavel.app.ui.screens.match.detail

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistConfirmActivity
import com.google.android.gms.maps.model.MapStyleOptions
import app.model2.MatchBean

/**
 * Use the [MatchIgnoredFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MatchIgnoredFragment : MatchBaseFragment() {
  /**
   * The match is identified by the view model's uuid, not by the bound match's id. Finishing here
   * keeps back navigation from returning to this screen.
   */
  private fun openBlacklist() {
    analyticsManager.trackActionEvent("match_blacklist_start")
    val intent = Intent(activity, BlacklistConfirmActivity::class.java)
    intent.putExtra("extra_match_id", matchViewModel.matchUuid)
    startActivity(intent)
    activity?.finish()
  }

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
    // Calls super first so the base class still handles shared views, then dispatches these two
    // buttons by view id.
    if (v.id == requireBinding().primaryButton.id) {
      openBlacklist()
    } else if (v.id == requireBinding().secondaryButton.id) {
      matchViewModel.startAction(
        MatchBean.MatchAction.ask,
        getPickupRequestBundle()
      )
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Only the top panel is shown; the bottom layout is hidden and both buttons route to onClick.
    requireBinding().topContainer.visibility = View.VISIBLE
    requireBinding().bottomLayout.visibility = View.GONE
    requireBinding().topContent.visibility = View.VISIBLE
    requireBinding().primaryButton.text = getString(R.string.match_ignored_ask_again)
    requireBinding().secondaryButton.text = getString(R.string.match_ask_button)
    requireBinding().primaryButton.setOnClickListener(this)
    requireBinding().secondaryButton.setOnClickListener(this)
  }

  override fun getMatchIconRes(matchBean: MatchBean): Int {
    return R.drawable.ic_match_ignored
  }

  override fun getMatchTitle(matchBean: MatchBean): String {
    return getString(R.string.match_ignored_title)
  }

  override fun bindMatchDetails(matchBean: MatchBean) {
    super.bindMatchDetails(matchBean)
    // Stops after the base binding once detached, because the calls below need an attached
    // context.
    if (!isAdded) {
      return
    }
    try {
      if (isAdded && googleMap != null) { // a missing style resource must not break the screen
        googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), 2131886093))
      }
    } catch (e: Resources.NotFoundException) {
    }
    val imageKey = matchBean.matchWithUserBean?.description + ".bw"
    imageManager.loadUserAvatar(
      imageKey,
      requireBinding().avatarImage,
      matchBean.matchWithUserBean?.gender
    )
    val userBean = matchBean.matchWithUserBean
    // The badge keeps its layout space when there is no reference, so the avatar position does not
    // shift.
    if (userBean?.reference.isNullOrBlank()) {
      requireBinding().avatarBadge.visibility = View.INVISIBLE
    } else {
      requireBinding().avatarBadge.visibility = View.VISIBLE
      imageManager.loadWithFallback(
        userBean?.reference,
        requireBinding().avatarBadge
      )
    }
    // Unlike the cancelled screen, the label is always occluded from session recording, since both
    // texts include the other user's subtitle.
    recordSessionUtils.occludeView(requireBinding().descriptionLabel)
    val userId = matchBean.matchWithUserBean?.id
    // When the other user authored the last action, they ignored the match. Any other author,
    // including a null one when the user id is non-null, uses the "by me" text.
    if (matchBean.lastActionAuthorId == userId) {
      requireBinding().descriptionLabel.text =
        String.format(getString(R.string.match_ignored_by_other_param), userBean?.subtitle)
    } else {
      requireBinding().descriptionLabel.text =
        String.format(getString(R.string.match_ignored_by_me_param), userBean?.subtitle)
    }
  }

  companion object {
    /**
     * Create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment MatchIgnoredFragment.
     */
    fun newInstance(matchId: String?, comeFrom: String?): MatchIgnoredFragment {
      // Arguments carry the match id and origin across recreation; nulls are stored as given.
      val fragment = MatchIgnoredFragment()
      val args = Bundle().apply {
        putString("extra_match_id", matchId)
        putString("come_from", comeFrom)
      }
      fragment.arguments = args
      return fragment
    }
  }
}
