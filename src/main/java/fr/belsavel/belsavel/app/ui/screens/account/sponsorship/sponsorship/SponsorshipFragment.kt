/*
 * Shows the sponsorship program screen: a headline, a reward code and text, a user card with rank
 * and role, sponsorship counts with a rewards ladder, and share, copy and invite actions.
 * onViewCreated wires click listeners, logs a view event, gets SponsorshipViewModel, attaches
 * observers to its reward, sponsoredUsers and counts LiveData, and then calls load(). Each
 * observer writes into the view binding, which exists only between onCreateView and onDestroyView,
 * so the observers are tied to viewLifecycleOwner. A single onClick dispatches the card, primary
 * button and action layout by view id, and the share menu item copies the invite URL.
 */
package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.analytics2.ImageManager
import app.config.RemoteConfigStore
import app.data.models.UserProfile
import app.directions.ExternalAppInviteDialog
import app.model.InviteMessageBean as InviteMessage
import app.ui.binding.ScrollScreenBinding
import app.util.DeviceInfo
import app.util.Logger
import app.util.ToastStyler
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsoredusers.SponsoredUsersActivity
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileActivity
import javax.inject.Inject
import org.json.JSONObject

@AndroidEntryPoint
class SponsorshipFragment : Hilt_SponsorshipFragment(), View.OnClickListener {

    companion object {
        /**
         * Puts the origin in the arguments so it survives fragment recreation and can be read back
         * when the view event is logged.
         */
        fun newInstance(comeFrom: String?) = SponsorshipFragment().apply {
            arguments = Bundle().apply {
                putString("come_from", comeFrom)
            }
        }
    }

    private var bindingOrNull: ScrollScreenBinding? = null
    /**
     * Throws if read outside the view lifecycle, so it must only be used between onCreateView and
     * onDestroyView.
     */
    private val binding get() = bindingOrNull!!

    @Inject lateinit var imageManager: ImageManager
    private lateinit var sponsorshipViewModel: SponsorshipViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bindingOrNull = ScrollScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding a destroyed view hierarchy
        // while it sits on the back stack.
        bindingOrNull = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val deviceInfo = DeviceInfo.getInstance(requireContext())
        // Mobile devices get a fixed headline, while other devices format the headline with the
        // remote "sponsorship_reward" value.
        if (deviceInfo.isMobile())
            binding.titleView.text = getString(R.string.sponsorship_page_headline_sponsorship_details_mobile)
        else
            binding.titleView.text = getString(R.string.sponsorship_page_headline_sponsorship_details, RemoteConfigStore.getInstance(requireContext()).getString("sponsorship_reward"))

        binding.cardView.setOnClickListener(this)
        binding.primaryButton.setOnClickListener(this)

        trackSponsorshipView()

        // ViewModelProvider(this) scopes the model to this fragment, so it survives configuration
        // changes; the same instance is kept as baseViewModel and as the typed field.
        baseViewModel = ViewModelProvider(this).get(SponsorshipViewModel::class.java)
        sponsorshipViewModel = baseViewModel as SponsorshipViewModel

        observeViewModel()
        observeReward()
        observeUser()
        observeCounts()

        // load() runs after every observer is attached, and it runs again each time the view is
        // recreated.
        sponsorshipViewModel.load()

        // Without this call the fragment would not receive onOptionsItemSelected for the share
        // item.
        setHasOptionsMenu(true)
    }

    private fun trackSponsorshipView() {
        val map = JSONObject()
        val args = arguments
        if (args != null)
            // If the argument is null, JSONObject.put removes the key, so the event is sent
            // without "come_from".
            map.put("come_from", args.getString("come_from"))
        analyticsManager.trackActionEvent("view_sponsorship", map)
    }

    private fun observeUser() {
        // A null emission is ignored, leaving the card as it was.
        sponsorshipViewModel.sponsoredUsers.observe(viewLifecycleOwner) { user ->
            user?.let {
                val uxcam = uxCamManager
                uxcam.occludeView(binding.nameTextView)

                binding.nameTextView.text = user.displayName
                imageManager.loadUserAvatar(user.photoUrl, binding.pictureImageView, user.gender)
                // The rank badge comes back as a label and a drawable, which fill the small label
                // and the header image.
                val (rankLabel, rankDrawable) = user.getRankBadge(requireActivity())
                binding.smallLabel.text = rankLabel
                binding.headerImage.setImageDrawable(rankDrawable)
                binding.headerImage.visibility = View.VISIBLE
                binding.smallLabel.visibility = View.VISIBLE
                // A role outside the three listed leaves roleView's text and icon untouched.
                when (user.rideRole) {
                    UserProfile.RideRole.driver -> {
                        binding.roleView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(
                            requireContext(),R.drawable.ic_role_driver), null, null, null)
                        binding.roleView.text = requireContext().getString(R.string.driver)
                    }
                    UserProfile.RideRole.passenger -> {
                        binding.roleView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(
                            requireContext(),R.drawable.ic_role_passenger), null, null, null)
                        binding.roleView.text = requireContext().getString(R.string.passenger)
                    }
                    UserProfile.RideRole.both -> {
                        binding.roleView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(
                            requireContext(),R.drawable.ic_role_driver_and_passenger), null, null, null)
                        binding.roleView.text = requireContext().getString(R.string.driver_amp_passenger)
                    }
                    else -> {}
                }

                // A null or blank reference hides the company image; any other value is loaded
                // into it as a circle image.
                if (user.reference?.isNotBlank() == true) {
                    binding.companyImageView.visibility = View.VISIBLE
                    imageManager.loadCircleImage(user.reference, binding.companyImageView)
                } else
                    binding.companyImageView.visibility = View.GONE

                binding.footerLayout.visibility = View.VISIBLE

                // Each emission replaces this listener, so the profile opened is always that of
                // the latest user delivered.
                binding.detailLayout.setOnClickListener {
                    startActivity(Intent(activity, PublicProfileActivity::class.java)
                        .apply { putExtra("extra_user_id", user.id) })
                }
            }
        }
    }

    private fun observeCounts() {
        sponsorshipViewModel.counts.observe(viewLifecycleOwner) { counts ->
            counts?.let {
                updateCounts(counts.friendCount, counts.companyCount)
                binding.rewardsLadderView.setItems(counts.label, counts.companyCount)
            }
        }
    }

    /**
     * Builds the label from both counts: friendCount 3 and companyCount 1 yield the formatted
     * friends text with 3, then ", " and the one-company text; friendCount 0 yields only the
     * try-again text.
     */
    private fun updateCounts(friendCount: Int, companyCount: Int) {
        val content = StringBuilder()
        when (friendCount) {
            0 -> content.append(getString(R.string.sponsored_people_count_desc_try_again))
            1 -> content.append(getString(R.string.sponsored_people_count_desc_show_friend))
            else -> content.append(String.format(getString(R.string.sponsored_people_count_desc_show_friends), friendCount))
        }
        // The company count is only shown once at least one friend is sponsored
        if (friendCount != 0) {
            content.append(", ")
            when (companyCount) {
                0 -> content.append(getString(R.string.no_company_desc))
                1 -> content.append(getString(R.string.one_company_desc))
                else -> content.append(String.format(getString(R.string.many_company_desc), companyCount))
            }
        }

        binding.labelView.text = content

        // The sponsored-users screen opens from actionLayout only once at least one friend is
        // sponsored.
        if (friendCount > 0)
            binding.actionLayout.setOnClickListener(this)
    }

    private fun observeReward() {
        // Each reward value sets the code view from maidenName; on mobile it also formats the
        // description with firstName, the remote reward amount and a fixed name.
        sponsorshipViewModel.reward.observe(viewLifecycleOwner) { reward ->
            binding.titleMediumView.text = reward.maidenName

            val deviceInfo = DeviceInfo.getInstance(requireContext())
            if (deviceInfo.isMobile()) {
                val rewardAmount = RemoteConfigStore.getInstance(requireContext()).getString("sponsorship_reward")
                binding.descriptionTextView.text = String.format(getString(R.string.sponsorship_page_subtitle_sponsorship_details),
                    reward.firstName, rewardAmount, "Northwind")
            }
        }
    }

    private fun showInviteDialog(inviteMessage: InviteMessage) {
        // Showing on childFragmentManager ties the dialog to this fragment's lifecycle.
        ExternalAppInviteDialog.newInstance(inviteMessage).show(childFragmentManager, "dialog")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The share item copies the invite URL to the clipboard and shows a toast; it returns true
     * even when no invite or URL is loaded yet, so the event is consumed without action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Logger.instance.logVerbose("Northwind", "Sponsorship screen onOptionsItemSelected $item")
        when (item.itemId) {
            R.id.action_share -> {
                activity?.let { activity ->
                    val invite = sponsorshipViewModel.inviteMessage
                        invite?.inviteUrl?.let {
                                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(ClipData.newPlainText("LINK", it))
                                ToastStyler.styleToast(Toast.makeText(activity, "INVITE LINK COPIED TO CLIPBOARD", Toast.LENGTH_LONG)).show()
                            }
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View) {
        // Views are matched by their binding ids, and every branch depends on data the view model
        // may not have loaded yet.
        when (view.id) {
            binding.cardView.id -> {
                // The reward's maidenName is what gets copied and logged; nothing happens while
                // the reward or that field is null.
                val user = sponsorshipViewModel.reward.value
                user?.maidenName?.let { id ->
                    analyticsManager.trackActionEvent("copy_referral_code_confirmed")
                    val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("LINK", id))
                    ToastStyler.styleToast(Toast.makeText(context, getString(R.string.you_have_copied_your_referral_code), Toast.LENGTH_LONG)).show()
                }
            }
            binding.primaryButton.id -> {
                // The invite dialog opens only once inviteMessage is available; before that the
                // button does nothing.
                sponsorshipViewModel.inviteMessage?.let {
                    showInviteDialog(it)
                }
            }
            // This branch is reached only after updateCounts has attached the listener for a
            // positive friend count.
            binding.actionLayout.id -> startActivity(Intent(activity, SponsoredUsersActivity::class.java))
        }
    }
}
