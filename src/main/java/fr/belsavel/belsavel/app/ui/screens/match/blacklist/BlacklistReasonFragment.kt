/*
 * Lets the user pick why a match is blacklisted and submits that reason. The view model comes from
 * the match id argument. The loaded match decides which radio options appear. Checking an option
 * sets the view model's reason. Typed text sets its comment and shows the free-text field for
 * option6. The primary button calls submitReason. The result arrives through submitted: it logs
 * the chosen reason, then either opens the itinerary screen with the reason code or shows an error
 * toast. Both branches close this screen.
 */
package fr.belsavel.belsavel.app.ui.screens.match.blacklist

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.BlacklistReasonBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import javax.inject.Inject
import app.model2.MatchBean
import org.json.JSONObject
import app.model.TripQuery
import app.util.ToastStyler

@AndroidEntryPoint
class BlacklistReasonFragment : Hilt_BlacklistReasonFragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextWatcher {

    private lateinit var blacklistViewModel: BlacklistViewModel

    @Inject
    lateinit var blacklistViewModelFactory: BlacklistViewModel.BlacklistViewModelFactory

    /**
     * Valid only between onCreateView and onDestroyView. requireBinding throws outside that
     * window.
     */
    private var binding: BlacklistReasonBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BlacklistReasonBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().apply {
            primaryButton.setOnClickListener(this@BlacklistReasonFragment)
            radioGroup.setOnCheckedChangeListener(this@BlacklistReasonFragment)
            // The listener goes on the inner editText, while onCheckedChanged reads
            // inputField.text.
            inputField.editText.addTextChangedListener(this@BlacklistReasonFragment)
        }
        // Null if the fragment was not built through newInstance. It is passed to provideFactory
        // unchanged.
        val matchId = arguments?.getString("extra_match_id")
        val factory = BlacklistViewModel.provideFactory(blacklistViewModelFactory, matchId)
        baseViewModel = ViewModelProvider(this, factory).get(BlacklistViewModel::class.java)
        blacklistViewModel = baseViewModel as BlacklistViewModel

        // Set up observables
        observeViewModel()
        observeDetails()
        observeSubmit()

        // Called once the observers are registered, so the match reaches observeDetails when it
        // loads.
        blacklistViewModel.loadMatch()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            requireBinding().primaryButton.id -> {
                // The outcome is not returned here. It comes back through submitted, handled in
                // observeSubmit.
                blacklistViewModel.submitReason()
            }
        }
    }

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // For example, checking option2 enables the button whatever the text is. Checking option6
        // with an empty or blank field disables it until text is typed.
        requireBinding().primaryButton.isEnabled = (checkedId != R.id.option6) || !requireBinding().inputField.text.isNullOrBlank()
        // Hidden first, so the free-text field is shown only while option6 is the checked option.
        requireBinding().inputField.visibility = View.INVISIBLE
        when (checkedId) {
            R.id.option1 -> {
                blacklistViewModel.reason = MatchBean.MatchChangeReason.path
            }
            R.id.option2 -> {
                blacklistViewModel.reason = MatchBean.MatchChangeReason.time
            }
            R.id.option3 -> {
                blacklistViewModel.reason = MatchBean.MatchChangeReason.public_transport
            }
            R.id.option4 -> {
                blacklistViewModel.reason = MatchBean.MatchChangeReason.passenger_walk
            }
            R.id.option5 -> {
                blacklistViewModel.reason = MatchBean.MatchChangeReason.driver_detour
            }
            R.id.option6 -> {
                blacklistViewModel.reason = MatchBean.MatchChangeReason.other
                // Any earlier text stays in the field, and the enable check above already accounts
                // for it.
                requireBinding().inputField.visibility = View.VISIBLE
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Here the text alone decides, which matches option6, the only option that shows this
        // field.
        requireBinding().primaryButton.isEnabled = !s.isNullOrBlank()
        // Never cleared by switching options. A null sequence would be stored as the text null.
        blacklistViewModel.comment = s.toString()
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        // Do nothing
    }

    override fun afterTextChanged(s: Editable?) {
        // Do nothing
    }

    private fun requireBinding() = binding!!

    private fun observeDetails() {
        blacklistViewModel.matchState.observe(viewLifecycleOwner, Observer { match ->
            if (null != match) {
                // Only options 3, 4 and 5 are set here. Option3 is shown for either participant,
                // option4 only when the match is with a passenger, and option5 otherwise.
                if (match.matchWith == MatchBean.MatchParticipant.passenger) {
                    requireBinding().option4.visibility = View.VISIBLE
                    requireBinding().option3.visibility = View.VISIBLE
                } else {
                    requireBinding().option3.visibility = View.VISIBLE
                    requireBinding().option5.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun observeSubmit() {
        blacklistViewModel.submitted.observe(viewLifecycleOwner, Observer {
            // Logged on every result, success or failure, with whatever reason was selected at
            // that moment.
            analyticsManager.trackActionEvent("match_blacklist_reason_selected", JSONObject().apply { put("reason", blacklistViewModel.reason) })
            if (it) {
                startActivity(Intent(activity, BlacklistReasonItineraryActivity::class.java).apply {
                    // The reason code travels under TripQuery.KEY_DIRECTION, the key
                    // BlacklistReasonItineraryActivity reads.
                    putExtra(TripQuery.KEY_DIRECTION, blacklistViewModel.reasonCode)
                })
            } else {
                // The failure toast names the other participant from the current match value. It
                // shows null if the match is not loaded.
                ToastStyler.styleToast(
                    Toast.makeText(activity, String.format(getString(R.string.match_blacklist_error_param), blacklistViewModel.matchState.value?.matchWithUserBean?.subtitle), Toast.LENGTH_LONG)
                ).show()
            }
            // Reached in both branches, so this screen cannot submit twice after a result.
            activity?.finish()
        })
    }

    companion object {
        /**
         * Stores the id under the key that onViewCreated reads back.
         */
        fun newInstance(matchId: String): BlacklistReasonFragment {
            val fragment = BlacklistReasonFragment()
            val args = Bundle()
            args.putString("extra_match_id", matchId)
            fragment.arguments = args
            return fragment
        }
    }
}
