/*
 * Hosts the four home tabs in a ViewPager2 whose swiping is turned off, so only the four tab views
 * switch pages. Arguments from newInstance pick the opening tab, read once, and the account tab's
 * inner page; selectTab moves the pager and marks the matching tab selected, and returnToHomeTab
 * lets the activity route back to the hub first.
 */
package fr.belsavel.belsavel.app.ui.screens.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.config.AppSettings
import app.config.PostOnboardingPreferences
import app.config.SessionPrefs
import app.review.AppReviewHelper
import app.ui.binding.TabBarBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.account.AccountContainerFragment
import fr.belsavel.belsavel.app.ui.screens.chat.chatrooms.ChatRoomsFragment
import fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusers.FavoriteUsersFragment
import fr.belsavel.belsavel.app.ui.screens.hub.hub.HubFragment
import javax.inject.Inject

/**
 * The home tabs in a pager: 0 hub, 1 chat rooms, 2 favourite users and 3 account, the positions
 * that HomeActivity's callers put in "extra_view_pager_position_home".
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), View.OnClickListener {

    @Inject
    lateinit var postOnboardingEventStore: PostOnboardingPreferences

    @Inject
    lateinit var reviewManagerUtils: AppReviewHelper

    @Inject
    lateinit var appSettings: SessionPrefs

    @Inject
    lateinit var settingsStore: AppSettings

    private var _binding: TabBarBinding? = null
    /**
     * Throws IllegalStateException outside the view's lifetime, between onDestroyView and the next
     * onCreateView.
     */
    private val binding
        get() = checkNotNull(_binding)

    private inner class HomePagerAdapter : FragmentStateAdapter(this@HomeFragment) {
        override fun getItemCount(): Int = 4

        // Any position past 2 gives the account tab; its inner page comes from the arguments, a
        // missing key giving 0 and negatives raised to 0, e.g. -1 becomes 0.
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> HubFragment.newInstance()
            1 -> ChatRoomsFragment.newInstance()
            2 -> FavoriteUsersFragment.newInstance()
            else -> AccountContainerFragment.newInstance(
                requireArguments().getInt(EXTRA_ACCOUNT_POSITION, 0).coerceAtLeast(0)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TabBarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held while the fragment lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pages change only through selectTab, never by swipe.
        binding.pager.isUserInputEnabled = false
        binding.pager.adapter = HomePagerAdapter()
        binding.tabOne.setText(R.string.home_tab_hub)
        binding.tabTwo.setText(R.string.home_tab_chat_rooms)
        binding.tabThree.setText(R.string.home_tab_favorite_users)
        binding.tabFour.setText(R.string.home_tab_account)
        tabs().forEach { it.setOnClickListener(this) }

        // -1 means the caller gave no tab, so home opens on the hub. The key is read once.
        val position = requireArguments().getInt(EXTRA_HOME_POSITION, -1)
        // Removed so a later view creation, e.g. on return from the back stack, keeps the current
        // page rather than jumping back.
        requireArguments().remove(EXTRA_HOME_POSITION)
        // Out-of-range values such as -1 or 4 fall back to the pager's current item.
        selectTab(if (position in 0..3) position else binding.pager.currentItem)
    }

    override fun onClick(v: View) {
        // Index in tabs() order; a view that is not one of the four gives -1 and is ignored.
        val position = tabs().indexOfFirst { it.id == v.id }
        if (position >= 0) selectTab(position)
    }

    /**
     * Back from another tab goes to the hub first: true when it switched, false when the hub was
     * already shown, so that the activity handles back itself.
     */
    fun returnToHomeTab(): Boolean {
        // Checks _binding first because binding would throw once the view is gone; no view also
        // means false.
        if (_binding == null || binding.pager.currentItem == 0) return false
        selectTab(0)
        return true
    }

    private fun tabs() = listOf(binding.tabOne, binding.tabTwo, binding.tabThree, binding.tabFour)

    private fun selectTab(position: Int) {
        // No smooth scroll: the page jumps straight to the tab.
        binding.pager.setCurrentItem(position, false)
        tabs().forEachIndexed { index, tab -> tab.isSelected = index == position }
    }

    companion object {
        private const val EXTRA_HOME_POSITION = "extra_view_pager_position_home"
        private const val EXTRA_ACCOUNT_POSITION = "extra_view_pager_position_account"

        fun newInstance(homePosition: Int, accountPosition: Int): HomeFragment {
            val fragment = HomeFragment()
            fragment.arguments = Bundle().apply {
                putInt(EXTRA_HOME_POSITION, homePosition)
                putInt(EXTRA_ACCOUNT_POSITION, accountPosition)
            }
            return fragment
        }
    }
}
