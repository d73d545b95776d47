/*
 * Shows a dialog listing chosen contacts, where each row's button removes that contact.
 * newInstance stores the recipients in the arguments, and onViewCreated reads them back into a
 * ContactsAdapter that reports clicks to this dialog. Removals edit the adapter's list in place.
 * When the list empties, or the close button is tapped, the remaining list goes to the
 * ContactsListener and the dialog dismisses. The host must call setListener itself, because the
 * listener is not kept in the arguments.
 */
package app.invite.ui

import dialog.BaseDialogFragment
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.DialogListBinding
import app.util.UxCamManager
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import app.model.Contact as ContactBean
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteAdapter
import javax.inject.Inject

/** Dialog class that displays a list of contacts. */
@AndroidEntryPoint
class InviteContactsDialog : BaseDialogFragment(), View.OnClickListener,
    InviteAdapter.OnContactItemClickListener {
    companion object {
        fun newInstance(recipients: ArrayList<ContactBean>): InviteContactsDialog {
            val dialog = InviteContactsDialog()
            val arguments = Bundle()
            // This key must match the one read back in onViewCreated.
            arguments.putParcelableArrayList("extra_recipients_list", recipients)
            dialog.arguments = arguments
            return dialog
        }
    }

    private var _binding: DialogListBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; outside that window the non-null
     * assertion throws.
     */
    private val binding: DialogListBinding get() = _binding!!

    @Inject
    lateinit var recordSessionUtils: UxCamManager

    private var adapter: ContactsAdapter? = null
    private var listener: ContactsListener? = null

    interface ContactsListener {
        fun onContactsChanged(contacts: ArrayList<ContactBean>)
    }

    private fun notifyAndDismiss() {
        listener?.let {
            // The listener receives the adapter's own list instance. If no adapter exists, it
            // receives an empty list.
            val contacts = adapter?.contacts ?: ArrayList()
            it.onContactsChanged(contacts)
        }

        dismiss()
    }

    private fun updateTitle(count: Int) {
        // Three contacts give the plural title, and one gives the singular. Zero also gives the
        // singular.
        binding.title.text = if (count > 1) getString(R.string.contacts) else getString(R.string.friend)
    }

    override fun onContactClick(contact: ContactBean) {
        // Returns without acting if the adapter has not been created yet.
        val contacts = adapter?.contacts ?: return
        contacts.remove(contact)
        adapter?.notifyDataSetChanged()
        if (contacts.isEmpty()) {
            notifyAndDismiss()
        } else if (contacts.size == 1) {
            updateTitle(contacts.size)
        }
    }

    fun setListener(listener: ContactsListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        if (v.id == binding.closeButton.id) {
            notifyAndDismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.window)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Tapping outside the dialog cancels it without calling notifyAndDismiss, so the listener
        // is not told in that case.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // The window exists only after the dialog is created, so its size and dimming are set here
        // in onStart. The dim flag is added to the existing flags.
        dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            dimAmount = 0.5f
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }
        dialog?.window?.apply {
            setBackgroundDrawable(
                InsetDrawable(
                    ColorDrawable(Color.TRANSPARENT),
                    resources.getDimensionPixelSize(R.dimen.active_list_inset)
                )
            )
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(activity)
        binding.list.layoutManager = layoutManager
        adapter = ContactsAdapter(this, recordSessionUtils)
        binding.list.adapter = adapter

        // Contacts are added after the adapter is attached, and then the whole list is redrawn.
        arguments?.let { args ->
            val contacts = BundleCompat.getParcelableArrayList(
                args,
                "extra_recipients_list",
                ContactBean::class.java
            ) as ArrayList<ContactBean>
            updateTitle(contacts.size)
            adapter?.contacts?.addAll(contacts)
            adapter?.notifyDataSetChanged()
        }

        binding.closeButton.setOnClickListener(this)
    }
}
