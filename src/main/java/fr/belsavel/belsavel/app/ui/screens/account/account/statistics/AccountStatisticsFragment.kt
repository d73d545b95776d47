/*
 * Shows a signed-in user's account statistics as six cards and lets the user share an image
 * through the system share sheet. onViewCreated sets each card's texts, icon and margins, fills
 * every card with zeros, then gets the view model and starts the observers. Each value from the
 * view model's user LiveData overwrites the cards, and loadUser runs again on every resume. The
 * share button sets a one-shot flag and asks the view model for the avatar file. The avatar
 * observer turns that file into a content URI and opens a chooser whose choice is reported to
 * SharingContentReceiver.
 */
package fr.belsavel.belsavel.app.ui.screens.account.account.statistics

import android.app.PendingIntent
import android.content.ClipData
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.AccountStatisticsBinding
import app.config.RemoteConfigStore
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.receivers.SharingContentReceiver
import fr.belsavel.belsavel.app.ui.views.AccountStatisticView
import app.ui.viewmodels.UserProfileViewModel as AccountStatisticsViewModel

// The six statistic cards of account_statistics, under the names of the statistics their strings
// (statistic_one to statistic_six) describe.
private val AccountStatisticsBinding.carpoolStat get() = statisticOne
private val AccountStatisticsBinding.carpoolersStat get() = statisticTwo
private val AccountStatisticsBinding.co2Stat get() = statisticThree
private val AccountStatisticsBinding.distanceStat get() = statisticFour
private val AccountStatisticsBinding.godchildrenStat get() = statisticFive
private val AccountStatisticsBinding.moneyStat get() = statisticSix

/**
 * Hilt injects this fragment's dependencies, and the class handles clicks itself because
 * onViewCreated registers it as the share button's listener.
 */
@AndroidEntryPoint
class AccountStatisticsFragment : Hilt_AccountStatisticsFragment(), View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the views can only be reached between
     * those two calls.
     */
    private var binding: AccountStatisticsBinding? = null
    /**
     * Set only by a share button click and cleared by the avatar observer, so an avatar emission
     * without a click opens no chooser. LiveData also gives its latest value to each new observer.
     */
    private var shareRequested = false
    /**
     * Assigned in onViewCreated before any observer is registered. The observe functions and
     * onClick fail if they run before that point.
     */
    private lateinit var accountStatisticsViewModel: AccountStatisticsViewModel


    /**
     * Used when the remote flag is false, both at setup and on each user update, so the two paths
     * keep the same card content.
     */
    private fun showFallbackCo2Card() = requireBinding().co2Stat.setResources(
        titleRes = R.string.screen_user_account_statistics_statistic_three_title_text,
        contentRes = R.string.screen_user_account_statistics_statistic_three_subtext_without_units,
        disclaimerRes = R.string.screen_user_account_statistics_statistic_three_text,
        iconRes = R.drawable.ic_statistic_car
    )


    private fun showCo2Card() = requireBinding().co2Stat.setResources(
        titleRes = R.string.screen_user_account_statistics_statistic_co2_equivalent_title,
        contentRes = R.string.screen_user_account_statistics_statistic_co2_equivalent_title,
        disclaimerRes = R.string.screen_user_account_statistics_statistic_co2_equivalent_title,
        iconRes = R.drawable.ic_statistic_car
    )

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding() = binding!!

    /**
     * Depends on the card view's layout: its first child must be a LinearLayout whose first child
     * is a CardView, otherwise the casts throw ClassCastException.
     */
    private fun getCardView(view: AccountStatisticView) =
        ((view.getChildAt(0) as LinearLayout).getChildAt(0) as CardView)

    private fun observeShareEvents() = accountStatisticsViewModel.avatar.observe(viewLifecycleOwner) { avatar ->
        if (!shareRequested) return@observe
        // Cleared before building the intent, so one click opens at most one chooser.
        shareRequested = false
        // The authority must match a FileProvider declared in the manifest whose paths include the
        // avatar file. Otherwise getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
            requireContext(),
            "dk.fdm.tamed.provider",
            avatar
        )

        with(analyticsManager) { trackActionEvent("share_statistics_clicked") }

        // The broadcast lets SharingContentReceiver learn which share target was chosen
        PendingIntent.getBroadcast(
            context, 45745,
            Intent(context, SharingContentReceiver::class.java)
                .putExtra("sharing_req_code_extra", 45745),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        ).let {
            // With the same request code and FLAG_UPDATE_CURRENT, each share reuses one
            // PendingIntent and only its extras are replaced. FLAG_MUTABLE allows the system to
            // add the chosen component before it sends the broadcast.
            startActivity(Intent.createChooser(Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, uri)
                type = "image/png"
                // The grant flag covers the URIs in clipData, so setting it lets the chosen app
                // read the stream.
                clipData = ClipData.newRawUri(null, uri)
                // Plain assignment, which replaces any flags set earlier on this intent.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }, null, it.intentSender))
        }
    }

    /**
     * Runs on every user emission and rewrites all six cards from that user's fields.
     */
    private fun observeStatistics() = accountStatisticsViewModel.user.observe(viewLifecycleOwner) { user ->
        requireBinding().carpoolStat.setStatParameters(user.level)
        requireBinding().moneyStat.setAmount(user.radius, user.street)
        requireBinding().godchildrenStat.setStatParameters(user.godchildrenCount)

        // The flag is read again on each emission, so the CO2 card can switch between its two
        // layouts and value sources.
        if (RemoteConfigStore.getInstance(requireContext()).getBoolean("has_co2_equivalent_feature")) {
            showCo2Card()
            requireBinding().co2Stat.setAmount(user.longitude)
        } else {
            showFallbackCo2Card()
            requireBinding().co2Stat.setAmount(user.latitude)
        }

        // The field is divided by 1000 before display, for example 12500 gives 12.5.
        requireBinding().distanceStat.setAmount(user.passengerCount / 1000.0)
        requireBinding().carpoolersStat.setStatParameters(user.seats)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Any id other than the share button's is ignored.
            requireBinding().actionButton.id -> {
                shareRequested = true
                // The result comes back through the avatar observer, which opens the chooser only
                // because the flag above was set.
                accountStatisticsViewModel.loadAvatar()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Passing attachToParent as false leaves adding the root view to the fragment manager.
        binding = AccountStatisticsBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding destroyed views while it stays in
        // the back stack.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, so the cards refresh when the user comes back to this screen.
        accountStatisticsViewModel.loadUser()
    }

    /**
     * The order matters: the listener, the card setup and the zero values come first, then the
     * view model is assigned, and only then are observers registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().actionButton.setOnClickListener(this)

        // Reads the three padding sizes once and uses them for every card's margins below.
        resources.getDimensionPixelSize(R.dimen.padding_normal).let { normal ->
            resources.getDimensionPixelSize(R.dimen.padding_small).let { small ->
                resources.getDimensionPixelSize(R.dimen.padding_large).let { large ->

                    requireBinding().carpoolStat.apply {
                        setResources(
                            titleRes = R.string.screen_user_account_statistics_statistic_one_title_text,
                            contentRes = R.string.screen_user_account_statistics_statistic_one_text,
                            disclaimerRes = R.string.screen_user_account_statistics_statistic_one_subtext,
                            iconRes = R.drawable.ic_user_validation
                        )

                        // Cards on the left get (normal, large, small, normal). Cards on the right
                        // get the mirrored (small, large, normal, normal), so the gap between two
                        // cards is small and their outer edges are normal.
                        getCardView(this@apply).apply {
                            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                                normal,
                                large,
                                small,
                                normal
                            )
                            // Setting layoutParams again makes the view request a new layout with
                            // the changed margins.
                            layoutParams = this.layoutParams
                        }
                    }

                    requireBinding().moneyStat.apply {
                        setResources(
                            titleRes = R.string.screen_user_account_statistics_statistic_six_title_text,
                            contentRes = R.string.screen_user_account_statistics_statistic_six_text,
                            disclaimerRes = R.string.screen_user_account_statistics_statistic_six_subtext,
                            iconRes = R.drawable.ic_statistic_money
                        )

                        // Right-hand card, so the small and normal margins are swapped compared
                        // with the card above.
                        getCardView(this@apply).apply {
                            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                                small,
                                large,
                                normal,
                                normal
                            )
                            layoutParams = this.layoutParams
                        }
                    }

                    requireBinding().godchildrenStat.apply {
                        setResources(
                            titleRes = R.string.screen_user_account_statistics_statistic_five_title_text,
                            contentRes = R.string.screen_user_account_statistics_statistic_five_text,
                            disclaimerRes = R.string.screen_user_account_statistics_statistic_five_subtext,
                            iconRes = R.drawable.ic_statistic_godchildren
                        )

                        getCardView(this@apply).apply {
                            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                                normal,
                                large,
                                small,
                                normal
                            )
                            layoutParams = this.layoutParams
                        }
                    }

                    // The CO2 card's texts and icon come from the same flag check used in
                    // observeStatistics, so its first display matches later updates.
                    if (RemoteConfigStore.getInstance(requireContext()).getBoolean("has_co2_equivalent_feature")) {
                        showCo2Card()
                    } else {
                        showFallbackCo2Card()
                    }

                    // Only the margins are set here, because the two functions above already set
                    // the CO2 card's texts and icon.
                    requireBinding().co2Stat.apply {
                        getCardView(this@apply).apply {
                            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                                small,
                                large,
                                normal,
                                normal
                            )
                            layoutParams = this.layoutParams
                        }
                    }

                    requireBinding().distanceStat.apply {
                        setResources(
                            titleRes = R.string.screen_user_account_statistics_statistic_four_title_text,
                            contentRes = R.string.screen_user_account_statistics_statistic_four_text,
                            disclaimerRes = R.string.screen_user_account_statistics_statistic_four_subtext,
                            iconRes = R.drawable.ic_statistic_kilometers
                        )

                        getCardView(this@apply).apply {
                            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                                normal,
                                large,
                                small,
                                normal
                            )
                            layoutParams = this.layoutParams
                        }
                    }

                    requireBinding().carpoolersStat.apply {
                        setResources(
                            titleRes = R.string.screen_user_account_statistics_statistic_two_title_text,
                            contentRes = R.string.screen_user_account_statistics_statistic_two_text,
                            disclaimerRes = R.string.screen_user_account_statistics_statistic_two_subtext,
                            iconRes = R.drawable.ic_user_placeholder
                        )

                        getCardView(this@apply).apply {
                            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                                small,
                                large,
                                normal,
                                normal
                            )
                            layoutParams = this.layoutParams
                        }
                    }

                    // Treat loading state
                    requireBinding().carpoolStat.setStatParameters(0)
                    // The cards show zeros until the first user value arrives, and the money card
                    // uses EUR as its placeholder unit.
                    requireBinding().moneyStat.setAmount(0.0, "EUR")
                    requireBinding().godchildrenStat.setStatParameters(0)
                    requireBinding().co2Stat.setAmount(0.0)
                    requireBinding().distanceStat.setAmount(0.0)
                    requireBinding().carpoolersStat.setStatParameters(0)

                    // initialize viewModel and observe its LiveData
                    baseViewModel = ViewModelProvider(this@AccountStatisticsFragment).get(AccountStatisticsViewModel::class.java)
                    // The cast succeeds because baseViewModel was just assigned an instance of
                    // this type.
                    accountStatisticsViewModel = baseViewModel as AccountStatisticsViewModel

                    observeViewModel()
                    // Registered after the zero values are set, so the first delivered user
                    // replaces them and is not overwritten by them.
                    observeStatistics()
                    // Registered last, and it opens a chooser only after a click has set
                    // shareRequested.
                    observeShareEvents()
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs nothing from a Bundle.
         */
        fun newInstance(): AccountStatisticsFragment {
            return AccountStatisticsFragment()
        }
    }
}
