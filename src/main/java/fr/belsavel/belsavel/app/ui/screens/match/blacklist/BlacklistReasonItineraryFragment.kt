/*
 * Shows a two-button panel at the end of the blacklist flow. The direction given to newInstance is
 * read back in onViewCreated. The secondary button just closes the host activity. The primary
 * button, when a direction is present, logs an event and opens FavoriteTrackActivity for that
 * direction, then closes the host activity too.
 */
package fr.belsavel.belsavel.app.ui.screens.match.blacklist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.ScreenFragment
import app.ui.binding.ButtonPanelBinding
import fr.belsavel.belsavel.app.ui.screens.account.regularride.favoritetrack.FavoriteTrackActivity
import app.model.TripQuery

class BlacklistReasonItineraryFragment : ScreenFragment(), View.OnClickListener {
    private var binding: ButtonPanelBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so touch it only while the view
     * exists.
     */
    private val requireBinding: ButtonPanelBinding
        get() = binding!!

    private var direction: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonPanelBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance is
        // kept.
        binding = null
    }

    /* ---------- Initialization ---------- */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.secondaryButton.setOnClickListener(this)
        requireBinding.primaryButton.setOnClickListener(this)

        // Stays null when the fragment was built without arguments, so the primary button then
        // only closes the screen.
        direction = arguments?.getString(TripQuery.KEY_DIRECTION)
    }

    /* ---------- Navigation ---------- */

    override fun onClick(v: View?) {
        when (v?.id) {
            requireBinding.secondaryButton.id -> {
                activity?.finish()
            }

            requireBinding.primaryButton.id -> {
                direction?.let {

                    analyticsManager.trackActionEvent("match_blacklist_reason_itinerary_start")
                    val intent = Intent(activity, FavoriteTrackActivity::class.java)
                    // Tells FavoriteTrackActivity that it was opened from the blacklist flow.
                    intent.putExtra("come_from", "blacklist")
                    intent.putExtra(TripQuery.KEY_DIRECTION, it)
                    startActivity(intent)
                }
                // Runs whether or not a direction was set, so the host activity closes in both
                // cases.
                activity?.finish()
            }
        }
    }

    companion object {
        /* ---------- Instantiation ---------- */

        fun newInstance(direction: String): BlacklistReasonItineraryFragment {
            val fragment = BlacklistReasonItineraryFragment()
            val arguments = Bundle()
            arguments.putString(TripQuery.KEY_DIRECTION, direction)
            fragment.arguments = arguments
            return fragment
        }
    }
}
