/*
 * Shows a searchable contact list from which the user picks invitation recipients. It then either
 * sends invites or, when the view model has no submitter, returns the one picked contact to the
 * calling activity. InviteViewModel holds the recipients and loads contacts, InviteAdapter shows
 * and filters them as the search text changes, and the recipients button opens
 * InviteContactsDialog to edit the selection. The view model is created in onViewCreated from the
 * sender stored by newInstance, and onResume and the click handlers depend on that having
 * happened. The inProgress flag is shared by the keyboard callbacks and the list's touch listener,
 * and it decides whether taps reach the list items.
 */
package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.DialogListener
import app.config.RemoteConfigStore
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FormActionsBinding
import dialogs.InfoDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.EditTextKeyboardListener
import javax.inject.Inject
import app.model.Contact
import app.invite.ui.InviteContactsDialog as RecipientsDialog
import app.util.DatePickerTrigger
import app.util.setup
import app.util.DialogStyler
import app.util.ExternalAppLauncher
import app.util.Logger
import app.util.ToastStyler

// The views of form_actions under the names this screen gives them.
private val FormActionsBinding.primaryButton get() = actionButton
private val FormActionsBinding.textField get() = actionText
private val FormActionsBinding.list get() = formList
private val FormActionsBinding.description get() = formListDescription
private val FormActionsBinding.separator get() = listTopSeparator
private val FormActionsBinding.recipientsButton get() = scanButton

@AndroidEntryPoint
class InviteFragment : Hilt_InviteFragment(), View.OnClickListener, InviteAdapter.OnContactItemClickListener, TextWatcher, EditTextKeyboardListener, RecipientsDialog.ContactsListener {

    @Inject
    lateinit var inviteViewModelFactory: InviteViewModel.AssistedFactory

    /**
     * Set in onCreateView and cleared in onDestroyView. Reading binding after the view is
     * destroyed throws through checkNotNull, so delayed code must check _binding first.
     */
    private var _binding: FormActionsBinding? = null
    private val binding get() = checkNotNull(_binding)

    private lateinit var inviteViewModel: InviteViewModel
    private var contactsAdapter: InviteAdapter? = null
    /**
     * True from onTouchReleased until restoreAfterPermissionRequest runs. While it is true, the
     * list's touch listener never intercepts, so list items get taps.
     */
    private var inProgress : Boolean = false

    companion object {
        /**
         * The sender is stored under "invite_type". onViewCreated reads it back with the same key
         * to build the view model, so both keys must stay in step.
         */
        fun newInstance(inviteType: InviteViewModel.InviteSender): InviteFragment {
            return InviteFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("invite_type", inviteType)
                }
            }
        }
    }

    // Permission Management

    private fun showPermissionDeniedDialog() {
        // Puts the bottom actions back, because onTouchReleased may have hidden them before the
        // permission request.
        updateBottomViews()
        val builder = AlertDialog.Builder(activity)
        val message = getString(R.string.permission_contacts_refused)
        val okLabel = getString(R.string.permission_contacts_refused_next_time)
        val okAction = DialogInterface.OnClickListener { di, _ -> dismissDialog(di = di) }
        val settingsLabel = getString(R.string.permission_contacts_refused_settings)
        val settingsAction = DialogInterface.OnClickListener { di, _ -> openAppSettings(di = di) }
        builder.setMessage(message).setNegativeButton(settingsLabel, settingsAction).setPositiveButton(okLabel, okAction)
        val dialog = builder.create()
        dialog.show()
        DialogStyler.styleDialog(context, dialog)
    }

    /**
     * Pauses session recording before leaving for the system settings screen. onResume turns it
     * back on when the user returns.
     */
    private fun openAppSettings(di: DialogInterface) {
        context?.let {
            recordSessionUtils.setPaused(paused = true)
            ExternalAppLauncher.openAppSettings(it)
        }
        di.dismiss()
    }

    private fun dismissDialog(di: DialogInterface) {
        di.dismiss()
    }

    /**
     * Returns true when READ_CONTACTS is not granted. Every caller uses it in that sense, for
     * example to show the secondary button or to block list touches.
     */
    private fun hasContactsPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Also called from onRequestPermissionsResult. The 200 ms delay lets the restore run after the
     * keyboard or the system dialog has gone away, which is why the restore checks that the view
     * still exists.
     */
    override fun onEditorDone() {
        // Restore the screen state after a short delay
        val h = Handler(Looper.getMainLooper())
        h.postDelayed({
            restoreAfterPermissionRequest()
        }, 200L)
    }

    private fun restoreAfterPermissionRequest() {
        // The view may already be destroyed when the delayed call runs
        if (view == null || _binding == null) {
            return
        }
        // Undoes onTouchReleased. List touches become subject to the interceptor again, the
        // placeholder flag is cleared, the secondary button comes back only for an empty query
        // with permission missing, and the bottom actions come back when there is a submitter.
        inProgress = false
        contactsAdapter?.setPlaceholdersAdded(placeholdersAdded = false)
        val textValue = binding.textField.text
        if (textValue.isNullOrBlank() && hasContactsPermission()) {
            binding.secondaryButton.visibility = View.VISIBLE
        }
        updateBottomViews()
        // If the text setter reaches the edit text, the TextWatcher registered in onViewCreated
        // calls onTextChanged, and the adapter filter runs again with the unchanged query.
        binding.textField.text = binding.textField.text
    }

    private fun requestContactsPermission() {
        if (isAdded) {
            // Recording is paused while the system permission dialog is up.
            // onRequestPermissionsResult resumes it.
            recordSessionUtils.setPaused(paused = true)
            analyticsManager.trackActionEvent("permission_contacts_requested")
            updateBottomViews()
            activity?.let { activity ->
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1489 must match the branch in onRequestPermissionsResult. If it
                    // does not, the granted or refused handling never runs.
                    requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 1489)
                }
            }
        }
    }

    private fun showInviteConfirmDialog() {
        var dialogTextRes = R.string.invite_confirm_dialog_text
        // Exactly one recipient picks the singular text. Zero or several recipients use the
        // general text.
        if (inviteViewModel.recipients.size == 1) {
            dialogTextRes = R.string.invite_confirm_dialog_text_single
        }

        val dialog = InfoDialog.create(descRes = dialogTextRes,
            hasCloseButton = true, confirmButtonRes = R.string.invite_confirm_dialog_yes, closeButtonRes = R.string.invite_confirm_dialog_no)

        // The alternate action sends the invites. The main action closes the activity without
        // sending.
        dialog.setListener(object : DialogListener {
            override fun onAlternateAction() {
                inviteViewModel.sendInvites()
            }

            override fun onMainAction() {
                activity?.finish()
            }
        })
        dialog.show(childFragmentManager, "dialog")
    }

    /**
     * Only ever makes the views visible, and only in submitter mode. Hiding them is left to
     * onTouchReleased and the setup in onViewCreated.
     */
    private fun updateBottomViews() {
        if (inviteViewModel.submitter != null) {
            binding.separator.visibility = View.VISIBLE
            binding.primaryButton.visibility = View.VISIBLE
        }
    }

    private fun subscribeAddressBook() {
        // The observer is tied to viewLifecycleOwner, so it stops with the view. It refreshes the
        // recipients button and the invite title, replaces the adapter's full item list with the
        // emitted list, and turns placeholders on while contacts permission is missing.
        inviteViewModel.getRecipientsLiveData().observe(viewLifecycleOwner) { recipients ->
            Logger.logVerbose("Tamed", "InviteFragment.subscribeAddressBook() size = ${recipients.size}")

            updateRecipientsButton()
            updateInviteTitle()

            contactsAdapter?.allItems?.clear()
            contactsAdapter?.allItems?.addAll(recipients)
            contactsAdapter?.setShowPlaceholders(hasContactsPermission())
            binding.textField.text = binding.textField.text
            contactsAdapter?.notifyDataSetChanged()
        }
    }

    private fun updateInviteTitle() {
        // Zero and one recipient both give the singular label. For example, 3 recipients formats
        // invite_button_invite with 3.
        if (inviteViewModel.recipients.size == 0 || inviteViewModel.recipients.size == 1) {
            binding.primaryButton.text = getString(R.string.invite_button_invite_singular)
        } else {
            binding.primaryButton.text = String.format(getString(R.string.invite_button_invite), inviteViewModel.recipients.size)
        }
    }

    private fun updateRecipientsButton() {
        // Once there is at least one recipient the button shows a contact's name or number, so it
        // is passed to occludeView.
        if (inviteViewModel.recipients.size > 0) {
            recordSessionUtils.occludeView(binding.recipientsButton)
        }

        // Each label falls back to the phone number when fullName is null. With 2 recipients, the
        // second one's name fills invite_button_label. With 4, the last recipient's name and the
        // count 3 fill invite_button_label_multiple.
        when (inviteViewModel.recipients.size) {
            0 -> {
                binding.recipientsButton.backgroundTintList = context?.let { ContextCompat.getColorStateList(it, R.color.text_field_background) }
                binding.recipientsButton.setTextColor(context?.let { ContextCompat.getColorStateList(it, R.color.text_field_header_text) })
                binding.recipientsButton.text = getString(R.string.invite_button_select)
            }
            1 -> {
                binding.recipientsButton.backgroundTintList = context?.let { ContextCompat.getColorStateList(it, R.color.text_field_header_background) }
                binding.recipientsButton.setTextColor(context?.let { ContextCompat.getColorStateList(it, R.color.text_field_text) })
                binding.recipientsButton.text = inviteViewModel.recipients[0].fullName ?: inviteViewModel.recipients[0].phoneNumber
            }
            2 -> {
                binding.recipientsButton.backgroundTintList = context?.let { ContextCompat.getColorStateList(it, R.color.text_field_header_background) }
                binding.recipientsButton.setTextColor(context?.let { ContextCompat.getColorStateList(it, R.color.text_field_text) })
                val text = inviteViewModel.recipients[1].fullName ?: inviteViewModel.recipients[1].phoneNumber
                binding.recipientsButton.text = String.format(getString(R.string.invite_button_label), text)
            }
            else -> {
                binding.recipientsButton.backgroundTintList = context?.let { ContextCompat.getColorStateList(it, R.color.text_field_header_background) }
                binding.recipientsButton.setTextColor(context?.let { ContextCompat.getColorStateList(it, R.color.text_field_text) })
                val text = inviteViewModel.recipients[inviteViewModel.recipients.size-1].fullName ?: inviteViewModel.recipients[inviteViewModel.recipients.size-1].phoneNumber
                binding.recipientsButton.text = String.format(getString(R.string.invite_button_label_multiple), text, inviteViewModel.recipients.size-1)
            }
        }
    }

    override fun onContactClick(contact: Contact) {
        // The detected country from remote config is passed along with the contact to
        // addRecipient. Nothing on screen changes when addRecipient returns false.
        val config = RemoteConfigStore.getInstance(requireContext())
        val detectedCountry = config.getString("detected_country")
        if (inviteViewModel.addRecipient(contact, detectedCountry)) {
            updateRecipientsButton()
            updateInviteTitle()
            binding.textField.text = ""

            // With no submitter the screen acts as a single contact picker. The chosen contact
            // goes back in the result intent under Contact.key(), and the activity closes.
            if (inviteViewModel.submitter == null) {
                val bundle = Bundle()
                bundle.putParcelable(Contact.key(), contact)
                val intent = Intent()
                intent.putExtras(bundle)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }
    }

    override fun trackScreenView() {
    }

    /**
     * Only the sponsorship sender logs invite_sent with the summary and shows a toast. The plural
     * text is used for more than one recipient. Every sender ends with RESULT_OK and closes the
     * activity.
     */
    override fun onDataLoaded() {
        if (inviteViewModel.sender == InviteViewModel.InviteSender.sponsorship) {
            analyticsManager.trackActionEvent("invite_sent", inviteViewModel.summaryJson)

            val resultText = if (inviteViewModel.recipients.size > 1) {
                getString(R.string.god_son_invite_sent_multiple, inviteViewModel.recipients.size)
            } else getString(R.string.god_son_invite_sent)
            val toast = Toast.makeText(activity, resultText, Toast.LENGTH_SHORT)
            ToastStyler.styleToast(toast).show()
        }

        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onLoadMoreRequested() {
        // Runs the interface's default behaviour first, then asks for contacts permission.
        super<InviteAdapter.OnContactItemClickListener>.onLoadMoreRequested()
        requestContactsPermission()
    }

    override fun onTouchReleased() {
        // Called from the edit text's keyboard listener. It hides the bottom actions and sets
        // inProgress so list touches pass through while the user types.
        inProgress = true
        contactsAdapter?.setPlaceholdersAdded(placeholdersAdded = true)
        binding.textField.text = binding.textField.text

        binding.secondaryButton.visibility = View.GONE
        binding.separator.visibility = View.GONE
        binding.primaryButton.visibility = View.GONE
    }

    override fun onContactsChanged(recipients: ArrayList<Contact>) {
        // Replaces the view model's recipients with the list edited in the recipients dialog.
        inviteViewModel.updateRecipients(recipients)
    }

    override fun onClick(v: View) {
        if (v.id == binding.recipientsButton.id) {
            // The dialog opens only when at least one recipient is selected. Tapping an empty
            // recipients button does nothing.
            if (inviteViewModel.recipients.isNotEmpty()) {
                val dialog = RecipientsDialog.newInstance(recipients = inviteViewModel.recipients)
                dialog.setListener(this)
                dialog.show(childFragmentManager, "dialog")
                updateBottomViews()
            }
        } else if (v.id == binding.secondaryButton.id) {
            requestContactsPermission()
        } else if (v.id == binding.primaryButton.id) {
            inviteViewModel.sendInvites()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // inviteViewModel is only set in onViewCreated. A back press before that, or with
                // no pending changes, just closes the activity. Otherwise the user is asked
                // whether to send first.
                if (::inviteViewModel.isInitialized && inviteViewModel.hasChanges()) {
                    showInviteConfirmDialog()
                } else {
                    activity?.finish()
                }
            }
        })

        // Keeps the soft keyboard hidden when the screen opens.
        activity?.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FormActionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Turns recording back on after it was paused in requestContactsPermission, whatever the
        // result.
        recordSessionUtils.setPaused(paused = false)
        // Always restore view state
        onEditorDone()

        when (requestCode) {
            1489 -> {
                // An empty grantResults array counts as refused and shows the dialog that offers
                // the settings shortcut.
                if (!grantResults.isEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    analyticsManager.trackActionEvent("permission_contacts_authorized")
                } else {
                    analyticsManager.trackActionEvent("permission_contacts_refused")
                    showPermissionDeniedDialog()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        recordSessionUtils.setPaused(paused = false)

        // Show the contacts permission button only while the search field is empty
        if (hasContactsPermission()) {
            val text = binding.textField.text
            if (text.isNullOrBlank()) {
                binding.secondaryButton.visibility = View.VISIBLE
            } else {
                binding.secondaryButton.visibility = View.GONE
            }
        } else {
            binding.secondaryButton.visibility = View.GONE
        }

        // Analytics page View
        val pageID: String? = when (inviteViewModel.sender) {
            InviteViewModel.InviteSender.sponsorship -> "InviteContactGodSon"
            InviteViewModel.InviteSender.carpool -> "InviteContactCarpool"
            else -> null
        }
        pageID?.let { analyticsManager.trackScreenView(it) }

        // Contacts are loaded again on every resume, including after returning from the settings
        // screen or the permission dialog.
        inviteViewModel.loadContacts()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Each keystroke filters the adapter with the whole current text.
        contactsAdapter?.filter?.filter(s.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recipientsButton.setOnClickListener(this)
        binding.textField.editText.addTextChangedListener(this)
        binding.textField.editText.setOnEditTextKeyboardListener(this)

        DatePickerTrigger.setup(requireContext(), binding.textField.textInputLayout, binding.textField.editText)

        binding.secondaryButton.setOnClickListener(this)
        binding.primaryButton.setOnClickListener(this)

        val linearLayoutManager = LinearLayoutManager(activity)
        binding.list.layoutManager = linearLayoutManager

        // The adapter calls back into this fragment through OnContactItemClickListener for contact
        // taps and load-more requests.
        contactsAdapter = InviteAdapter(this, recordSessionUtils)
        binding.list.adapter = contactsAdapter
        binding.list.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onTouchEvent(
                recyclerView: RecyclerView,
                motionEvent: MotionEvent
            ) {
            }

            override fun onInterceptTouchEvent(
                recyclerView: RecyclerView,
                motionEvent: MotionEvent
            ): Boolean {
                // Returning true here with an empty onTouchEvent swallows the touch, so items
                // cannot be tapped. That happens only when not in progress, the query is blank,
                // and contacts permission is missing. Example: blank field, no permission,
                // inProgress false gives true, so taps are blocked.
                return if (inProgress) {
                    false
                } else {
                    // If user is typing text, allow selection of autocomplete
                    val textValue = binding.textField.text
                    // Only disable touch if permission is missing AND we are not filtering
                    textValue.isNullOrBlank() && hasContactsPermission()
                }
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }

        })

        arguments?.let {
            val inviteType = BundleCompat.getParcelable(it, "invite_type", InviteViewModel.InviteSender::class.java) as InviteViewModel.InviteSender
            val factory = InviteViewModel.provideFactory(inviteViewModelFactory, inviteType)
            // The view model is also stored in baseViewModel, the base class's field, and then
            // kept here under its concrete type.
            baseViewModel = ViewModelProvider(this, factory)[InviteViewModel::class.java]
            inviteViewModel = baseViewModel as InviteViewModel

            // With a submitter the screen shows the recipients button and the send action. Without
            // one it shows the description and hides them, because a tap picks a single contact.
            if (inviteViewModel.submitter != null) {
                binding.description.visibility = View.GONE
                binding.recipientsButton.visibility = View.VISIBLE
                binding.separator.visibility = View.VISIBLE
                binding.primaryButton.visibility = View.VISIBLE
            } else {
                binding.description.visibility = View.VISIBLE
                binding.recipientsButton.visibility = View.GONE
                binding.separator.visibility = View.GONE
                binding.primaryButton.visibility = View.GONE
            }

            // Both observers need inviteViewModel, so they are attached only after it has been
            // assigned above.
            observeViewModel()
            subscribeAddressBook()
        }
    }
}
