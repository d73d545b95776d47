/*
 * Asks the user to consent to account deletion, then records it, starts session cleanup and moves
 * to the confirmation screen. onClick handles three buttons: help opens chat or the contact screen
 * depending on the customer-care view model, the secondary button closes the screen, and the
 * primary button starts loadCurrentUser only when the consent checkbox is ticked, otherwise
 * showing an error dialog. onViewCreated must run before any click, because it creates the view
 * model that onClick reads. The base class's onDataLoaded hook is where tracking, cleanup and
 * navigation happen.
 */
package fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.consent

import customer.care.CustomerCareViewModel as DeleteAccountConsentViewModel
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.OptionsDialogBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatActivity
import fr.belsavel.belsavel.app.ui.screens.help.contact.ContactActivity
import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.confirm.DeleteAccountConfirmActivity
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.database.rebuild.SessionLifecycle
import app.util.DialogStyler

@AndroidEntryPoint
class DeleteAccountConsentFragment : Hilt_DeleteAccountConsentFragment(), View.OnClickListener {

    @Inject
    lateinit var logoutInteractor: SessionLifecycle

    private var binding: OptionsDialogBinding? = null
    private val _binding get() = binding!!

    private lateinit var deleteAccountConsentViewModel: DeleteAccountConsentViewModel

    companion object {

        fun newInstance(): DeleteAccountConsentFragment {
            return DeleteAccountConsentFragment()
        }

        private fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * The only load this fragment starts is loadCurrentUser from the primary button, and that is
     * reached only with the checkbox ticked.
     */
    override fun onDataLoaded() {
        analyticsManager.trackActionEvent("account_deleted")
        // GlobalScope does not tie cleanup to this fragment, whose task navigateToConfirm clears.
        // Because launch does not wait, navigation starts before cleanup finishes.
        GlobalScope.launch {
            logoutInteractor.cleanUp(origin = "delete_account")
        }

        navigateToConfirm()
    }

    override fun onClick(view: View) {
        when (view.id) {
            _binding.tertiaryButton.id -> {
                val json = JSONObject()
                json.put("from", "delete_account_consent")
                analyticsManager.trackActionEvent("delete_account_clicked_help", json)
                // Chat needs the care user id from the view model; when care is unavailable, the
                // contact screen is the fallback.
                if (deleteAccountConsentViewModel.isCustomerCareAvailable) {
                    val intent = Intent(activity, ChatActivity::class.java)
                    intent.putExtra("extra_user_id", deleteAccountConsentViewModel.customerCareUserId)
                    startActivity(intent)
                } else {
                    startActivity(Intent(activity, ContactActivity::class.java))
                }
            }
            _binding.secondaryButton.id -> activity?.finish()
            _binding.primaryButton.id -> {
                // The ticked checkbox is the consent. Without it, no load starts and an OK dialog
                // explains what is missing.
                if (_binding.checkBox.isChecked) {
                    deleteAccountConsentViewModel.loadCurrentUser()
                } else {
                    val builder = AlertDialog.Builder(activity)
                    builder.setMessage(getString(R.string.delete_account_consent_fill_error))
                        .setPositiveButton(R.string.ok) { dialog, id -> dismissDialog(dialog, id) }
                    val dialog = builder.create()
                    dialog.show()
                    DialogStyler.styleDialog(activity, dialog)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OptionsDialogBinding.inflate(inflater, parent, false)

        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding.subtitleView.text = getString(R.string.delete_account_consent_subtitle, "Example Rides")
        _binding.bodyView.text = getString(R.string.delete_account_consent_text, "Example Rides")

        _binding.tertiaryButton.setOnClickListener(this)
        _binding.secondaryButton.setOnClickListener(this)
        _binding.primaryButton.setOnClickListener(this)

        // The provider is scoped to this fragment, so the same view model survives configuration
        // changes. It is stored in the base class field first and then cast, which cannot fail
        // because the value was just obtained as that type.
        baseViewModel = (
            ViewModelProvider(this).get(DeleteAccountConsentViewModel::class.java)
        )

        deleteAccountConsentViewModel = baseViewModel as DeleteAccountConsentViewModel

        // Called only after baseViewModel has been assigned.
        observeViewModel()
    }

    private fun navigateToConfirm() {
        val intent = Intent(activity, DeleteAccountConfirmActivity::class.java)
        // Clearing the task removes the consent screen, so pressing back cannot return to it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
}
