/*
 * Shows the user's bonus progress from the view model's userMe and bonus LiveData. Each userMe
 * emission that carries insurance data fills two ride counters, a colored footer banner and a top
 * section holding the deadline, the license row and the sworn statement row. The update methods
 * also set which rows are clickable, and taps open an info dialog, the FAQ, the license or sworn
 * statement screens, or a popup menu. Each bonus emission is sent as an analytics event. Data is
 * loaded when the view is created, on every resume, and on each UserUpdatedEvent from the event
 * bus.
 */
package fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.squareup.otto.Subscribe
import dagger.hilt.android.AndroidEntryPoint
import app.data.models.UserMeBean
import app.ui.binding.SectionBonusBinding
import dialogs.InfoDialog
import app.model4.UserUpdatedEvent
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.faq.FrenchDriverBonusFAQActivity
import fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.swornstatementform.SwornStatementFormActivity
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatedriverlicense.ValidateDriverLicenseActivity
import java.util.Calendar
import java.util.Date
import app.model.FrenchDriverBonus
import org.json.JSONObject
import app.util.DateUtils
import app.util.ImageUtils
import app.util.InstanceHolder
import viewmodel.FrenchDriverBonusViewModel
import app.ui.base.getBaseViewModel
import app.ui.base.setBaseViewModel


// The views of section_bonus under the names this screen gives them: the top section, the
// label row, the two carpool counters, the info footer and the summary at the bottom.
private val SectionBonusBinding.sectionDescriptionView get() = bonusAidDescriptionView
private val SectionBonusBinding.topLayout get() = bonusAidTopLayout
private val SectionBonusBinding.driverLicenseMenuButton get() = helpButton
private val SectionBonusBinding.labelDescriptionView get() = lblPrenomHint
private val SectionBonusBinding.iconView get() = lblPrenomHintField
private val SectionBonusBinding.labelView get() = lblVersionBuildContinue
private val SectionBonusBinding.firstCarpoolCountView get() = lnCaptcha
private val SectionBonusBinding.secondCarpoolCountView get() = lnNom
private val SectionBonusBinding.tertiaryButton get() = bonusActionButton
private val SectionBonusBinding.smallLabelDescriptionView get() = infoSmallDescriptionView
private val SectionBonusBinding.footerLayout get() = infoLayout
private val SectionBonusBinding.footerDescriptionView get() = infoDescriptionView
private val SectionBonusBinding.bottomLayout get() = summaryLayout
private val SectionBonusBinding.bottomDescriptionView get() = summaryDescriptionView
private val SectionBonusBinding.bottomIconView get() = summaryIcon
private val SectionBonusBinding.bottomLabelView get() = summaryLabel

@AndroidEntryPoint
class FrenchDriverBonusFragment : Hilt_FrenchDriverBonusFragment(), View.OnClickListener, MenuProvider {

    /**
     * Builds the fragment with comeFrom stored under "come_from" in its arguments, where
     * observeBonusState reads it back; arguments survive recreation, unlike constructor
     * parameters.
     */
    companion object FragmentFactory {
        fun create(comeFrom: String?) = FrenchDriverBonusFragment().apply {
            arguments = Bundle().apply {
                putString("come_from", comeFrom)
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws a NullPointerException
     * outside that window, which is why every observer is tied to viewLifecycleOwner.
     */
    private var _binding: SectionBonusBinding? = null
    private val binding: SectionBonusBinding
        get() = _binding!!
    private lateinit var frenchDriverBonusViewModel: FrenchDriverBonusViewModel

    /**
     * Contributes no items of its own; onMenuItemSelected reacts to the two action ids and reports
     * every selection as handled.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) =
        Unit

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_validate_profile -> startActivity(
                Intent(
                    requireContext(),
                    ValidateDriverLicenseActivity::class.java
                )
            )
            R.id.action_import_statement -> startActivity(
                Intent(
                    requireContext(),
                    SwornStatementFormActivity::class.java
                )
            )
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SectionBonusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast requires the host activity to implement MenuHost; the provider follows the view
        // lifecycle, active only while RESUMED and removed when the view is destroyed.
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MenuHost).addMenuProvider(
            this,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        // The model is scoped to this fragment, so it survives configuration changes; it is handed
        // to the base class and read back with a cast that must match the type created here.
        setBaseViewModel(ViewModelProvider(this).get(FrenchDriverBonusViewModel::class.java))
        frenchDriverBonusViewModel = getBaseViewModel() as FrenchDriverBonusViewModel
        // Observers are registered before the click listeners, but LiveData delivers only once the
        // view lifecycle starts, after this method returns; so setOnClickListener, which makes
        // each view clickable, runs first and the observers' isClickable settings win.
        observeViewModel()
        observeViewModelState()
        observeBonusState()

        binding.firstCarpoolCountView.setOnClickListener(this)
        binding.secondCarpoolCountView.setOnClickListener(this)
        binding.contentLayout.setOnClickListener(this)
        binding.driverLicenseMenuButton.setOnClickListener(this)
        binding.bottomLayout.setOnClickListener(this)
        binding.tertiaryButton.setOnClickListener(this)
        frenchDriverBonusViewModel.loadData(false, true)
    }

    /**
     * Insurance data drives every update below; without it the two tappable rows are made
     * non-clickable and all other views keep whatever they last showed.
     */
    private fun observeViewModelState() {
        frenchDriverBonusViewModel.userMe.observe(
            viewLifecycleOwner,
            { user ->
                if (user.insurance == null) {
                    binding.contentLayout.isClickable = false
                    binding.bottomLayout.isClickable = false
                } else {
                    // Re-read with ?.let because Kotlin cannot smart-cast the property after the
                    // null check; the banner is set before the top section, both from the same
                    // insurance object.
                    user.insurance?.let {
                        // Both counters take the shared ridesCount; the first gets 1 and no
                        // deadline, the second 10 plus the ride deadline, which setCarpoolState
                        // interprets.
                        binding.firstCarpoolCountView.setCarpoolState(it.bonusOneState, it.ridesCount, 1)
                        binding.secondCarpoolCountView.setCarpoolState(
                            it.bonusTwoState,
                            it.ridesCount,
                            10,
                            it.ridesCountDeadline
                        )
                        updateBanner(it, user.identityStatus)
                        updateBonusSection(
                            it, user.identityStatus, user.refusalReason,
                            it.ridesCountDeadline
                        )
                    }
                }
            }
        )
    }

    /**
     * Dispatches on view id, so each listened view needs a distinct id; an id that matches no
     * branch does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Both counters open the same dialog; the tag is the literal string "javaClass".
            binding.firstCarpoolCountView.id, binding.secondCarpoolCountView.id -> {
                InfoDialog
                    .factory.create(
                        R.string.how_it_works,
                        R.string.you_can_get_20percent,
                        false
                    )
                    .show(childFragmentManager, "javaClass")
            }
            binding.tertiaryButton.id -> {
                startActivity(Intent(activity, FrenchDriverBonusFAQActivity::class.java))
            }
            // updateLicenseState leaves contentLayout clickable only for none and refused, so taps
            // normally come from those two; any status but none, including a null userMe value,
            // opens the update menu anchored on the menu button rather than on the tapped row.
            binding.contentLayout.id -> {
                when (frenchDriverBonusViewModel.userMe.value?.identityStatus) {
                    UserMeBean.KycStatus.none -> {
                        startActivity(
                            Intent(
                                requireContext(),
                                ValidateDriverLicenseActivity::class.java
                            )
                        )
                    }
                    else -> {
                        showMenu(binding.driverLicenseMenuButton)
                    }
                }
            }
            binding.driverLicenseMenuButton.id -> {
                showMenu(v)
            }
            // Reachable only while bottomLayout is clickable, which updateBonusRides sets only for
            // the missing sworn statement state.
            binding.bottomLayout.id -> {
                startActivity(
                    Intent(
                        requireContext(),
                        SwornStatementFormActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * Sends one analytics event per emission of bonus, including a null one and the last value
     * redelivered when a new view starts observing.
     */
    private fun observeBonusState() {
        frenchDriverBonusViewModel.bonus.observe(viewLifecycleOwner, { bonus ->
            val json = JSONObject().apply {
                // org.json removes the key when the value is null, so a missing come_from argument
                // leaves no come_from field rather than a null one.
                put("come_from", arguments?.getString("come_from"))
                bonus?.let {
                    put("bonus_rides_count", bonus.ridesCount)
                    put("is_eligible", bonus.isEligible)
                    put("bonus_one", bonus.bonusOneState)
                    put("bonus_two", bonus.bonusTwoState)
                }
            }
            analyticsManager.trackActionEvent(
                "click_french_driver_bonus",
                json
            )
        })
    }

    /**
     * Branches are checked in order and the first match wins: ineligibility with a reason, then
     * bonus one in warning, then bonus one waiting, then bonus two waiting; for example, with both
     * bonuses waiting the bonus one message shows. Any case with no message hides the footer.
     */
    private fun updateBanner(bonus: FrenchDriverBonus, licenseState: UserMeBean.KycStatus?) {
        when {
            // A null or blank reason skips this branch even when not eligible, so the state
            // branches below decide.
            !bonus.isEligible && bonus.notEligibleReason.isNullOrBlank().not() -> {
                showBanner(
                    R.color.grapefruit_red,
                    R.drawable.ic_warning_grapefruit_red,
                    R.string.not_eligible,
                    bonus.notEligibleReason
                )
            }
            bonus.bonusOneState == FrenchDriverBonus.BonusState.warning -> {
                // A null license state counts as not validated here and gives the first message.
                when (licenseState != UserMeBean.KycStatus.validated) {
                    true -> {
                        showBanner(
                            R.color.sunflower_yellow,
                            R.drawable.ic_info_sunflower_yellow,
                            R.string.importing_the_sworn_statement_required,
                            null
                        )
                    }
                    false -> {
                        when (bonus.swornStatement != FrenchDriverBonus.StatementState.validated) {
                            true -> {
                                showBanner(
                                    R.color.sunflower_yellow,
                                    R.drawable.ic_info_sunflower_yellow,
                                    R.string.importing_the_sworn_statement_required_2,
                                    null
                                )
                            }
                            else -> binding.footerLayout.isVisible = false
                        }
                    }
                }
            }
            bonus.bonusOneState == FrenchDriverBonus.BonusState.waiting -> {
                // not_available selects waiting_for_bonus; every other statement state, null
                // included, selects waiting_for_other_drivers.
                when (bonus.swornStatement == FrenchDriverBonus.StatementState.not_available) {
                    true -> {
                        showBanner(
                            R.color.sunflower_yellow,
                            R.drawable.ic_info_grey_sunflower_yellow,
                            R.string.waiting_for_bonus,
                            null
                        )
                    }
                    else -> {
                        showBanner(
                            R.color.sunflower_yellow,
                            R.drawable.ic_info_grey_sunflower_yellow,
                            R.string.waiting_for_other_drivers,
                            null
                        )
                    }
                }
            }
            bonus.bonusTwoState == FrenchDriverBonus.BonusState.waiting -> {
                showBanner(
                    R.color.sunflower_yellow,
                    R.drawable.ic_info_grey_sunflower_yellow,
                    R.string.waiting_for_bonus,
                    null
                )
            }
            else -> binding.footerLayout.isVisible = false
        }
    }

    /**
     * Shows the footer and restyles it for one banner: border color, left icon, title and an
     * optional subtitle line that stays hidden when subtitle is null; an empty string would still
     * be shown.
     */
    private fun showBanner(
        @ColorRes borderColor: Int,
        @DrawableRes icon: Int,
        @StringRes title: Int,
        subtitle: String?
    ) {
        binding.footerLayout.isVisible = true

        // The footer background must be a LayerDrawable whose first layer is a GradientDrawable,
        // or these casts throw ClassCastException; only that layer's 3dp stroke is recolored.
        val transitionBgDrawable: LayerDrawable =
            binding.footerLayout.background as LayerDrawable

        val shape: GradientDrawable = transitionBgDrawable.getDrawable(0) as GradientDrawable
        shape.setStroke(
            ImageUtils.dpToPx(3, requireContext()),
            ContextCompat.getColor(requireContext(), borderColor)
        )

        val iconDrawable = ContextCompat.getDrawable(requireContext(), icon)
        // setCompoundDrawables uses the drawable's existing bounds, unlike the intrinsic-bounds
        // variant, so they are set here to 80 by 80 raw pixels, not scaled by density.
        iconDrawable?.setBounds(0, 0, 80, 80)
        binding.footerDescriptionView.setCompoundDrawables(iconDrawable, null, null, null)

        binding.footerDescriptionView.text = getString(title)

        if (subtitle != null) {
            binding.smallLabelDescriptionView.isVisible = true
            binding.smallLabelDescriptionView.text = subtitle
        } else {
            binding.smallLabelDescriptionView.isVisible = false
        }
    }

    /**
     * Uses the same ineligibility test as updateBanner's first branch; in that case the top
     * section is hidden and its rows are not refreshed, keeping their last content for when it
     * reappears.
     */
    private fun updateBonusSection(
        bonus: FrenchDriverBonus,
        licenseState: UserMeBean.KycStatus?,
        refusalReason: String?,
        bonusDeadline: Date?
    ) {
        if (!bonus.isEligible && bonus.notEligibleReason.isNullOrBlank().not()) {
            binding.topLayout.isVisible = false
        } else {
            updateDeadline(licenseState, bonus.swornStatement, bonusDeadline)
            updateLicenseState(licenseState, refusalReason)
            updateBonusRides(bonus, licenseState)
            binding.topLayout.isVisible = true
        }
    }

    /**
     * Hidden once both license and sworn statement are validated, or when there is no deadline;
     * otherwise shows the deadline pushed six months later.
     */
    private fun updateDeadline(
        licenseState: UserMeBean.KycStatus?,
        importState: FrenchDriverBonus.StatementState?,
        bonusDeadline: Date?
    ) {
        if ((licenseState == UserMeBean.KycStatus.validated &&
                    importState == FrenchDriverBonus.StatementState.validated) ||
            bonusDeadline == null
        ) {
            binding.sectionDescriptionView.isVisible = false
        } else {
            val deadline: Calendar = Calendar.getInstance()
            deadline.time = bonusDeadline
            // Calendar clamps the day when the target month is shorter: day 31 plus six months
            // into a 30-day month becomes day 30, not the first of the following month.
            deadline.add(Calendar.MONTH, 6)
            binding.sectionDescriptionView.text = getString(
                R.string.to_be_sure_of_your_bonus,
                DateUtils.formatNumericDate(requireContext(), deadline.time)
            )
            binding.sectionDescriptionView.isVisible = true
        }
    }

    /**
     * Sets icon, label, description, menu button and row clickability together for each status;
     * only none and refused leave the row clickable, and only refused shows the menu button. A
     * null or unlisted status changes nothing, so the views keep the previous status's look.
     */
    private fun updateLicenseState(licenseState: UserMeBean.KycStatus?, refusalReason: String?) {
        when (licenseState) {
            UserMeBean.KycStatus.none -> {
                binding.iconView.setImageResource(R.drawable.ic_checkbox_bg)
                binding.labelView.text = getString(R.string.driver_license)
                binding.labelDescriptionView.isVisible = false
                binding.driverLicenseMenuButton.isVisible = false
                binding.contentLayout.isClickable = true
            }
            UserMeBean.KycStatus.validation_asked -> {
                binding.iconView.setImageResource(R.drawable.ic_clock)
                binding.labelView.text = getString(R.string.license_validation_in_progress)
                binding.labelDescriptionView.text =
                    getString(R.string.license_validation_in_progress_description)
                // The color is set each time because the same description view turns red for
                // refused.
                binding.labelDescriptionView.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.sunflower_yellow
                    )
                )
                binding.labelDescriptionView.isVisible = true
                binding.driverLicenseMenuButton.isVisible = false
                binding.contentLayout.isClickable = false
            }
            UserMeBean.KycStatus.validated -> {
                binding.iconView.setImageResource(R.drawable.ic_done)
                binding.labelView.text = getString(R.string.license_is_valid)
                binding.labelDescriptionView.isVisible = false
                binding.driverLicenseMenuButton.isVisible = false
                binding.contentLayout.isClickable = false
            }
            UserMeBean.KycStatus.refused -> {
                binding.iconView.setImageResource(R.drawable.ic_warning_grapefruit_red)
                binding.labelView.text = getString(R.string.your_license_is_not_valid)
                // An empty or blank reason hides the description instead of showing an empty red
                // line.
                if (refusalReason.isNullOrBlank().not()) {
                    binding.labelDescriptionView.text = refusalReason
                    binding.labelDescriptionView.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.grapefruit_red
                        )
                    )
                    binding.labelDescriptionView.isVisible = true
                } else {
                    binding.labelDescriptionView.isVisible = false
                }
                binding.driverLicenseMenuButton.isVisible = true
                binding.contentLayout.isClickable = true
            }
            else -> Unit
        }
    }

    /**
     * Resets alpha and colors first because not_available greys them and validation_asked turns
     * the description yellow; without the reset, a later state would inherit those looks. A null
     * or unlisted state gets only this reset.
     */
    private fun updateBonusRides(bonus: FrenchDriverBonus, licenseState: UserMeBean.KycStatus?) {
        binding.bottomIconView.alpha = 1.0F
        val colorValueValid: Int = ContextCompat.getColor(requireContext(), R.color.liquorice)
        binding.bottomLabelView.setTextColor(colorValueValid)
        binding.bottomDescriptionView.setTextColor(colorValueValid)
        when (bonus.swornStatement) {
            FrenchDriverBonus.StatementState.not_available -> {
                binding.bottomIconView.alpha = 0.5F
                val colorValueGrey: Int = ContextCompat.getColor(requireContext(), R.color.grey)
                binding.bottomLabelView.setTextColor(colorValueGrey)
                binding.bottomDescriptionView.setTextColor(colorValueGrey)
                binding.bottomIconView.setImageResource(R.drawable.ic_checkbox_bg)
                binding.bottomLabelView.text = getString(R.string.sworn_statement)
                // Picks the message in order: fewer than one ride (ridesCount 0 or negative) gives
                // the rides message whatever the license; otherwise a validated license gives
                // signature_is_required and any other status, null included, the license
                // validation message.
                binding.bottomDescriptionView.text =
                    getString(
                        if (bonus.ridesCount < 1) R.string.you_must_be_ddp_rides_to_import_sworn_statement
                        else when (licenseState == UserMeBean.KycStatus.validated) {
                            false -> R.string.import_your_ddp_validation_is_required
                            true -> R.string.signature_is_required
                        }
                    )
                binding.bottomDescriptionView.isVisible = true
                binding.bottomLayout.isClickable = false
            }
            // The only state that makes the row clickable, which opens the sworn statement form
            // from onClick.
            FrenchDriverBonus.StatementState.missing -> {
                binding.bottomIconView.setImageResource(R.drawable.ic_checkbox_bg)
                binding.bottomLabelView.text = getString(R.string.sworn_statement)
                binding.bottomDescriptionView.isVisible = false
                binding.bottomLayout.isClickable = true
            }
            FrenchDriverBonus.StatementState.validation_asked -> {
                binding.bottomDescriptionView.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.sunflower_yellow)
                )
                binding.bottomIconView.setImageResource(R.drawable.ic_clock)
                binding.bottomLabelView.text = getString(R.string.sworn_statement_submitted)
                binding.bottomDescriptionView.text =
                    getString(R.string.sworn_statement_submitted_description)
                binding.bottomDescriptionView.isVisible = true
                binding.bottomLayout.isClickable = false
            }
            FrenchDriverBonus.StatementState.validated -> {
                binding.bottomIconView.setImageResource(R.drawable.ic_done)
                binding.bottomIconView.alpha = 1.0F
                binding.bottomLabelView.text = getString(R.string.sworn_statement_is_signed)
                binding.bottomDescriptionView.isVisible = false
                binding.bottomLayout.isClickable = false
            }
            else -> Unit
        }
    }

    /**
     * Adds the update item only when anchored on the license menu button, which is also the anchor
     * onClick passes for taps on contentLayout; any other anchor gets no items.
     */
    private fun showMenu(anchor: View) {
        val popupMenu = PopupMenu(requireContext(), anchor)
        when (anchor.id) {
            binding.driverLicenseMenuButton.id -> {
                popupMenu.menu
                    .add(Menu.NONE, R.id.action_update_license, Menu.NONE, context?.getString(R.string.update))
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
            }
        }
        // Acts only on the update item but reports every click as handled.
        popupMenu.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_update_license) {
                startActivity(
                    Intent(
                        requireContext(),
                        ValidateDriverLicenseActivity::class.java
                    )
                )
            }
            true
        }
        popupMenu.show()
    }

    /**
     * Reloads on every resume and subscribes to the event bus; the registration lasts until
     * onStop, so events still arrive while paused. An IllegalArgumentException from register is
     * swallowed.
     */
    override fun onResume() {
        super.onResume()
        frenchDriverBonusViewModel.loadData(true)
        try {
            InstanceHolder.instance.register(this)
        } catch (e: IllegalArgumentException) {
            // Registration errors are ignored
        }
    }

    /**
     * Unregisters before super.onStop; an IllegalArgumentException from the bus is swallowed so
     * stopping continues.
     */
    override fun onStop() {
        try {
            InstanceHolder.instance.unregister(this)
        } catch (e: IllegalArgumentException) {
            // Unregistration errors are ignored
        }
        super.onStop()
    }

    @Suppress("unused", "UnusedParameter")
    @Subscribe
    fun onUserUpdatedEvent(event: UserUpdatedEvent) {
        activity?.runOnUiThread { frenchDriverBonusViewModel.loadData(false) }
    }
}
