/*
 * Shows a two-button dialog that asks the user to confirm blacklisting a match. onViewCreated
 * builds a BlacklistViewModel from the match id argument, registers observers and then loads the
 * match. When the match arrives, the title and body show the other participant's subtitle and the
 * ride's origin and destination. The secondary button logs a dismiss and closes. The primary
 * button logs a confirm, opens BlacklistReasonActivity with the same id and closes. A failure
 * reported by the view model also closes the activity.
 */
package fr.belsavel.belsavel.app.ui.screens.match.blacklist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.DialogButtonsBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import javax.inject.Inject
import org.json.JSONObject

@AndroidEntryPoint
class BlacklistConfirmFragment : Hilt_BlacklistConfirmFragment(), View.OnClickListener {

    /**
     * Typed view of baseViewModel. It is only usable after onViewCreated has assigned it.
     */
    private lateinit var blacklistViewModel: BlacklistViewModel

    @Inject
    lateinit var blacklistViewModelFactory: BlacklistViewModel.BlacklistViewModelFactory

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: DialogButtonsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogButtonsBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not keep the destroyed view hierarchy. Any requireBinding
        // call after this throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().apply {
            secondaryButton.setOnClickListener(this@BlacklistConfirmFragment)
            primaryButton.setOnClickListener(this@BlacklistConfirmFragment)
        }
        // Null if the fragment was created without newInstance. provideFactory receives it
        // unchanged.
        val matchId = arguments?.getString("extra_match_id")
        val factory = BlacklistViewModel.provideFactory(blacklistViewModelFactory, matchId)
        // Stored in the inherited field and then cast into the typed one. The cast holds because
        // the provider was asked for BlacklistViewModel.
        baseViewModel = ViewModelProvider(this, factory).get(BlacklistViewModel::class.java)
        blacklistViewModel = baseViewModel as BlacklistViewModel

        // Set up observables
        observeViewModel()
        observeDetails()
        observeFinish()

        // Runs after every observer is registered. The outcome reaches the screen through
        // matchState or failed.
        blacklistViewModel.loadMatch()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            requireBinding().secondaryButton.id -> {
                val json = JSONObject()
                json.put("action", "dismiss")
                // Both buttons send the same event name. Only the action field tells a dismiss
                // from a confirm.
                analyticsManager.trackActionEvent("match_blacklist_confirmed", json)
                activity?.finish()
            }
            requireBinding().primaryButton.id -> {
                val json = JSONObject()
                json.put("action", "confirm")
                analyticsManager.trackActionEvent("match_blacklist_confirmed", json)
                // Forwards the id held by the view model instead of reading the arguments again.
                startActivity(Intent(activity, BlacklistReasonActivity::class.java).apply {
                    putExtra("extra_match_id", blacklistViewModel.matchId)
                })
                // Finishes after launching the reason screen, so pressing back there does not
                // return to this dialog.
                activity?.finish()
            }
        }
    }

    /**
     * Throws a NullPointerException if called outside the view's lifetime.
     */
    private fun requireBinding() = binding!!

    private fun observeDetails() {
        blacklistViewModel.matchState.observe(viewLifecycleOwner, Observer { match ->
            if (null != match) {
                // Each text view that receives match data goes through occludeView before its text
                // is set.
                recordSessionUtils.occludeView(requireBinding().title)
                // If the bean or its subtitle is null, String.format inserts the text null into
                // the title.
                requireBinding().title.text = String.format(getString(R.string.match_blacklist_confirmDialog_title_param), match.matchWithUserBean?.subtitle)

                recordSessionUtils.occludeView(requireBinding().body)
                requireBinding().body.text = String.format(getString(R.string.match_blacklist_confirmDialog_text_param),
                    match.matchWithUserBean?.subtitle,
                    match.ride?.originPoi?.name, match.ride?.destinationPoi?.name)
            }
        })
    }

    private fun observeFinish() {
        // Any emission closes the host activity, whatever its value.
        blacklistViewModel.failed.observe(viewLifecycleOwner, Observer {
            activity?.finish()
        })
    }

    companion object {
        /**
         * Uses the same key the activity reads from its intent, and onViewCreated reads it back.
         */
        fun newInstance(matchId: String): BlacklistConfirmFragment {
            val fragmentClass = BlacklistConfirmFragment()
            val args = Bundle()
            args.putString("extra_match_id", matchId)
            fragmentClass.arguments = args
            return fragmentClass
        }
    }
}
