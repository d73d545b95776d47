/*
 * Hosts four account tabs in a ViewPager2 with swiping turned off, and drives page selection
 * through an AccountContainerViewModel scoped to the activity. onViewCreated must run first: it
 * builds the view models, attaches the adapter and starts two observers. One observer sizes the
 * tab buttons and shows or hides tabOne from selectedTabs. The other reacts to selectedTabLiveData
 * by moving the pager, restyling the buttons, scrolling the tab strip and logging a screen view.
 * Clicks only call selectTab, so every visual change comes back through that observer, and
 * onResume reloads the user and reapplies the remote challenges flag.
 */
package fr.belsavel.belsavel.app.ui.screens.account.account

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.config.AppSettings
import app.config.RemoteConfigStore
import app.goals.UserGoalsViewModel
import app.profile.viewmodel.UserPartnersViewModel
import app.ui.binding.TabBarBinding
import app.util.Logger
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.account.challenges.AccountChallengesFragment
import fr.belsavel.belsavel.app.ui.screens.account.account.common.AccountCommonFragment
import fr.belsavel.belsavel.app.ui.screens.account.account.goals.AccountGoalsFragment
import fr.belsavel.belsavel.app.ui.screens.account.account.statistics.AccountStatisticsFragment
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTabBarLargeView
import javax.inject.Inject
import user.viewmodel.UserMeViewModel

@AndroidEntryPoint
class AccountContainerFragment : Hilt_AccountContainerFragment(), View.OnClickListener {

    @Inject
    lateinit var settingsStore: AppSettings

    @Inject
    lateinit var accountContainerViewModelFactory: AccountContainerViewModel.AssistedFactory
    private lateinit var accountContainerViewModel: AccountContainerViewModel
    private lateinit var accountCommonViewModel: UserMeViewModel
    private lateinit var accountGoalsViewModel: UserGoalsViewModel
    private lateinit var accountChallengesViewModel: UserPartnersViewModel

    private lateinit var pagerAdapter: FragmentStateAdapter

    /**
     * Holds one fixed list of four tab fragments, built once per adapter, and createFragment hands
     * back those same instances, so the pager always has four pages even while tabOne is hidden.
     */
    private inner class TabPagerAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {
        private val tabs: ArrayList<AccountTabBaseViewFragment> =
            ArrayList<AccountTabBaseViewFragment>()

        init {
            addTabFragments(tabs)
        }

        override fun getItemCount(): Int {
            return tabs.size
        }

        override fun createFragment(position: Int): Fragment {
            return tabs[position]
        }

        /**
         * Lets trackCurrentPage reach the live tab instance for the pager's current position.
         */
        fun getTabAt(position: Int): AccountTabBaseViewFragment {

            return tabs[position]
        }
    }

    private fun addTabFragments(items: ArrayList<AccountTabBaseViewFragment>) {
        items.add(AccountCommonFragment.newInstance())
        items.add(AccountGoalsFragment.newInstance())
        items.add(AccountStatisticsFragment.newInstance())
        items.add(AccountChallengesFragment.newInstance())
    }

    /**
     * Throws IllegalStateException if used outside the span from onCreateView to onDestroyView,
     * when _binding is null.
     */
    private val binding
        get() = checkNotNull(this._binding)

    override fun trackScreenView() {
        // Screen views are tracked per tab in trackCurrentPage().
    }

    /**
     * Button-to-index mapping: tabTwo→0, tabThree→1, tabFour→2, tabOne→3, matching the order in
     * addTabFragments; the pager itself changes only when subscribePositionTab observes the new
     * value.
     */
    override fun onClick(v: View) {
        val viewId = v.id
        if (viewId == binding.tabTwo.id) {
            this.accountContainerViewModel.selectTab(0)
        } else if (viewId == binding.tabThree.id) {
            this.accountContainerViewModel.selectTab(1)
        } else if (viewId == binding.tabFour.id) {
            this.accountContainerViewModel.selectTab(2)
        } else if (viewId == binding.tabOne.id) {
            this.accountContainerViewModel.selectTab(3)
        }
    }

    private var _binding: TabBarBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this._binding = TabBarBinding.inflate(inflater, container, false)
        val view: View = binding.root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        this._binding = null
    }

    /**
     * Runs on every resume, so the user profile is refetched and the challenges flag re-read each
     * time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        this.accountContainerViewModel.loadUserMe()
        this.accountCommonViewModel.loadUserMe()
        val remoteConfig = RemoteConfigStore.getInstance(requireContext())
        val hasChallenges = remoteConfig.getBoolean("has_challenges_feature")
        this.accountContainerViewModel.setChallengesEnabled(hasChallenges)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swiping is off, so pages change only through tab clicks and selectTab.
        binding.pager.isUserInputEnabled = false
        binding.tabTwo.setOnClickListener(this)
        binding.tabThree.setOnClickListener(this)
        binding.tabFour.setOnClickListener(this)
        binding.tabOne.setOnClickListener(this)

        // The argument is removed after reading, so a later view creation reads the default 0.
        val initialPosition = requireArguments().getInt("extra_view_pager_position_account", 0)
        requireArguments().remove("extra_view_pager_position_account")

        val remoteConfig = RemoteConfigStore.getInstance(requireContext())
        val hasChallenges = remoteConfig.getBoolean("has_challenges_feature")
        // The factory only runs when the activity has no AccountContainerViewModel yet, so
        // initialPosition and hasChallenges take effect only the first time.
        this.baseViewModel = ViewModelProvider(
            requireActivity(),
            AccountContainerViewModel.provideFactory(
                accountContainerViewModelFactory,
                initialPosition,
                hasChallenges
            )
        )[AccountContainerViewModel::class.java]
        this.accountContainerViewModel = super.baseViewModel as AccountContainerViewModel
        this.accountCommonViewModel =
            ViewModelProvider(requireActivity())[UserMeViewModel::class.java]
        this.accountGoalsViewModel = ViewModelProvider(requireActivity())[UserGoalsViewModel::class.java]
        this.accountChallengesViewModel =
            ViewModelProvider(requireActivity())[UserPartnersViewModel::class.java]
        // Created after the view models exist and before the observers start, since the position
        // observer reads pagerAdapter through trackCurrentPage.
        this.pagerAdapter = TabPagerAdapter(this)
        binding.pager.setAdapter(this.pagerAdapter)
        this.accountGoalsViewModel.loadGoals()
        this.accountChallengesViewModel.loadItems()
        super.observeViewModel()
        subscribeTabWidths()
        subscribePositionTab()
    }

    private fun subscribeTabWidths() {
        accountContainerViewModel.selectedTabs.observe(this.viewLifecycleOwner) {
            val hasChallengesTab = it.contains(3)
            if (hasChallengesTab) {
                binding.tabOne.visibility = View.VISIBLE
            } else {
                binding.tabOne.visibility = View.GONE
            }

            // Example: on a 1080px wide screen with four tabs, 1080 / 3 - 50 gives 310px; with
            // three tabs it gives 360px.
            val screenWidth = resources.displayMetrics.widthPixels
            // With more than three tabs, each tab is made 50px narrower
            val tabWidth = screenWidth / 3 - (if (it.size > 3) 50 else 0)
            // All four buttons share one width, so checking tabTwo is enough to skip rebuilding
            // layout params when nothing changed.
            if (binding.tabTwo.layoutParams.width != tabWidth) {
                arrayOf(binding.tabTwo, binding.tabThree, binding.tabFour, binding.tabOne).forEach { tab ->
                    tab.layoutParams = LinearLayout.LayoutParams(
                        tabWidth,
                        tab.layoutParams.height
                    )
                }
            }
        }
    }

    private fun subscribePositionTab() {
        accountContainerViewModel.selectedTabLiveData.observe(this.viewLifecycleOwner) { position: Int ->
            // Fall back to the first tab when the requested one isn't available
            val tabCount = if (this.accountContainerViewModel.selectedTabs.value?.contains(position) == true) {
              position
            } else {
                0
            }
            // The first move uses the stored animation preference, then the preference is set to
            // true so later tab switches animate.
            binding.pager.setCurrentItem(tabCount, this.settingsStore.getAccountViewpagerAnimationSmooth())
            this.settingsStore.setAccountViewpagerAnimationSmooth(true)
            listOf(binding.tabTwo, binding.tabThree, binding.tabFour, binding.tabOne).forEach { b ->
                b.setTextAppearance(R.style.Theme_Belsavel_Subtitle3_Bold)
                b.setBackgroundColor(Color.TRANSPARENT)
            }
            // tabCount is 0 to 3 when it comes from selectedTabs, so the else branch only logs and
            // falls back to tabTwo for other values.
            val selectedTab: BelsavelTabBarLargeView = when (tabCount) {
                0 -> {
                    binding.tabTwo
                }

                1 -> {
                    binding.tabThree
                }

                2 -> {
                    binding.tabFour
                }

                3 -> {
                    binding.tabOne
                }

                else -> {
                    Logger.logWarning(
                        "Tamed",
                        "AccountContainerFragment.subscribePositionTab() tab not found for $tabCount"
                    )
                    binding.tabTwo
                }
            }
            selectedTab.setTextColor(ContextCompat.getColor(selectedTab.context, R.color.primary_90))
            selectedTab.setBackgroundResource(R.drawable.drawable_background_rounded_corner_tab)
            // Posted so the scroll runs after layout, when left and top hold measured values; the
            // 150px offset keeps the selected button from sitting flush against the left edge.
            binding.scrollView.post {
                binding.scrollView.smoothScrollTo(
                    selectedTab.left - 150,
                    selectedTab.top
                )
            }

            trackCurrentPage()
        }
    }

    /**
     * Logs the class name without "Fragment", e.g. AccountGoalsFragment becomes "AccountGoals",
     * then marks the tab so its own next onResume skips a second log for the same view.
     */
    private fun trackCurrentPage() {
        val tab = (pagerAdapter as TabPagerAdapter).getTabAt(
            binding.pager.currentItem
        )
        val tabClassName: String = tab.javaClass.simpleName
        super.analyticsManager.trackScreenView(
            tabClassName.replace(
                "Fragment",
                ""
            )
        )
        tab.setTrackPending(true)
    }

    companion object {
        /**
         * The position is read once in onViewCreated and then removed from the arguments.
         */
        fun newInstance(position: Int): AccountContainerFragment {
            val fragment = AccountContainerFragment()
            val args = Bundle()
            args.putInt("extra_view_pager_position_account", position)

            fragment.arguments = args

            return fragment
        }
    }
}
