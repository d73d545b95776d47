/*
 * Shows a screen saying a ride ticket was not checked, and lets the user either go on to rate the
 * other carpooler or have the ticket checked. When the view is created, the fragment builds a
 * CarpoolerRateViewModel from the user and match ids in its arguments, attaches its observers, and
 * then starts loading the match. The match observer fills in the title and body text. A conflict
 * event closes the host activity. The binding exists only between onCreateView and onDestroyView,
 * so every handler that uses it must run while the view is alive.
 */
package fr.belsavel.belsavel.app.ui.screens.match.rate

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ButtonsTitleBodyBinding
import fr.belsavel.belsavel.R
import javax.inject.Inject
import app.model2.MatchBean
import org.json.JSONObject

@AndroidEntryPoint
class CarpoolerRateTicketNotCheckedFragment : Hilt_CarpoolerRateTicketNotCheckedFragment(), View.OnClickListener {

    companion object {
        /**
         * Stores the three values under the same keys that onViewCreated and onClick read back, so
         * a caller must create the fragment here for those lookups to find anything.
         */
        fun newInstance(
            userId: String?,
            extraMatchId: String?,
            cameFrom: String?
        ): CarpoolerRateTicketNotCheckedFragment {
            val fragment = CarpoolerRateTicketNotCheckedFragment()
            val args = Bundle()
            args.putString("extra_user_id", userId)
            args.putString("extra_match_id", extraMatchId)
            args.putString("come_from", cameFrom)
            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: ButtonsTitleBodyBinding? = null

    @Inject
    lateinit var carpoolerRateViewModelFactory: CarpoolerRateViewModel.AssistedFactory

    /**
     * Throws if it is read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var carpoolerRateViewModel: CarpoolerRateViewModel

    // A conflict (ticket already handled or profile missing) closes the screen
    private fun observeClosing() {
        carpoolerRateViewModel.conflictEvent.observe(viewLifecycleOwner, {
            activity?.finish()
        })
    }

    private fun observeTicketInfo() {
        carpoolerRateViewModel.match.observe(viewLifecycleOwner, { match ->
            if (match != null) {
                // This is an identity comparison: the driver title shows only when the other side
                // of the match is the passenger, and any other value, including null, gives the
                // passenger title.
                if (MatchBean.MatchParticipant.passenger === match.matchWith) {
                    binding.titleText.text = getString(R.string.come_from_ticket_not_checked_driver_title)
                } else {
                    binding.titleText.text = getString(R.string.come_from_ticket_not_checked_passenger_title)
                }
                val view = binding.bodyText
                recordSessionUtils.occludeView(view)
                // The matched user may be null, and then its subtitle is passed to the format as
                // null.
                val displayForPerson = match.matchWithUserBean
                view.text = String.format(
                    getString(R.string.come_from_ticket_not_checked_body),
                    displayForPerson?.subtitle
                )
            }
        })
    }

    override fun onDataLoaded() {
        activity?.finish()
    }

    override fun onClick(view: View) {
        // Buttons are told apart by id because this one listener is registered on both of them.
        if (view.id == binding.confirmButton.id) {
            val trackProperties = JSONObject()
            trackProperties.put("from", "ticket_not_checked")
            analyticsManager.trackActionEvent(
                "carpooler_rate_screen_seen",
                trackProperties
            )
            val intent = Intent(activity, CarpoolerRateActivity::class.java)
            // The user id comes from the view model, but the match id is read again from the
            // arguments; both first came from the same bundle.
            intent.putExtra("extra_user_id", carpoolerRateViewModel.userId)
            intent.putExtra("extra_match_id", arguments?.getString("extra_match_id"))
            intent.putExtra("from", "ticket_not_checked")
            startActivity(intent)
            activity?.finish()
        } else if (view.id == binding.cancelButton.id) {
            // Cancel does not finish the activity here; it only starts the ticket check in the
            // view model.
            carpoolerRateViewModel.checkTicket()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View {
        _binding = ButtonsTitleBodyBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; later reads through binding
        // would throw.
        _binding = null
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        binding.cancelButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)

        val extraUserId = arguments?.getString("extra_user_id")
        val extraMatchId = arguments?.getString("extra_match_id")
        // Passing no rating result means the view model starts without one.
        val viewModelFactory = CarpoolerRateViewModel.provideFactory(
            carpoolerRateViewModelFactory,
            extraUserId,
            extraMatchId,
            null
        )
        // The provider is scoped to this fragment, so the factory is used only when no instance
        // exists yet, and the same view model survives configuration changes.
        baseViewModel = ViewModelProvider(this, viewModelFactory).get(CarpoolerRateViewModel::class.java)
        carpoolerRateViewModel = baseViewModel as CarpoolerRateViewModel

        // All observers are attached before loadMatch runs, so results from the load reach the
        // screen.
        observeViewModel()
        observeTicketInfo()
        observeClosing()

        carpoolerRateViewModel.loadMatch()
    }
}
