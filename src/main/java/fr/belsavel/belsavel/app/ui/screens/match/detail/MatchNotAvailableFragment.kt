/*
 * Shows a match that can no longer be acted on. After the base binding it restyles the map, hides
 * the details, the list and both action buttons, loads the matched user's avatar and badge, and
 * writes a reason into descriptionLabel. The reason needs both the match and the current user. It
 * is computed from bindMatchDetails when the user is already in userMeLiveData, and from
 * onUserBeanLoaded when the match is already in matchLiveData, so whichever arrives last fills the
 * label.
 */
package fr.belsavel.belsavel.app.ui.screens.match.detail

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.MapStyleOptions
import fr.belsavel.belsavel.R
import app.model2.MatchBean
import app.data.models.UserMeBean

class MatchNotAvailableFragment : MatchBaseFragment() {

    override fun getMatchIconRes(matchBean: MatchBean): Int = R.drawable.ic_car_line_inactive

    override fun getMatchTitle(matchBean: MatchBean): String = getString(R.string.match_not_available_title)

    override fun bindMatchDetails(matchBean: MatchBean) {
        super.bindMatchDetails(matchBean)

        // requireContext throws IllegalStateException when the fragment is not attached, so every
        // step below needs this guard.
        if (!isAdded) return

        // loadRawResourceStyle throws Resources.NotFoundException when the raw style is missing;
        // catching it keeps the map's current style and lets the rest of the binding run.
        try {
            if (isAdded && googleMap != null) {
                googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_style))
            }
        } catch (exception: Resources.NotFoundException) {
        }

        // GONE removes both content areas from the layout, unlike the badge below, which uses
        // INVISIBLE and keeps its space.
        requireBinding().detailsContent.visibility = View.GONE
        requireBinding().listLayout.visibility = View.GONE
        // No action answers the two state buttons of a match no longer available.
        requireBinding().primaryButton.visibility = View.GONE
        requireBinding().secondaryButton.visibility = View.GONE

        // The avatar key is the matched user's description with the ".bw" suffix, and gender is
        // passed along with it.
        imageManager.loadUserAvatar(
                matchBean.matchWithUserBean?.description + ".bw",
                requireBinding().avatarImage,
                matchBean.matchWithUserBean?.gender)

        // A null matchWithUserBean makes the safe call yield null, which isNullOrBlank treats as
        // blank, so the badge is hidden.
        if (matchBean.matchWithUserBean?.reference.isNullOrBlank()) {
            requireBinding().avatarBadge.visibility = View.INVISIBLE
        } else {
            requireBinding().avatarBadge.visibility = View.VISIBLE
            imageManager.loadImage(matchBean.matchWithUserBean?.reference, requireBinding().avatarBadge)
        }

        // If the user is not loaded yet, the label is left alone here and onUserBeanLoaded fills
        // it later.
        matchViewModel.userMeLiveData.value?.let { user ->
            updateNotAvailableReason(user, matchBean)
        }

        requireBinding().statusIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.kkPink))
    }

    /**
     * Picks the reason in a fixed order: current user deleted, then matched user is a store, then
     * other matches found on the same ride, then this match's own role. For example, take a user
     * who is not deleted, a match that is not a store, and two matches on the ride whose first has
     * matchWith passenger. If this match is also passenger and user.avatar.seatCount is 2, the
     * max-with-me text is shown. If seatCount is 3, the passenger-passenger text with the subtitle
     * is shown instead.
     */
    private fun updateNotAvailableReason(user: UserMeBean, matchBean: MatchBean) {
        // A match without a ride gives an empty list, which skips the third case and falls through
        // to the role-only texts.
        val matches = matchBean.ride?.let { matchViewModel.findMatchesForRide(it) } ?: emptyList()
        // This is the current user's flag, not the matched user's.
        val isDeleted = user.isDeleted
        // Comparing with == true turns a null user or a null flag into false.
        val isStore = matchBean.matchWithUserBean?.isStore == true
        when {
            isDeleted -> {
                requireBinding().descriptionLabel.text = getString(R.string.match_not_available_user_deleted)
            }

            isStore -> {
                requireBinding().descriptionLabel.text = getString(R.string.match_not_available_driver_store)
            }

            matches.isNotEmpty() -> {
                // Only the first found match decides the branch, whatever the other entries hold.
                val foundResult = matches.first()
                when (foundResult.matchWith) {
                    MatchBean.MatchParticipant.passenger -> {
                        when (matchBean.matchWith) {
                            MatchBean.MatchParticipant.driver -> {
                                requireBinding().descriptionLabel.text = getString(R.string.match_not_available_passenger_driver)
                            }

                            MatchBean.MatchParticipant.passenger -> {
                                // Compares the number of matches on the ride with the user's seat
                                // count; a null avatar or seatCount never equals the size, so the
                                // subtitle text is used.
                                if (user.avatar != null && matches.size == user.avatar?.seatCount) {
                                    requireBinding().descriptionLabel.text = getString(R.string.match_not_available_passenger_max_with_me)
                                } else {
                                    // Each branch that puts a user's subtitle into the label
                                    // passes the label to occludeView first; the fixed texts skip
                                    // that call.
                                    recordSessionUtils.occludeView(requireBinding().descriptionLabel)
                                    requireBinding().descriptionLabel.text = String.format(
                                            getString(R.string.match_not_available_passenger_passenger),
                                            matchBean.matchWithUserBean?.subtitle)
                                }
                            }
                            else -> {}
                        }
                    }

                    MatchBean.MatchParticipant.driver -> {
                        when (matchBean.matchWith) {
                            MatchBean.MatchParticipant.driver -> {
                                recordSessionUtils.occludeView(requireBinding().descriptionLabel)
                                // Here the subtitle comes from the first found match, not from
                                // matchBean as in the other formatted texts.
                                requireBinding().descriptionLabel.text = String.format(
                                        getString(R.string.match_not_available_driver_driver),
                                        matches.first().matchWithUserBean?.subtitle)
                            }

                            MatchBean.MatchParticipant.passenger -> {
                                requireBinding().descriptionLabel.text = getString(R.string.match_not_available_driver_passenger)
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }

            else -> {
                // No other matches on the ride, so the text depends only on this match's role; any
                // other role leaves the label as it was.
                when (matchBean.matchWith) {
                    MatchBean.MatchParticipant.driver -> {
                        recordSessionUtils.occludeView(requireBinding().descriptionLabel)
                        requireBinding().descriptionLabel.text = String.format(
                                getString(R.string.match_not_available_driver),
                                matchBean.matchWithUserBean?.subtitle)
                    }

                    MatchBean.MatchParticipant.passenger -> {
                        recordSessionUtils.occludeView(requireBinding().descriptionLabel)
                        requireBinding().descriptionLabel.text = String.format(
                                getString(R.string.match_not_available_passenger),
                                matchBean.matchWithUserBean?.subtitle)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Runs with the freshly loaded user and does nothing until the match itself is in
     * matchLiveData.
     */
    override fun onUserBeanLoaded(userBean: UserMeBean) {
        matchViewModel.matchLiveData.value?.let { matchBean ->
            updateNotAvailableReason(userBean, matchBean)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These two visibilities are fixed for this screen, so they are set once per view rather
        // than on each bind.
        requireBinding().detailsLayout.visibility = View.VISIBLE
        requireBinding().secondItemContent.visibility = View.GONE
    }

    companion object Factory {

        /**
         * The arguments use the keys extra_match_id and come_from, and putString stores null
         * values as they are.
         */
        fun newInstance(matchId: String?, comeFrom: String?): MatchNotAvailableFragment {
            val args = Bundle().apply {
                putString("extra_match_id", matchId)
                putString("come_from", comeFrom)
            }

            return MatchNotAvailableFragment().apply {
                this.arguments = args
            }
        }
    }
}
