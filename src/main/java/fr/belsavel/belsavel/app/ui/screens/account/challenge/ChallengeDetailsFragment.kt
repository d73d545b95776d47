/*
 * Shows one challenge, taking its id and origin from the fragment arguments. On view creation it
 * logs an analytics event, but only on a first creation and not after a restore. It then builds
 * the details view model through an assisted factory keyed by that id and observes its state. Each
 * non-null challenge fills the icon, status tag, date period, title and HTML body into the
 * binding, while a null state finishes the hosting activity. The binding exists only between
 * onCreateView and onDestroyView.
 */
package fr.belsavel.belsavel.app.ui.screens.account.challenge

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import app.analytics2.ImageManager
import app.model.Challenge
import app.ui.binding.TagItemBinding
import app.util.DateUtils
import javax.inject.Inject
import org.json.JSONObject

@AndroidEntryPoint
class ChallengeDetailsFragment : Hilt_ChallengeDetailsFragment() {

    @Inject
    lateinit var challengeDetailsViewModelFactory: ChallengeDetailsViewModel.ChallengeDetailsViewModelAssistedFactory

    @Inject
    lateinit var imageManager: ImageManager

    private var binding: TagItemBinding? = null

    /**
     * Throws when called outside the view's lifetime, while binding is null.
     */
    private fun getBinding() = binding!!

    private lateinit var challengeDetailsViewModel: ChallengeDetailsViewModel

    private fun observeChallenge() {
        // Tied to viewLifecycleOwner, so updates stop once onDestroyView has cleared the binding.
        challengeDetailsViewModel.state.observe(viewLifecycleOwner) { challenge ->
            if (challenge != null) {
                imageManager.loadCircleImage(challenge.imageUrl, getBinding().iconView)
                val status = challenge.status
                getBinding().tagStatusView.setStatus(status)
                getBinding().descriptionView.setText(
                    getString(
                        R.string.challenge_period,
                        DateUtils.formatDateForDisplay(requireContext(), challenge.startDate),
                        DateUtils.formatDateForDisplay(requireContext(), challenge.endDate)
                    )
                )
                getBinding().titleView.text = challenge.title
                getBinding().bodyView.setText(Html.fromHtml(challenge.longDescription, Html.FROM_HTML_MODE_LEGACY))
            } else {
                // The view model posts null when no challenge could be loaded, so there is nothing
                // to show and the screen closes.
                activity?.finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TagItemBinding.inflate(inflater, container, false)
        return getBinding().rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so it drops the view references here to avoid holding
        // them.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val challengeId = arguments?.getString(Challenge.EXTRA_CHALLENGE_ID)

        // Skipped on restore so that a rotation does not count as a second tap on the tile.
        if (savedInstanceState == null) {
            analyticsManager.trackActionEvent("clicked_challenge_details_tile", JSONObject().also {
                it.put("from", arguments?.getString("from"))
                it.put("challenge_id", challengeId)
            })
        }
        val factory = ChallengeDetailsViewModel.provideFactory(challengeDetailsViewModelFactory, challengeId)
        // The view model is scoped to this fragment, so an existing instance and its loaded state
        // survive configuration changes. The factory only runs when no instance exists yet.
        baseViewModel = ViewModelProvider(this, factory)[ChallengeDetailsViewModel::class.java]
        challengeDetailsViewModel = baseViewModel as ChallengeDetailsViewModel
        observeViewModel()
        observeChallenge()
    }

    companion object {

        /**
         * The id and origin travel in the arguments so they survive fragment recreation; from may
         * be null.
         */
        fun newInstance(challengeId: String, from: String?) = ChallengeDetailsFragment().also {
            it.arguments = Bundle().also {
                it.putString(Challenge.EXTRA_CHALLENGE_ID, challengeId)
                it.putString("from", from)
            }
        }
    }
}
