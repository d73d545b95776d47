/*
 * Lets the user pick a reason for deleting the account from radio buttons built out of the Reason
 * enum, then tracks the choice and moves to the consent screen. The radio group's children are
 * created in enum order, so each child's index equals its Reason's ordinal. onCheckedChanged
 * relies on this to show the help button for account_problem and the text field for other. onClick
 * relies on it to map the checked button back to a Reason. If nothing is checked, an error dialog
 * appears instead of navigation.
 */
package fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.reason

import customer.care.CustomerCareViewModel as DeleteAccountReasonViewModel
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DeleteAccountReasonBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatActivity
import fr.belsavel.belsavel.app.ui.screens.help.contact.ContactActivity
import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.consent.DeleteAccountConsentActivity
import org.json.JSONObject
import app.util.DeviceInfo
import app.util.DialogStyler

@AndroidEntryPoint
class DeleteAccountReasonFragment : Hilt_DeleteAccountReasonFragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private var binding: DeleteAccountReasonBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it at any other time throws.
     */
    private val _binding get() = binding!!
    private lateinit var deleteAccountReasonViewModel: DeleteAccountReasonViewModel

    companion object {

        fun newInstance(): DeleteAccountReasonFragment {
            return DeleteAccountReasonFragment()
        }

        private fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        /**
         * Declaration order sets both the on-screen order and each button's child index.
         * Reordering the constants moves buttons without breaking the mapping, because building,
         * checking and clicking all derive from values() or ordinal.
         */
        enum class Reason (@StringRes private val descId: Int) {
            no_need_carpool(R.string.delete_account_reason_no_need_option),
            other_services(R.string.delete_account_reason_other_services_option),
            account_problem(R.string.delete_account_reason_problem_option),
            find_carpoolers(R.string.delete_account_reason_find_carpoolers_option),
            other(R.string.delete_account_reason_other_option);

            @get:StringRes val descriptionRes: Int
                get() {
                    return descId
                }
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // account_problem has ordinal 2, so this is the third button. getChildAt returns null if
        // the group has fewer children, and then the help button stays hidden.
        val problemView = _binding.radioGroup.getChildAt(Reason.account_problem.ordinal)
        if (problemView != null && checkedId == problemView.id) {
            _binding.tertiaryButton.visibility = View.VISIBLE
        } else {
            _binding.tertiaryButton.visibility = View.GONE
        }

        val otherView = _binding.radioGroup.getChildAt(Reason.other.ordinal)
        if (otherView != null && checkedId == otherView.id) {
            _binding.textField.visibility = View.VISIBLE
        } else {
            // Runs on every change to a reason other than "other", so a keyboard opened for the
            // text field closes when the field hides.
            DeviceInfo.getInstance(requireContext()).hideKeyboard(activity)
            _binding.textField.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        val id = v.id

        if (id == _binding.tertiaryButton.id) {
            val json = JSONObject()
            json.put("from", "delete_account_reason")
            analyticsManager.trackActionEvent("delete_account_clicked_help", json)
            if (deleteAccountReasonViewModel.careAvailable) {
                val intent = Intent(activity, ChatActivity::class.java)
                intent.putExtra("extra_user_id", deleteAccountReasonViewModel.customerCareUserId)
                startActivity(intent)
            } else {
                startActivity(Intent(activity, ContactActivity::class.java))
            }
        } else if (id == _binding.primaryButton.id) {
            // -1 when nothing is checked, which ends in the error dialog below
            var selectedReason = _binding.radioGroup.children.indexOfFirst { it.id == _binding.radioGroup.checkedRadioButtonId }
            try {
                // For example, with the fourth button checked the index is 3, which gives
                // find_carpoolers.
                val reason = Reason.values()[selectedReason]
                val json = JSONObject()
                json.put("kind", reason)
                // Free text is sent only for "other" and only when non-empty, so other reasons
                // never carry a description even if the field held text earlier.
                if (reason === Reason.other) {
                    val text = _binding.textField.text
                    if (text != null && text.isNotEmpty()) {
                        json.put("other_description", _binding.textField.text)
                    }
                }
                analyticsManager.trackActionEvent("delete_account_start", json)
                startActivity(Intent(activity, DeleteAccountConsentActivity::class.java))
                // Finishing here means pressing back from the consent screen skips this step.
                activity?.finish()
            } catch (e: IndexOutOfBoundsException) {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(getString(R.string.delete_account_reason_select_error)).setPositiveButton(R.string.ok) { dialog, id -> dismissDialog(dialog, id) }
                val dialog = builder.create()
                dialog.show()
                DialogStyler.styleDialog(activity, dialog)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DeleteAccountReasonBinding.inflate(inflater, parent, false)

        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding.tertiaryButton.setOnClickListener(this)
        _binding.primaryButton.setOnClickListener(this)
        // Removes any children from the layout so the buttons added below start at index 0 and
        // line up with Reason ordinals.
        _binding.radioGroup.removeAllViews()
        _binding.radioGroup.setOnCheckedChangeListener(this)

        // The view model is fragment-scoped and stored in the base class field, then cast so
        // onClick has a typed reference.
        baseViewModel = (
                ViewModelProvider(this).get(DeleteAccountReasonViewModel::class.java)
        )

        deleteAccountReasonViewModel = baseViewModel as DeleteAccountReasonViewModel

        val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT
        )

        for (reason in Reason.values()) {
            // The button gets no id here. RadioGroup gives a generated id to any added child
            // without one, and checkedId and checkedRadioButtonId compare against that id.
            val row = AppCompatRadioButton(requireContext())
            row.layoutParams = params
            row.text = getString(reason.descriptionRes)
            row.setTextAppearance(R.style.TextStyle_Light_Green)
            _binding.radioGroup.addView(row)
        }
    }
}
