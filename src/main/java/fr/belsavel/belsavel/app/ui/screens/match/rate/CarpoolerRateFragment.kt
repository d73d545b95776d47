/*
 * Shows a rating screen for another carpooler, with a star bar, a text label for each star count,
 * a comment field and that user's header, driven by a CarpoolerRateViewModel built from the
 * fragment arguments. onViewCreated builds the view model, registers the observers, then calls
 * loadMatch, so the ticket observer fills the header and any earlier rating. Tapping the action
 * button sends the stars and comment through rate. The view model's success, completed and
 * conflict events then log analytics, open the slot machine screen when a rating result exists,
 * and close the host activity.
 */
package fr.belsavel.belsavel.app.ui.screens.match.rate

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ProfileHeaderBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineActivity
import fr.belsavel.belsavel.app.ui.views.StarsView
import javax.inject.Inject
import app.analytics2.ImageManager
import org.json.JSONObject
import app.review.AppReviewHelper
import app.parcel.Gift
import app.notification.NotificationFactory

@AndroidEntryPoint
class CarpoolerRateFragment : Hilt_CarpoolerRateFragment(), View.OnClickListener,
    StarsView.RateListener {

    /**
     * Set in onCreateView and cleared in onDestroyView so the view tree is not held after it is
     * gone; requireBinding throws outside that window.
     */
    private var binding: ProfileHeaderBinding? = null
    private fun requireBinding() = binding!!


    //STAT
    private var from: String? = null

    @Inject
    lateinit var imageManager: ImageManager

    /**
     * One label per star count, filled in onViewCreated; index 0 is the one-star text.
     */
    private lateinit var ratingTexts: Array<String>

    @Inject
    lateinit var carpoolerRateViewModelFactory: CarpoolerRateViewModel.AssistedFactory

    private lateinit var carpoolerRateViewModel: CarpoolerRateViewModel

    @Inject
    lateinit var reviewManagerUtils: AppReviewHelper
    /**
     * A rate of 3 shows ratingTexts[2]; values above five are capped at the last label, so 7 still
     * shows the five-star text.
     */
    override fun onRateSelected(rate: Int) {
        val index = rate - 1
        requireBinding().label.text =
            ratingTexts[index.coerceAtMost(ratingTexts.size - 1)]
    }

    override fun onClick(v: View) {
        // Only the action button sends; the view model answers through the events observed below.
        if (v.id == requireBinding().actionButton.id) carpoolerRateViewModel.rate(
            requireBinding().starsView.getRate(),
            requireBinding().nameField.text
        )
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = ProfileHeaderBinding.inflate(layoutInflater, viewGroup, false)
        return requireBinding().rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().actionButton.setOnClickListener(this)
        // The order must run from one to five stars, since star counts index this array directly.
        ratingTexts = arrayOf(
            getString(R.string.carpooler_rate_1),
            getString(R.string.carpooler_rate_2),
            getString(R.string.carpooler_rate_3),
            getString(R.string.carpooler_rate_4),
            getString(R.string.carpooler_rate_5)
        )
        // The star bar gets one star per label, so the array length sets the highest rate; this
        // fragment is the listener, so each selection updates the label.
        requireBinding().starsView.init(ratingTexts.size, true, this)
        val args = arguments
        // Without arguments no view model is built, no observers are registered and nothing loads.
        if (args != null) {
            val userId =
                args.getString(EXTRA_USER_ID)
            val matchId =
                args.getString(EXTRA_MATCH_ID)

            val slotMachineResult =
                BundleCompat.getParcelable(args, EXTRA_SLOT_MACHINE_RESULT, Gift::class.java)

            //STAT
            from = args.getString(EXTRA_FROM)

            // ViewModelProvider returns the instance already kept for this fragment if one exists,
            // so the factory runs only when none is stored.
            val factory = CarpoolerRateViewModel.provideFactory(
                carpoolerRateViewModelFactory,
                userId, matchId, slotMachineResult
            )
           baseViewModel = ViewModelProvider(this, factory)[CarpoolerRateViewModel::class.java]
            // The same instance is kept in baseViewModel for the parent class and in a typed field
            // for this fragment's calls.
            carpoolerRateViewModel = baseViewModel as CarpoolerRateViewModel

            // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
            // and are registered again when it is recreated.
            observeViewModel()
            observeMatchData()
            observeRateSent()
            observeFinish()
            observeSlotMachineNavigation()
            carpoolerRateViewModel.loadMatch()

        }
    }

    private fun observeMatchData() {
        carpoolerRateViewModel.ticket.observe(viewLifecycleOwner) { transactionBean ->
            val match = carpoolerRateViewModel.match.value
            // The match start reminder is cancelled for the view model's current match; its id may
            // be null if the match has not loaded.
            NotificationFactory.cancelMatchStartReminderNotification(activity, match?.id)
            // A null attachment means no earlier rating and keeps the first-rating title;
            // otherwise the earlier comment and stars are restored under the alternative title.
            if (transactionBean.attachment == null) {
                activity?.setTitle(getString(R.string.carpooler_rate_title))
            } else {
                activity?.setTitle(getString(R.string.carpooler_rate_alternative_title))
                val rating = transactionBean.attachment
                if (rating != null) {
                    val comment = rating.comment
                    if (comment != null) {
                        requireBinding().nameField.setText(comment)
                    }
                }
                val pastRating = transactionBean.attachment
                if (pastRating != null) {
                    val stars = pastRating.rating
                    requireBinding().starsView.setStars(stars)
                    val label = requireBinding().label
                    // A past rating of 4 shows ratingTexts[3], the same mapping as onRateSelected.
                    val index = stars - 1
                    label.text =
                        ratingTexts[index.coerceAtMost(ratingTexts.size - 1)]
                }
            }
            // The name view is passed to occludeView before it receives the user's name.
            recordSessionUtils.occludeView(requireBinding().title)
            requireBinding().title.text = transactionBean.name
            requireBinding().badgeImage.setImageDrawable(
                transactionBean.getRankBadge(requireContext()).second
            )
            // description is used as the avatar URL, with gender passed to the avatar loader.
            val avatarUrl = transactionBean.description
            val avatarView = requireBinding().avatar
            imageManager.loadUserAvatar(avatarUrl, avatarView, transactionBean.gender)
            val reference = transactionBean.reference
            // A null or blank reference hides the second avatar with INVISIBLE, which keeps its
            // space, and ends this update early.
            if (reference == null || reference.isBlank()) {
                requireBinding().secondAvatar.setVisibility(View.INVISIBLE)
                return@observe
            }
            requireBinding().secondAvatar.setVisibility(View.VISIBLE)
            val logoView = requireBinding().secondAvatar
            imageManager.loadWithFallback(reference, logoView)
        }
    }

    private fun observeSlotMachineNavigation() {
        carpoolerRateViewModel.completedEvent
            .observe(viewLifecycleOwner) { // Vérifiez si la note est de 5 étoiles
                // A five-star rating calls enableRating on the review helper before the screen
                // closes.
                if (requireBinding().starsView.getRate() === 5) {
                    reviewManagerUtils.enableRating()
                }
                // When the view model holds a rating result, it is forwarded to
                // SlotMachineActivity under the same extra key before this screen finishes.
                val slotMachineResult = carpoolerRateViewModel.ratingResult
                if (slotMachineResult != null) {
                    val intent = Intent(activity, SlotMachineActivity::class.java)
                    intent.putExtra(
                        EXTRA_SLOT_MACHINE_RESULT,
                        slotMachineResult
                    )
                    startActivity(intent)
                }
                // The host activity is finished only while the fragment is still attached to it.
                if (activity != null) requireActivity().finish()
            }
    }

    private fun observeFinish() {
        // A conflict closes the host activity without analytics or navigation.
        carpoolerRateViewModel.conflictEvent.observe(viewLifecycleOwner) {
            if (activity != null) requireActivity().finish()
        }
    }

    private fun observeRateSent() {
        // Analytics run only once a ticket has loaded; the presence of an earlier attachment picks
        // between the first-note event and the updated-note event.
        carpoolerRateViewModel.successEvent.observe(viewLifecycleOwner) { v ->
            val transactionBean =
                carpoolerRateViewModel.ticket.value
            if (transactionBean != null) {
                val properties = JSONObject()
                properties.put("from", from)
                if (transactionBean.attachment == null) {
                    properties.put("note", requireBinding().starsView.getRate())
                    analyticsManager.trackActionEvent(
                        "carpooler_rate_first_note_sent",
                        properties
                    )
                } else {
                    val attachment = transactionBean.attachment
                    if (attachment != null) {
                        val pastNote = attachment.rating

                        val currentNote = requireBinding().starsView.getRate()

                        // Past 3 and current 5 give "true"; past 4 and current 4 give "equal".
                        val moreThanBefore: String = if (currentNote > pastNote) {
                            "true"
                        } else if (currentNote < pastNote) {
                            "false"
                        } else {
                            "equal"
                        }
                        properties.put("more_than_before", moreThanBefore)

                        analyticsManager.trackActionEvent(
                            "carpooler_rate_last_note_updated",
                            properties
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These keys name both the host activity's intent extras and the fragment arguments;
         * EXTRA_SLOT_MACHINE_RESULT also keys the slot machine intent.
         */
        const val EXTRA_USER_ID: String = "extra_user_id"
        const val EXTRA_MATCH_ID: String = "extra_match_id"
        const val EXTRA_FROM: String = "from"
        const val EXTRA_SLOT_MACHINE_RESULT: String = "extra_slot_machine_result"


        /**
         * Every parameter goes into the arguments bundle, nulls included, so onViewCreated can
         * read them again after the system recreates the fragment.
         */
        fun newInstance(
            toUser: String?,
            matchId: String? = null,
            slotMachineResult: Gift? = null,
            from: String? = null
        ): CarpoolerRateFragment {
            val fragment = CarpoolerRateFragment()
            val args = Bundle()
            args.putString(EXTRA_USER_ID, toUser)
            args.putString(EXTRA_MATCH_ID, matchId)
            args.putParcelable(EXTRA_SLOT_MACHINE_RESULT, slotMachineResult)
            args.putString(EXTRA_FROM, from)

            fragment.arguments = args
            return fragment
        }
    }
}
