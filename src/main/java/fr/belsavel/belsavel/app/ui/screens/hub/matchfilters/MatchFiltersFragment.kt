/*
 * Edits the user's match filters. Switches and two toggle groups are filled from the view model's
 * current user, read back into a FilterValues when the primary button is pressed, and saved only
 * when they differ from the stored values. The view model is created in onViewCreated and must
 * exist before any observer or collectFilters runs, since all of them reach it through a lateinit
 * field. After a save, onDataLoaded logs the computed changes and closes the screen, while a click
 * with nothing changed closes it at once. The binding lives only between onCreateView and
 * onDestroyView, and every view access goes through requireBinding.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.matchfilters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import partner.filter.MatchFilterViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ride.LocalStorage
import app.ride.SyncService
import app.ui.binding.SettingsBinding
import partner.filter.FilterValues
import fr.belsavel.belsavel.R
import javax.inject.Inject
import app.data.models.UserMeBean
import app.data.models.UserProfile

@AndroidEntryPoint
class MatchFiltersFragment : Hilt_MatchFiltersFragment(), View.OnClickListener {
    @Inject
    lateinit var syncService: SyncService

    /**
     * Non-null only while the view exists; onDestroyView clears it so the fragment keeps no views
     * after they are torn down.
     */
    private var binding: SettingsBinding? = null
    /**
     * Throws a NullPointerException when called outside the view's lifetime, for example from a
     * callback that arrives after onDestroyView.
     */
    private fun requireBinding(): SettingsBinding {
        return binding!!
    }
    private lateinit var matchFiltersViewModel: MatchFilterViewModel

    @Inject
    lateinit var userMeRepository: LocalStorage

    private fun collectFilters(): FilterValues {
        val currentUser = matchFiltersViewModel.currentUser.value

        // A male user's same-gender choice is on thirdSwitch and everyone else's is on
        // secondSwitch, matching the switch updateGenderSection fills for that gender; a null user
        // also falls through to secondSwitch.
        val genderFilter = if (currentUser?.gender == UserProfile.Gender.male) requireBinding().thirdSwitch.isChecked else requireBinding().secondSwitch.isChecked
        val limitToEmployeesFilter = requireBinding().firstSwitch.isChecked
        val limitToNonStudentFilter = requireBinding().fourthSwitch.isChecked

        val walkLevel = run {
            // sixthButton maps to very_low and fourthButton to low; any other id, including
            // fifthButton or no selection at all, gives normal.
            when (requireBinding().secondToggleGroup.checkedButtonId) {
                requireBinding().sixthButton.id -> UserMeBean.WalkLevel.very_low
                requireBinding().fourthButton.id -> UserMeBean.WalkLevel.low
                else -> UserMeBean.WalkLevel.normal
            }
        }

        val detour = run {
            // Same scheme as the walk level: thirdButton is very_low, firstButton is low, and
            // anything else is normal.
            when (requireBinding().toggleGroup.checkedButtonId) {
                requireBinding().thirdButton.id -> UserMeBean.DetourLevel.very_low
                requireBinding().firstButton.id -> UserMeBean.DetourLevel.low
                else -> UserMeBean.DetourLevel.normal
            }
        }

        return FilterValues(
            limitToSameGender = genderFilter,
            limitToEmployees = limitToEmployeesFilter,
            limitToNonStudent = limitToNonStudentFilter,
            walkLevel = walkLevel,
            detourLevel = detour
        )
    }

    override fun onClick(v: View) {
        if (v.id == requireBinding().primaryButton.id) {
            val filterChanges = collectFilters()
            // Only save when something differs from the current filters
            if (matchFiltersViewModel.buildFilterChanges(filterChanges).length() != 0) {
                // Unlike the else branch, this one leaves the activity open.
                matchFiltersViewModel.saveFilterValues(filterChanges)
            } else {
                activity?.finish()
            }
        }
    }

    // Only the same-gender switch matching the user's gender stays usable
    private fun updateGenderSection(filters: Pair<UserProfile.Gender?, Boolean>) {
        // A null gender is treated as unknown, so it takes the else branch, where both same-gender
        // switches are disabled.
        val gender = filters.first ?: UserProfile.Gender.unknown
        val filterValue = filters.second
        // For female users, secondSwitch shows the value and thirdSwitch is disabled; for male
        // users it is the reverse; for diverse and unknown, both are disabled and only the
        // description texts differ.
        when (gender) {
            UserProfile.Gender.female -> {
                requireBinding().fourthDescription.text = getString(R.string.non_student_filter_value)
                requireBinding().secondSwitch.isChecked = filterValue
                requireBinding().fourthLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
                requireBinding().sixthDescription.text = getString(R.string.employees_filter_value)
                requireBinding().sixthDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
                requireBinding().thirdSwitch.isEnabled = false
            }
            UserProfile.Gender.male -> {
                requireBinding().thirdLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
                requireBinding().fourthDescription.text = getString(R.string.warning_filter_value)
                requireBinding().fourthDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
                requireBinding().secondSwitch.isEnabled = false
                requireBinding().sixthDescription.text = getString(R.string.non_employees_filter_value)
                requireBinding().thirdSwitch.isChecked = filterValue
            }
            else -> {
                requireBinding().thirdLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
                // Diverse reuses the warning and employees texts, while unknown gets its own
                // unknown-gender texts.
                requireBinding().fourthDescription.text = getString(if (gender == UserProfile.Gender.diverse) R.string.warning_filter_value else R.string.unknown_gender_filter_value)
                requireBinding().fourthDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
                requireBinding().secondSwitch.isEnabled = false
                requireBinding().fourthLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
                requireBinding().sixthDescription.text = getString(if (gender == UserProfile.Gender.diverse) R.string.employees_filter_value else R.string.unknown_gender_secondary_filter_value)
                requireBinding().sixthDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
                requireBinding().thirdSwitch.isEnabled = false
            }
        }
    }

    private fun observeFlags() {
        // Each emission disables firstSwitch, which is the employees filter read by
        // collectFilters, and shows the permission text, whatever the emitted value is; nothing in
        // this fragment re-enables it.
        matchFiltersViewModel.emptyLiveData.observe(viewLifecycleOwner) { state ->
            requireBinding().thirdDescription.text = getString(R.string.permission_filter_value)
            requireBinding().thirdDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
            requireBinding().secondLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
            requireBinding().firstSwitch.isEnabled = false
        }
    }

    private fun observeFilterState() {
        // Runs again on every currentUser emission, overwriting any unsaved edits on the switches
        // and toggle groups with the stored values.
        matchFiltersViewModel.currentUser.observe(viewLifecycleOwner) { userBean ->
            updateGenderSection(Pair(userBean.gender, userBean.isEmailVerified))
            requireBinding().firstSwitch.isChecked = userBean.isPremium
            requireBinding().fourthSwitch.isChecked = userBean.isIdentityVerified
            // Inverse of collectFilters: very_low checks sixthButton, low checks fourthButton, and
            // every other level checks fifthButton, which collectFilters reads back as normal.
            when (userBean.walkLevel) {
                UserMeBean.WalkLevel.very_low -> requireBinding().secondToggleGroup.check(requireBinding().sixthButton.id)
                UserMeBean.WalkLevel.low -> requireBinding().secondToggleGroup.check(requireBinding().fourthButton.id)
                else -> requireBinding().secondToggleGroup.check(requireBinding().fifthButton.id)
            }
            // very_low checks thirdButton, low checks firstButton, and any other level checks
            // secondButton, which is read back as normal.
            when (userBean.detourLevel) {
                UserMeBean.DetourLevel.very_low -> requireBinding().toggleGroup.check(requireBinding().thirdButton.id)
                UserMeBean.DetourLevel.low -> requireBinding().toggleGroup.check(requireBinding().firstButton.id)
                else -> requireBinding().toggleGroup.check(requireBinding().secondButton.id)
            }
        }
    }

    // Logs the filter changes and closes the screen
    override fun onDataLoaded() {
        super.onDataLoaded()
        // The changes are recomputed from the current controls against the view model's values and
        // sent as the event payload before the activity closes.
        val changes = matchFiltersViewModel.buildFilterChanges(collectFilters())
        analyticsManager.trackActionEvent("update_match_filters", changes)
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = SettingsBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here makes later requireBinding calls fail instead of touching
        // views from a destroyed hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment, so it survives configuration changes; it is
        // stored in baseViewModel for the base class and cast once for typed access.
        baseViewModel = ViewModelProvider(this).get(MatchFilterViewModel::class.java)
        matchFiltersViewModel = baseViewModel as MatchFilterViewModel

        requireBinding().primaryButton.setOnClickListener(this)
        // Observers attach after the view model is assigned, because each one reads the lateinit
        // field, and before refreshMatches is requested.
        observeViewModel()
        observeFilterState()
        observeFlags()

        matchFiltersViewModel.refreshMatches()
    }

    companion object {
        fun create(): MatchFiltersFragment {
            return MatchFiltersFragment()
        }
    }
}
