/*
 * Lets the user pick the start and end dates of a pause period, submit it, or remove an existing
 * one. onViewCreated attaches DatePickerTrigger to both date fields, gets PauseEditViewModel,
 * starts its load and observes the current user to prefill the dates. Each picked date is
 * truncated to the day and written straight into the ViewModel's startDate or endDate. The primary
 * button submits, and the secondary button asks for confirmation before calling confirm. When
 * onDataLoaded is called back, it logs an analytics event, shows a summary toast and closes the
 * activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.pauseedit

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PauseEditBinding
import dialogs.DateSelectorDialog
import fr.belsavel.belsavel.R
import app.ui.base.ScreenFragment as BaseFragment
import app.callbacks2.DialogListener
import org.json.JSONObject
import app.data.models.UserMeBean
import app.util.DateUtils
import app.util.DatePickerTrigger
import app.util.DialogStyler
import app.util.ToastStyler
import viewmodel.PauseEditViewModel
import java.util.Date

@AndroidEntryPoint
class PauseEditFragment :
    Hilt_PauseEditFragment(),
    View.OnClickListener,
    DatePickerTrigger.FieldClickListener {
    private lateinit var pauseEditViewModel: PauseEditViewModel
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: PauseEditBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PauseEditBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep destroyed views alive.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        DatePickerTrigger.attach(activity, requireBinding().secondField.editText, this)
        DatePickerTrigger.attach(activity, requireBinding().firstField.editText, this)
        requireBinding().secondaryButton.setOnClickListener(this)
        requireBinding().primaryButton.setOnClickListener(this)
        // Stored in the inherited baseViewModel as well as in the typed field below.
        baseViewModel = ViewModelProvider(this).get(PauseEditViewModel::class.java)
        pauseEditViewModel = baseViewModel as PauseEditViewModel
        // The observers are attached right after this call; LiveData still hands them its latest
        // value when they start observing.
        pauseEditViewModel.load()
        observeViewModel()
        observeUser()
    }

    override fun onClick(v: View) {
        // Buttons are told apart by id: secondary removes the pause after a confirmation, primary
        // submits the chosen dates.
        if (v.id == requireBinding().secondaryButton.id) {
            showConfirmDialog()
        } else if (v.id == requireBinding().primaryButton.id) {
            pauseEditViewModel.submit()
        }
    }

    override fun onFieldClick(editText: TextInputEditText) {
        // secondField edits the start date and firstField the end date, despite their names.
        if (editText == requireBinding().secondField.editText) {
            val datePickerDialog =
                DateSelectorDialog.factory.newInstance(
                    pauseEditViewModel.startDate ?: Date(),
                    false,
                    Date(),
                )
            datePickerDialog.show(childFragmentManager, "datePicker")
            datePickerDialog.setListener(
                object : DialogListener {
                    override fun onConfirm() {
                        val startDate = datePickerDialog.selectedDate
                        // A null selection stores null; otherwise the time of day is dropped, so
                        // the range compares whole days.
                        pauseEditViewModel.startDate = startDate?.let { DateUtils.truncateToDay(it) }
                        displayDate(requireBinding().secondField.editText, startDate)
                    }
                },
            )
        } else if (editText == requireBinding().firstField.editText) {
            // The end picker opens on the current end date, else the start date, else today, so a
            // fresh end date starts from the chosen start.
            val startDate =
                pauseEditViewModel.endDate ?: pauseEditViewModel.startDate ?: Date()
            val datePicker = DateSelectorDialog.factory.newInstance(startDate, false, Date())
            datePicker.show(childFragmentManager, "datePicker")
            datePicker.setListener(
                object : DialogListener {
                    override fun onConfirm() {
                        val date = datePicker.selectedDate
                        pauseEditViewModel.endDate = date?.let { DateUtils.truncateToDay(it) }
                        displayDate(requireBinding().firstField.editText, date)
                    }
                },
            )
        }
    }

    /**
     * Records the new state with "from" set to "account" before building the user message.
     */
    override fun onDataLoaded() {
        val json = JSONObject()
        json.put("state", pauseEditViewModel.state)
        json.put("from", "account")
        analyticsManager.trackActionEvent("update_vacation_mode", json)
        var msg: String? = null
        // With a period selected, both dates are formatted into the message; otherwise a fixed
        // no-period text is used.
        if (pauseEditViewModel.isPeriodSelected) {
            activity?.let { activity ->
                msg =
                    activity.getString(
                        R.string.account_vacation_message_period,
                        DateUtils.formatShortDate(requireContext(), pauseEditViewModel.startDate),
                        DateUtils.formatShortDate(requireContext(), pauseEditViewModel.endDate),
                    )
            }
        } else {
            val activity: FragmentActivity? = activity
            if (activity != null) {
                msg = activity.getString(R.string.account_vacation_message_no_period)
            }
        }
        val toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
        ToastStyler.styleToast(toast).show()
        // Closes the screen once the result has been shown.
        activity?.finish()
    }

    private fun showConfirmDialog() {
        // Yes calls confirm on the ViewModel; No only dismisses the dialog.
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.account_remove_vacation_message)
            .setPositiveButton(R.string.action_yes) { _, _ -> pauseEditViewModel.confirm() }
            .setNegativeButton(R.string.action_no) { dialog, _ -> dialog.dismiss() }
        val dialog = builder.create()
        dialog.show()
        DialogStyler.styleDialog(context, dialog)
    }

    private fun requireBinding(): PauseEditBinding {
        // Valid only while the view exists; outside that window the !! throws.
        return binding!!
    }

    private fun displayDate(
        editText: TextInputEditText,
        date: Date?,
    ) {
        val text = DateUtils.formatLongDate(requireContext(), date)
        editText.setText(text)
    }

    companion object {
        fun newInstance(): PauseEditFragment {
            return PauseEditFragment()
        }
    }

    private fun observeUser() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and resume with
        // the new view.
        pauseEditViewModel.userMe.observe(viewLifecycleOwner, Observer { user: UserMeBean ->
            if (user.hasValidityPeriod()) {
                requireBinding().secondaryButton.visibility = View.VISIBLE
                // The fields only display the user's saved dates; the ViewModel's startDate and
                // endDate are not set here.
                displayDate(requireBinding().secondField.editText, user.getPauseStartDate())
                displayDate(requireBinding().firstField.editText, user.getEndDate())
            } else {
                // Without a validity period there is nothing to remove, so the remove button is
                // hidden.
                requireBinding().secondaryButton.visibility = View.GONE
            }
        })
    }
}
