/*
 * Shows a form where the user picks a start and end month and year from popup menus, stores each
 * choice in a DateRangeViewModel and submits the range when the primary button is clicked.
 * onViewCreated wires up the four pickers, the button and the view model, then loads the user so
 * that the phone number can fill the body text. The shared listener classes tell the start and end
 * pickers apart by comparing the field they were given with the binding's first or third field.
 * When onDataLoaded runs, a confirmation dialog is shown, and closing it finishes the host
 * activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.proofgenerator

import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FormBinding
import fr.belsavel.belsavel.R
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject
import app.util.DatePickerTrigger
import app.util.showPopupMenu
import app.daterange.DateRangeViewModel
import app.util.DialogStyler
import app.util.LocaleManager
import app.util.StringUtils

/**
 * The fragment allowing a user to generate a proof for a
 * period of time specified by the user.
 */

@AndroidEntryPoint
class ProofGeneratorFragment : Hilt_ProofGeneratorFragment(), View.OnClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView, so the view is not held after it is
     * destroyed.
     */
    private var binding: FormBinding? = null

    @Inject lateinit var languageUtils: LocaleManager

    /**
     * Assigned near the end of onViewCreated; the listeners read it through the fragment when an
     * item is selected, not when they are built.
     */
    private lateinit var proofGeneratorViewModel: DateRangeViewModel
    private fun setupMonthPicker(
        text: TextInputEditText?
    ) {
        // Starting from today with the month forced to January, each pass adds one month, so the
        // twelve labels run from January to December in the user's locale.
        val date = Calendar.getInstance()
        date[Calendar.MONTH] = Calendar.JANUARY
        val monthMenuItems = ArrayList<Pair<Pair<String, Drawable?>, Any>>()
        val monthsOfYear = 12
        for (i in 1..monthsOfYear) {
            val month = StringUtils.capitalize(
                date.getDisplayName(
                    Calendar.MONTH, Calendar.LONG, languageUtils.locale
                )
            )
            // The stored value is the 1-based month number i (January is 1), not Calendar's
            // 0-based month constant.
            val toAdd = Pair(
                Pair(month, null), i as Any
            )
            monthMenuItems.add(toAdd)
            date.add(Calendar.MONTH, 1)
        }
        // The listener receives the same list so that a selected item can be looked up by
        // position.
        DatePickerTrigger.showPopupMenu(
            activity,
            context,
            text,
            monthMenuItems,
            MonthMenuListener(text, this, monthMenuItems)
        )
    }

    private fun setupYearPicker(
        text: TextInputEditText?
    ) {
        val date = Calendar.getInstance()
        // With a current year Y, the menu lists Y−2, Y−1 and Y, oldest first.
        val minumYearsBackAcceptable = -2
        date.add(Calendar.YEAR, minumYearsBackAcceptable)
        val yearMenuItems = ArrayList<Pair<Pair<String, Drawable?>, Any>>()
        val yearsToShow = 3
        for (i in 0 until yearsToShow) {
            val year = date[Calendar.YEAR]
            // The label is the year as text, and the value is the same year as an Int.
            val toAdd = Pair(
                Pair(year.toString(), null), year as Any
            )
            yearMenuItems.add(toAdd)
            date.add(Calendar.YEAR, 1)
        }
        DatePickerTrigger.showPopupMenu(
            activity, context, text, yearMenuItems, YearMenuListener(text, this, yearMenuItems)
        )
    }

    private fun requireBinding(): FormBinding {
        // Throws if called before onCreateView or after onDestroyView.
        return binding!!
    }

    private class MonthMenuListener(
        private val text: TextInputEditText?,
        private val fragment: ProofGeneratorFragment,
        private val monthMenuItems: ArrayList<Pair<Pair<String, Drawable?>, Any>>
    ) : DatePickerTrigger.MenuItemListener {
        override fun onItemSelected(item: MenuItem) {
            // The first field holds the start month and the second holds the end month, so any
            // field other than the first counts as the end.
            val isFirstPicker = text == fragment.requireBinding().formFieldFirst.editText
            val proofGeneratorViewModel = fragment.proofGeneratorViewModel
            // The menu item id is used as the list index, so ids must match list positions; the
            // value is a month from 1 to 12.
            val value = monthMenuItems[item.itemId].second as Int
            if (isFirstPicker) {
                proofGeneratorViewModel.startMonth = value
            } else {
                proofGeneratorViewModel.endMonth = value
            }
        }
    }

    private class YearMenuListener(
        private val text: TextInputEditText?,
        private val fragment: ProofGeneratorFragment,
        private val yearMenuItems: ArrayList<Pair<Pair<String, Drawable?>, Any>>
    ) : DatePickerTrigger.MenuItemListener {
        override fun onItemSelected(item: MenuItem) {
            // The third field is the start year and the fourth is the end year.
            val isFirstPicker = text == fragment.requireBinding().formFieldThird.editText
            val proofGeneratorViewModel =
                fragment.proofGeneratorViewModel
            val value = yearMenuItems[item.itemId].second as Int
            if (isFirstPicker) {
                proofGeneratorViewModel.startYear = value
            } else {
                proofGeneratorViewModel.endYear = value
            }
        }
    }

    private fun observeProofDetails() {
        val proofGeneratorViewModel = proofGeneratorViewModel
        proofGeneratorViewModel.userLiveData.observe(viewLifecycleOwner) { user ->
            val phoneNumber = user?.phone
            // If the user or the phone is null, the body text is left as it was.
            if (phoneNumber != null) {
                requireBinding().bodyView.text = StringUtils.getBoldFormattedString(
                    requireContext(),
                    R.string.account_proof_generator_body,
                    phoneNumber
                )
            }
        }
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        // The phone shown in the message is read from the current LiveData value and may be null
        // if no user has loaded.
        val dialog = AlertDialog.Builder(activity)
            .setTitle(getString(R.string.account_proof_generator_confirmation_dialog_title))
            .setMessage(
                getString(
                    R.string.account_proof_generator_confirmation_dialog_body,
                    proofGeneratorViewModel.userLiveData.value?.phone
                )
            )
            .setPositiveButton(R.string.common_action_plain_close) { _, _ ->
                // Closes the activity running this fragment
                activity?.finish()
            }
            .create()
        dialog.show()
        // Styling is applied after show().
        DialogStyler.styleDialog(activity, dialog)
    }

    override fun onClick(v: View?) {
        // The fragment listens only to the primary button, but the id check keeps other views from
        // triggering a submit.
        if (v?.id == requireBinding().primaryButton.id) {
            proofGeneratorViewModel.submitDateRange()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment system adds the returned root to the
        // container itself.
        binding = FormBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup the month pickers
        setupMonthPicker(requireBinding().formFieldFirst.editText)
        setupMonthPicker(requireBinding().formFieldSecond.editText)

        // Setup the year pickers
        setupYearPicker(requireBinding().formFieldThird.editText)
        setupYearPicker(requireBinding().formFieldFourth.editText)

        // Setup the action for submitting
        requireBinding().primaryButton.setOnClickListener(this)

        // Setup the view model
        baseViewModel = ViewModelProvider(this).get(
            DateRangeViewModel::class.java
        )
        // The same instance is kept under both names, and the cast holds because the provider was
        // asked for a DateRangeViewModel.
        proofGeneratorViewModel = baseViewModel as DateRangeViewModel

        // Force load user
        proofGeneratorViewModel.loadUser()

        // Observe details and load data
        observeViewModel()
        // Both observers use the view's lifecycle, so they stop when the view is destroyed and the
        // binding is cleared.
        observeProofDetails()
    }

    /**
     * Factory for instantiating fragment.
     */
    companion object {
        /**
         * Creates new instance of [ProofGeneratorFragment]
         *
         * @return The new instance of [ProofGeneratorFragment]
         */
        fun newInstance(): ProofGeneratorFragment {
            // No arguments bundle is set; all input comes from the form.
            return ProofGeneratorFragment()
        }
    }
}
