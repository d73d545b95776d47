/*
 * Shows the signed-in user's account summary and opens a separate activity for each tappable row.
 * onViewCreated registers this fragment as the single click handler and takes the user view model
 * from the hosting activity. It then observes userLiveData, and each emission redraws the header,
 * badges, territory chips and completion scores. onResume shows or hides two feature rows from
 * remote config and asks the view model to reload the user, which in turn drives that observer.
 * Logout goes through a confirmation dialog before it is handed to the hosting BaseActivity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.account.common

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import fr.belsavel.belsavel.app.ui.screens.account.accountsettings.AccountSettingsActivity
import fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.FrenchDriverBonusActivity
import fr.belsavel.belsavel.app.ui.screens.account.moneypot.MoneyPotActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.company.CompanyActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory.TerritoryActivity
import fr.belsavel.belsavel.app.ui.screens.account.pauseedit.PauseEditActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.payment.PaymentActivity
import fr.belsavel.belsavel.app.ui.screens.account.poi.list.PoiListActivity
import fr.belsavel.belsavel.app.ui.screens.account.profileedit.ProfileEditActivity
import fr.belsavel.belsavel.app.ui.screens.account.promocodes.PromoCodesActivity
import fr.belsavel.belsavel.app.ui.screens.account.regularride.regularride.RegularRideActivity
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship.SponsorshipActivity
import fr.belsavel.belsavel.app.ui.screens.account.norralin.landing.NorraLinLandingActivity
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatecontactinfo.ValidateContactInfoActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest.InterestActivity
import fr.belsavel.belsavel.app.ui.screens.publicprofile.publicprofile.PublicProfileActivity
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView

import app.analytics2.ImageManager
import app.config.RemoteConfigStore
import app.config.SessionPrefs
import app.data.models.UserMeBean
import app.data.models.UserPartnerBean
import app.data.models.UserProfile
import app.model3.PartnerBean
import app.ui.binding.DetailScreenBinding
import app.util.DateUtils
import app.util.DialogStyler

import kotlinx.coroutines.Dispatchers

import user.viewmodel.UserMeViewModel as AccountCommonViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * The account overview screen renders the shared user profile and routes each row tap to its own
 * activity.
 */
// The header views of detail_screen under the names this screen gives them.
private val DetailScreenBinding.nameTextView get() = headline
private val DetailScreenBinding.pictureImageView get() = avatar
private val DetailScreenBinding.companyImageView get() = avatar2

@AndroidEntryPoint
class AccountCommonFragment : Hilt_AccountCommonFragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! below is only valid
     * while the fragment has a view.
     */
    private var binding: DetailScreenBinding? = null

    @Inject lateinit var sessionStore: SessionPrefs
    @Inject lateinit var imageManager: ImageManager

    /**
     * Assigned in onViewCreated; onResume always comes after that callback, so loadUserMe there
     * finds it initialized.
     */
    private lateinit var accountCommonViewModel: AccountCommonViewModel


    /**
     * Yes leads to onLogoutConfirmed and cancel only dismisses; styling is applied to the dialog
     * once it is shown.
     */
    private fun showLogoutDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(getString(R.string.ask_for_logout))
            .setPositiveButton(
                R.string.yes
            ) { di: DialogInterface?, i: Int ->
                onLogoutConfirmed(
                    di,
                    i
                )
            }
            .setNegativeButton(
                R.string.cancel
            ) { di: DialogInterface?, i: Int ->
                onLogoutCancelled(
                    di,
                    i
                )
            }
        val dialog = builder.create()
        dialog.show()
        DialogStyler.styleDialog(context, dialog)
    }

    private fun onLogoutConfirmed(di: DialogInterface?, i: Int) {
        // The event is logged first, then BaseActivity.logout gets a source tag; the cast throws
        // if the host is not a BaseActivity.
        analyticsManager.trackActionEvent("logout")
        (activity as BaseActivity).logout("ask_for_logout_dialog")
    }

    private fun onLogoutCancelled(di: DialogInterface?, i: Int) {
        di!!.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment holds no views once its view is destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // The flags are read again on every resume, so label8 (NorraLinLandingActivity) and label9
        // (FrenchDriverBonusActivity) follow the current remote config each time the screen
        // returns.
        if (RemoteConfigStore.Companion.getInstance(requireContext())
                .getBoolean("has_transit_pass_feature")
        ) {
            binding!!.label8.visibility = View.VISIBLE
        } else {
            binding!!.label8.visibility = View.GONE
        }

        if (RemoteConfigStore.Companion.getInstance(requireContext())
                .getBoolean("has_french_driver_bonus_feature")
        ) {
            binding!!.label9.visibility = View.VISIBLE
        } else {
            binding!!.label9.visibility = View.GONE
        }

        // The result is not used here; it arrives through userLiveData and is drawn by
        // observeAccount.
        accountCommonViewModel.loadUserMe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.titleBottom.text = getString(R.string.builtby, "Example Studio")

        // All 17 clickable views share one listener, and onClick tells them apart by view id.
        binding!!.footerExtra.setOnClickListener(this)
        binding!!.card.setOnClickListener(this)
        binding!!.label10.setOnClickListener(this)
        binding!!.row5.setOnClickListener(this)
        binding!!.row3.setOnClickListener(this)
        binding!!.label4.setOnClickListener(this)
        binding!!.label7.setOnClickListener(this)
        binding!!.row4.setOnClickListener(this)
        binding!!.row2.setOnClickListener(this)
        binding!!.label8.setOnClickListener(this)
        binding!!.label9.setOnClickListener(this)
        binding!!.label6.setOnClickListener(this)
        binding!!.label14.setOnClickListener(this)
        binding!!.label12.setOnClickListener(this)
        binding!!.row1.setOnClickListener(this)
        binding!!.label13.setOnClickListener(this)
        binding!!.label11.setOnClickListener(this) // Logout button

        // View model shared with the hosting activity
        baseViewModel = ViewModelProvider(requireActivity()).get(AccountCommonViewModel::class.java)
        // Because the provider is scoped to requireActivity(), this is the same instance the
        // activity and its other fragments get, and it survives view recreation.
        accountCommonViewModel=baseViewModel as AccountCommonViewModel
        observeViewModel()
        // The observer is tied to viewLifecycleOwner, so it is removed with the view and never
        // runs while binding is null.
        observeAccount()
    }

    /**
     * Each emission redraws every section from scratch; LiveData hands the latest user to a newly
     * registered observer, so a recreated view is filled at once.
     */
    private fun observeAccount() {
        accountCommonViewModel.userLiveData.observe(
            viewLifecycleOwner
        ) { user ->
            recordSessionUtils.occludeView(binding!!.nameTextView)

            binding!!.nameTextView.text = user.subtitle
            imageManager.loadUserAvatar(user.description, binding!!.pictureImageView, user.gender)

            // The second element of the returned pair is the badge drawable.
            val rankBadge =
                user.getRankBadge(requireActivity())
            binding!!.icon9.setImageDrawable(rankBadge.second)
            binding!!.icon9.visibility = View.VISIBLE

            // Contacts section
            val activeContact =
                user.findPrimaryContact()
            // The company logo needs a validated primary contact and a non-empty partner logoUrl;
            // a missing partner gives a null URL and hides the view.
            if (activeContact != null && activeContact.verificationState === UserPartnerBean.VerificationState.validated) {
                val logoUrl = activeContact.partner?.logoUrl
                if (!logoUrl.isNullOrEmpty()) {
                    binding!!.companyImageView.visibility = View.VISIBLE
                    imageManager.loadWithFallback(logoUrl, binding!!.companyImageView)
                } else {
                    binding!!.companyImageView.visibility = View.GONE
                }
            } else {
                binding!!.companyImageView.visibility = View.GONE
            }

            // strict KYC card
            if (RemoteConfigStore.Companion.getInstance(requireContext())
                    .getBoolean("has_strict_kyc_policy")
                && user.level > 0
                && (user.role === UserProfile.RideRole.passenger || user.role === UserProfile.RideRole.both)
                && user.kycStatus !== UserMeBean.KycStatus.validated
            ) {
                // All four conditions must hold: the flag is on, level > 0, the role is passenger
                // or both, and KYC is not validated; a driver at level 3, for example, never sees
                // the card.
                binding!!.card.visibility = View.VISIBLE
            } else {
                binding!!.card.visibility = View.GONE
            }

            // Role badge
            when (user.role) {
                // Any role other than driver or passenger, null included, falls to the "both"
                // label.
                UserProfile.RideRole.driver -> binding!!.description5.text = getString(R.string.driver)
                UserProfile.RideRole.passenger -> binding!!.description5.text =
                    getString(R.string.passenger)
                else -> binding!!.description5.text = getString(R.string.both)
            }

            // Validity
            if (user.hasValidityPeriod()) {
                // Either date may be null, and it is then passed to the format string as a null
                // argument.
                val startDate = user.pauseStartDate
                val formattedStartDate =
                    if (startDate != null) DateUtils.formatDateForDisplay(requireContext(), startDate) else null
                val endDate = user.endDate
                val formattedEndDate =
                    if (endDate != null) DateUtils.formatDateForDisplay(requireContext(), endDate) else null
                binding!!.description3.visibility = View.VISIBLE
                binding!!.description3.text = getString(
                    R.string.validity_period,
                    formattedStartDate,
                    formattedEndDate
                )
            } else {
                binding!!.description3.visibility = View.GONE
            }

            // Partner/company
            if (activeContact != null) {
                // Unlike the company logo, the partner name shows for any primary contact,
                // validated or not; a missing partner gives empty text.
                binding!!.description1.visibility = View.VISIBLE
                binding!!.description1.text = activeContact.partner?.name
            } else {
                binding!!.description1.visibility = View.GONE
            }

            // Territories
            if (!user.territoryContacts.isEmpty()) {
                binding!!.footer.visibility = View.VISIBLE
                if (user.territoryContacts.size > 1) {
                    // Two or more contacts take the plural title and exactly one takes the
                    // singular.
                    binding!!.sectionTitle.text = getString(R.string.territories)
                } else {
                    binding!!.sectionTitle.text = getString(R.string.territory)
                }
                // The footer keeps two fixed children before the chips and two after them, so this
                // removes the chips from the previous emission. Example: childCount 7 removes 3
                // views starting at index 2, leaving 4.
                if (binding!!.footer.childCount > 4) {
                    binding!!.footer.removeViews(2, binding!!.footer.childCount - 4)
                }

                // One spacing value serves as both the icon gap and all four paddings.
                val startPadding = resources.getDimensionPixelSize(R.dimen.spacing_small)
                for (userPartnerBean in user.territoryContacts) {
                    val labelView = BelsavelLabelView(requireContext())
                    labelView.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.button_bg_primary_2)
                    labelView.setCompoundDrawablePadding(startPadding)
                    // A first icon is set here, and the logo branch below replaces it.
                    labelView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_sos_lifeguard,
                        0, 0, 0
                    )
                    labelView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    labelView.setPadding(startPadding, startPadding, startPadding, startPadding)
                    labelView.text = userPartnerBean.partner?.name

                    // The tap opens TerritoryActivity for this contact by its id.
                    labelView.setOnClickListener { v ->
                        val intent = Intent(activity, TerritoryActivity::class.java)
                        intent.putExtra(
                            UserPartnerBean.EXTRA_USER_PARTNER_ID,
                            userPartnerBean.id
                        )
                        startActivity(intent)
                    }

                    // accountLogoUrl is a separate field from the logoUrl used for the header
                    // company image.
                    val logoUrl = userPartnerBean.partner?.accountLogoUrl
                    if (!logoUrl.isNullOrEmpty()) {
                        // The logo is fetched off the main thread, then shown if the fragment is still attached
                        lifecycleScope.launch {
                            // The logo fetch runs inside withContext on the IO dispatcher,
                            // and the result is applied back in lifecycleScope.
                            val bitmap: Bitmap? = withContext(Dispatchers.IO) {
                                // The URL is read from the partner again inside the IO block.
                                imageManager.getBitmapFromUrl(userPartnerBean.partner?.accountLogoUrl, 32)
                            }
                            // A detached fragment or a failed fetch both fall back to the default
                            // territory logo.
                            if (isAdded && bitmap != null) {
                                labelView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    BitmapDrawable(resources, bitmap),
                                    null, null, null
                                )
                            } else {
                                labelView.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_territory_default_logo,
                                    0, 0, 0
                                )
                            }
                        }
                    } else {
                        // Without an account logo the default icon is set right away, with no
                        // fetch.
                        labelView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_territory_default_logo,
                            0, 0, 0
                        )
                    }
                    // Inserting before the two trailing children keeps the chips in
                    // territoryContacts order.
                    binding!!.footer.addView(labelView, binding!!.footer.childCount - 2)
                }
            } else {
                binding!!.footer.visibility = View.GONE
            }

            // Profile completion
            val profileCompletion: Int =
                sessionStore.getProfileCompletionScore(user)
            // The score is computed by the session store and put into the percent string.
            binding!!.description4.text =
                String.format(getString(R.string.x_percent_profile_completed), profileCompletion)
            // icon6 is hidden only at exactly 100; 99, for example, keeps it visible.
            if (profileCompletion == 100) binding!!.icon6.visibility = View.GONE else binding!!.icon6.visibility =
                View.VISIBLE

            // icon1 shows only for a company-type partner whose contact is not yet validated, for
            // example a pending company link.
            if (activeContact != null && activeContact.partner?.partnerType === PartnerBean.PartnerType.company) {
                if (activeContact.verificationState !== UserPartnerBean.VerificationState.validated) binding!!.icon1.visibility =
                    View.VISIBLE else binding!!.icon1.visibility = View.GONE
            } else {
                binding!!.icon1.visibility = View.GONE
            }

            // Verification completion
            val verificationCompletion: Int =
                sessionStore.getVerificationCompletionScore(user)
            // The same pattern as profile completion, using the verification score and icon3.
            binding!!.description2.text = String.format(
                getString(R.string.x_percent_verified_profile),
                verificationCompletion
            )

            // icon3 is hidden only when verification is exactly 100.
            if (verificationCompletion == 100) binding!!.icon3.visibility = View.GONE else binding!!.icon3.visibility =
                View.VISIBLE
        }
    }

    // --- Click handling ---
    override fun onClick(view: View?) {
        // The ids are read from the live binding when the branches are checked; a null view id
        // matches no branch and does nothing.
        when (view?.id) {
            binding!!.footerExtra.id -> {
                val publicProfileIntent = Intent(activity, PublicProfileActivity::class.java)
                // If no user has loaded yet, the extra is stored as null.
                publicProfileIntent.putExtra("extra_user_id", accountCommonViewModel.userLiveData.value?.id)
                startActivity(publicProfileIntent)
            }

            binding!!.card.id -> {
                val jsonObject = JSONObject()
                // The user's level goes out under carpool_count; org.json drops the key when the
                // value is null.
                jsonObject.put("carpool_count", accountCommonViewModel.userLiveData.value?.level)
                analyticsManager.trackActionEvent(
                    "click_tile_identity_not_verified",
                    jsonObject
                )
                // row2 opens the same activity without the analytics event.
                startActivity(Intent(activity, ValidateContactInfoActivity::class.java))
            }

            binding!!.label10.id -> startActivity(Intent(activity, MoneyPotActivity::class.java))
            binding!!.row5.id -> startActivity(Intent(activity, ProfileEditActivity::class.java))

            binding!!.row3.id -> {
                val interestIntent = Intent(activity, InterestActivity::class.java)
                // The flag is passed to InterestActivity so it opens in edit mode.
                interestIntent.putExtra("extra_edit_mode", true)
                startActivity(interestIntent)
            }

            binding!!.label4.id -> startActivity(Intent(activity, PoiListActivity::class.java))
            binding!!.label7.id -> startActivity(Intent(activity, RegularRideActivity::class.java))
            binding!!.row4.id -> startActivity(Intent(activity, PauseEditActivity::class.java))
            binding!!.row2.id -> startActivity(Intent(activity, ValidateContactInfoActivity::class.java))
            binding!!.label8.id -> startActivity(Intent(activity, NorraLinLandingActivity::class.java))

            binding!!.label9.id -> {
                val frenchDriverIntent = Intent(activity, FrenchDriverBonusActivity::class.java)
                // The come_from extra is set to "account" here and for SponsorshipActivity.
                frenchDriverIntent.putExtra("come_from", "account")
                startActivity(frenchDriverIntent)
            }

            binding!!.label6.id -> startActivity(Intent(activity, PromoCodesActivity::class.java))
            binding!!.label14.id -> {
                val sponsorshipIntent = Intent(activity, SponsorshipActivity::class.java)
                sponsorshipIntent.putExtra("come_from", "account")
                startActivity(sponsorshipIntent)
            }

            binding!!.label12.id -> startActivity(Intent(activity, PaymentActivity::class.java))
            binding!!.row1.id -> {
                val companyIntent = Intent(activity, CompanyActivity::class.java)
                // With no loaded user or no primary contact, CompanyActivity starts with no
                // extras.
                accountCommonViewModel.userLiveData.value?.let { userProfile ->
                    userProfile.findPrimaryContact()?.let { contact ->
                        companyIntent.putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID, contact.id)
                        // The cast picks the Parcelable overload of putExtra and throws if the
                        // state is not Parcelable.
                        companyIntent.putExtra(UserPartnerBean.EXTRA_USER_PARTNER_VERIFICATION_STATE, contact.verificationState as Parcelable)
                        companyIntent.putExtra("from", "account")
                    }
                }
                startActivity(companyIntent)
            }

            binding!!.label13.id -> startActivity(Intent(activity, AccountSettingsActivity::class.java))

            // Logout only happens after the dialog is confirmed.
            binding!!.label11.id -> showLogoutDialog()

        }
    }

    companion object {
        /**
         * Takes no arguments; everything the screen shows comes from the shared view model.
         */
        fun newInstance(): AccountCommonFragment = AccountCommonFragment()
    }
}
