/*
 * Lets the user pick one guest for a ride invitation, either a favorite user from a horizontal
 * list or a contact returned by a separate picker activity, and then passes that choice on to an
 * address step. The view model holds both choices: selectedItem for the favorite and filter for
 * the contact. renderSelectedContact draws the contact row, and updateButtonsState dims the other
 * section and shows the primary button once either choice is set. Two result launchers are
 * registered in onCreate. The contact launcher stores the picked contact, and the next-step
 * launcher hands an OK result to the host activity and finishes it. Ride details, favorites
 * loading and the next step all depend on the "extra_ride" argument set by newInstance.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.invite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Contact
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ProfileDetailBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteActivity
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteViewModel
import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressActivity
import app.analytics2.ImageManager
import app.model.AddressBean
import app.model.FavoriteRide
import org.json.JSONObject
import app.model.ride.RideBean
import app.data.models.TransactionBean
import app.util.DateUtils
import app.favorites.FavoritesViewModel as InviteCarpoolViewModel
import javax.inject.Inject

// The selected contact's picture is the avatar of the profile layout.
private val ProfileDetailBinding.contactSelectedImageView get() = avatarImage

/**
 * Acts as the click listener for its own buttons and, through
 * InviteUserAdapter.OnUserClickListener, receives taps on favorite users from the list adapter.
 */
@AndroidEntryPoint
class InviteCarpoolFragment : Hilt_InviteCarpoolFragment(), View.OnClickListener,
    InviteUserAdapter.OnUserClickListener {
    @Inject
    lateinit var imageManager: ImageManager

    /**
     * Non-null only between onCreateView and onDestroyView, where it is reset to null so the
     * fragment keeps no views after its view is gone.
     */
    private var binding: ProfileDetailBinding? = null
    /**
     * Assigned in onViewCreated by casting baseViewModel, so the selection it holds lasts as long
     * as the fragment-scoped view model, not the view.
     */
    private lateinit var inviteCarpoolViewModel: InviteCarpoolViewModel

    private lateinit var inviteContactActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var nextStepActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Created in onViewCreated, so updateButtonsState and the favorites observer must not run
     * before that point.
     */
    private lateinit var inviteFavoriteUsersAdapter: InviteUserAdapter

    /**
     * Throws a NullPointerException if it is read while no view exists, for example from a
     * callback that arrives after onDestroyView.
     */
    private val getBinding: ProfileDetailBinding get() = binding!!

    /**
     * A null contact shows the pick button and hides the avatar row. A contact hides the pick
     * button and fills the avatar row with the picture, the name and an optional subtitle.
     */
    private fun renderSelectedContact(
        contact: Contact?
    ) {
        if (contact == null) {
            getBinding.tertiaryButton.visibility = View.VISIBLE
            getBinding.avatarRow.visibility = View.GONE
        } else {
            val nickname = contact.nickname()
            // With a nickname, the nickname becomes the title and fullName() the subtitle. Without
            // one, displayName() is the title and the subtitle is hidden.
            val fullname = if (nickname.isNullOrEmpty()) contact.displayName() else contact.fullName()

            getBinding.tertiaryButton.visibility = View.GONE
            getBinding.avatarRow.visibility = View.VISIBLE


            val avatarUrl = contact.avatarUrl()
            imageManager.loadUserAvatar(
                avatarUrl, getBinding.contactSelectedImageView, null
            )

            if (nickname.isNullOrEmpty()) {
                getBinding.nameLabel.text = fullname
                getBinding.subtitleDescription.visibility = View.GONE
            } else {
                getBinding.nameLabel.text = nickname
                getBinding.subtitleDescription.text = fullname
                getBinding.subtitleDescription.visibility = View.VISIBLE
            }

            // The edit button opens the same overflow menu as the avatar row, giving access to
            // pick another contact or clear the current one.
            getBinding.editButton.visibility = View.VISIBLE
        }
    }

    private fun updateButtonsState() {
        val selectedItem = inviteCarpoolViewModel.selectedItem
        val contactFilter = inviteCarpoolViewModel.filter

        // The favorite is checked first, so if both values were set, the favorite branch would
        // win. Only the else branch restores both sections, so clearing the selection is what
        // re-enables the dimmed section.
        when {
        // Selected a favorite user
            selectedItem != null -> {
                // Dims the contact section and blocks its clicks, so a contact cannot be picked
                // while a favorite is selected.
                getBinding.firstSectionRow.alpha = 0.5f
                getBinding.avatarRow.isClickable = false
                getBinding.tertiaryButton.isClickable = false

                getBinding.primaryButton.visibility = View.VISIBLE
            }

            // Selected a contact
            contactFilter != null -> {
                // Dims the favorites list and tells the adapter to refuse new selections while a
                // contact is chosen.
                getBinding.secondSectionRow.alpha = 0.5f
                inviteFavoriteUsersAdapter.selectionEnabled = false

                getBinding.primaryButton.visibility = View.VISIBLE
            }

            // Nothing selected
            else -> {
                getBinding.firstSectionRow.alpha = 1f
                getBinding.tertiaryButton.isClickable = true
                getBinding.avatarRow.isClickable = true

                getBinding.secondSectionRow.alpha = 1f
                inviteFavoriteUsersAdapter.selectionEnabled = true

                getBinding.primaryButton.visibility = View.GONE
            }
        }
    }

    /**
     * registerForActivityResult must be called before the fragment is started, which is why this
     * runs from onCreate and not on click.
     */
    private fun registerContactLauncher() = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onContactResult(result)
    }

    private fun onContactResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // If there are no extras, nothing changes. If the contact key is absent, getParcelable
            // yields null and clears the current contact.
            result.data?.extras?.let { extras ->
                inviteCarpoolViewModel.filter =
                    BundleCompat.getParcelable(extras, Contact.key(), Contact::class.java)
                renderSelectedContact(inviteCarpoolViewModel.filter)
                updateButtonsState()
            }
        }
    }

    private fun registerNextStepLauncher() = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onNextStepResult(result)
    }

    /**
     * Only RESULT_OK is handled; a cancel leaves the user on this screen with the selection
     * intact.
     */
    private fun onNextStepResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Set result to caller activity
            activity?.setResult(result.resultCode, result.data)
            // Terminate
            activity?.finish()
        }
    }

    private fun showOverflowMenu() {
        // The popup is anchored to the edit button even when the avatar row opened it.
        val popup = PopupMenu(requireContext(), getBinding.editButton)
        popup.menu.add(0, R.id.menu_pick_contact, 0, R.string.title_invite_popup_pick_contact)
        popup.menu.add(0, R.id.menu_clear, 0, R.string.title_invite_popup_clear)
        popup.setOnMenuItemClickListener { itemClicked ->
            onOverflowItemClick(itemClicked)
        }
        popup.show()
    }

    private fun onOverflowItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_clear -> {
                inviteCarpoolViewModel.filter = null
                renderSelectedContact(null)
                updateButtonsState()
            }

            R.id.menu_pick_contact -> openContactPicker()
        }
        // Returns true for every item, so the menu always treats the click as consumed.
        return true
    }

    private fun openContactPicker() {
        val intent = Intent(
            activity, InviteActivity::class.java
        )
        // Passes the carpool sender value as a Parcelable so the picker activity receives it under
        // "invite_type".
        intent.putExtra(
            "invite_type", InviteViewModel.InviteSender.carpool as Parcelable
        )
        inviteContactActivityLauncher.launch(intent)
    }

    private fun observeContacts() {
        // Tied to viewLifecycleOwner, so the observer is removed at onDestroyView and a new one is
        // added each time the view is recreated.
        inviteCarpoolViewModel.favoritesLiveData.observe(viewLifecycleOwner) { users ->
            if (users.isEmpty()) {
                getBinding.secondSectionDescription.text =
                    getString(R.string.hub_invite_carpool_second_section_description_no_favorites)
                // An empty favorites list shows placeholders and the "no favorites" description
                // instead of an empty row.
                inviteFavoriteUsersAdapter.loadPlaceholders()
            } else {
                getBinding.secondSectionDescription.text =
                    getString(R.string.hub_invite_carpool_second_section_description)
                inviteFavoriteUsersAdapter.setUsers(users)
            }

            // Runs after either branch, so the whole list is redrawn whether it now holds users or
            // placeholders.
            inviteFavoriteUsersAdapter.notifyDataSetChanged()
        }
    }

    //
    // User clicked on a favorite user
    //
    override fun onUserClick(user: TransactionBean?) {
        // A null user clears the favorite choice; updateButtonsState then falls back to the
        // contact branch or the nothing-selected branch.
        inviteCarpoolViewModel.selectedItem = user
        updateButtonsState()
    }

    //
    // User clicked on a contact, edit or next button
    //
    override fun onClick(v: View) {
        // Views are matched by id against the current binding, so these branches only work while
        // the view exists.
        when (v.id) {
            getBinding.tertiaryButton.id -> {
                openContactPicker()
            }

            getBinding.avatarRow.id -> {
                showOverflowMenu()
            }

            getBinding.editButton.id -> {
                showOverflowMenu()
            }

            // Move to next step
            getBinding.primaryButton.id -> {
                // guest_kind is "favorite_user" whenever a favorite is selected, and "contact"
                // otherwise, even if that means a contact was chosen.
                val eventParameters = JSONObject()
                eventParameters.put(
                    "guest_kind",
                    if (inviteCarpoolViewModel.selectedItem != null) "favorite_user" else "contact"
                )
                analyticsManager.trackActionEvent(
                    "carpooling_invitation_guest_selected",
                    eventParameters
                )

                // Launch browse address activity
                val activity: FragmentActivity? = activity
                val intent = Intent(activity, InviteAskAddressActivity::class.java)
                intent.putExtra(
                    AddressBean.EXTRA_ADDRESS_TYPE_KEY, AddressBean.AddressType.PICKUP as Parcelable
                )
                // The tap is tracked before this check, so without a ride argument the event is
                // still sent but no next step opens.
                arguments?.let { arguments ->
                    BundleCompat.getParcelable(arguments, "extra_ride", RideBean::class.java)?.let { ride ->
                        intent.putExtra(
                            "extra_match_invite_edit", FavoriteRide(
                                ride.id,
                                ride.originPoi,
                                ride.destinationPoi,
                                inviteCarpoolViewModel.selectedItem,
                                inviteCarpoolViewModel.filter,
                                null,
                                null
                            )
                        )
                        // Its OK result comes back to onNextStepResult, which closes the host
                        // activity with the same data.
                        nextStepActivityLauncher.launch(intent)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recordSessionUtils.onScreenCreated()

        // Both launchers are registered once per fragment instance, before any click can call
        // launch().
        inviteContactActivityLauncher = registerContactLauncher()
        nextStepActivityLauncher = registerNextStepLauncher()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned root view itself.
        binding = ProfileDetailBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listen to events
        getBinding.tertiaryButton.setOnClickListener(this)
        getBinding.avatarRow.setOnClickListener(this)
        getBinding.editButton.setOnClickListener(this)
        getBinding.primaryButton.setOnClickListener(this)

        // Fav users
        inviteFavoriteUsersAdapter = InviteUserAdapter(
            this, imageManager, recordSessionUtils
        )
        // A horizontal LinearLayoutManager lays the favorite users out as a single
        // sideways-scrolling row.
        getBinding.recyclerView.layoutManager = LinearLayoutManager(
            requireContext(), RecyclerView.HORIZONTAL, false
        )
        getBinding.recyclerView.adapter = inviteFavoriteUsersAdapter

        //
        // View models
        //
        baseViewModel = ViewModelProvider(this)[InviteCarpoolViewModel::class.java]
        inviteCarpoolViewModel = baseViewModel as InviteCarpoolViewModel

        arguments?.let {
            // The observers and favorites load are set up only when a ride argument is
            // present.
            BundleCompat.getParcelable(it, "extra_ride", RideBean::class.java)?.let { ride ->
                getBinding.secondTitleView.text = ride.originPoi?.name
                getBinding.titleView.text = ride.destinationPoi?.name
                // The body text is set only when a departure time exists. It shows the full date
                // and the time separated by a bullet.
                ride.expectedDepartureTime?.let { expectedDepartureTime ->
                    getBinding.bodyView.text = String.format(
                        "%s \u2022 %s",
                        DateUtils.formatFullDate(requireContext(), expectedDepartureTime),
                        DateUtils.formatTime(requireContext(), expectedDepartureTime)
                    )
                }

                // A saved state exists only after recreation, so the screen-open event is sent
                // once per real visit.
                if (savedInstanceState == null) {
                    val eventParameters = JSONObject()
                    ride.role?.let { role ->
                        eventParameters.put("interest", role)
                    }
                    // The "from" value comes from newInstance and may be null.
                    eventParameters.put("from", it.getString("from"))
                    analyticsManager.trackActionEvent(
                        "click_invite_carpooler",
                        eventParameters
                    )
                }

                //
                // Links to view model
                //
                observeViewModel()
                observeContacts()

                //
                // Load favorite users
                //
                inviteCarpoolViewModel.loadFavorites()
            }
        }

        // Show any selection kept by the view model
        renderSelectedContact(inviteCarpoolViewModel.filter)
        updateButtonsState()
    }

    companion object factory {
        /**
         * Builds the fragment with its arguments. The keys "extra_ride" and "from" must match the
         * keys read in onViewCreated and onClick.
         */
        fun newInstance(
            ride: RideBean?, from: String?
        ): InviteCarpoolFragment {
            val fragment = InviteCarpoolFragment()

            // Pass parameters
            val arguments = Bundle().apply {
                // The keys "extra_ride" and "from" must match the reads in onViewCreated and
                // onClick. A null ride leaves the screen without observers or favorites.
                putParcelable("extra_ride", ride)
                putString("from", from)
            }
            fragment.arguments = arguments

            return fragment
        }
    }
}
