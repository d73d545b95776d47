/*
 * Binds a mutable list of contacts to RecyclerView rows that show a name, a phone number or email,
 * and an avatar. Owners edit contacts directly and must call a notify method afterwards. Each
 * row's action button carries its contact as a view tag set during bind. The view holder's click
 * handler reads that tag and passes the contact to the click listener. Name and number views go to
 * the session recorder for occlusion once onCreateViewHolder has captured a context.
 */
package app.invite.ui

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CircleItemBinding
import app.util.UxCamManager
import fr.belsavel.belsavel.R
import app.model.Contact as ContactBean
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteAdapter

/** Adapter that presents a list of contacts. */
class ContactsAdapter(
    private var onContactItemClickListener: InviteAdapter.OnContactItemClickListener,
    private val recordSessionUtils: UxCamManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val contacts = ArrayList<ContactBean>()

    /**
     * Null until the first onCreateViewHolder runs; while it is null, bindContact skips occlusion.
     */
    private var context: Context? = null

    private fun bindContact(holder: ContactViewHolder, position: Int) {
        val contact = contacts[position]
        // Set again on every bind, so a click on a recycled row reports the contact it shows now.
        holder.itemBinding.actionButton.tag = contact

        if (!contact.name.isNullOrEmpty()) {
            // The name view is occluded only when a name is shown.
            context?.let { recordSessionUtils.occludeView(holder.itemBinding.nameTextView) }
            holder.itemBinding.nameTextView.text = contact.name
            holder.itemBinding.nameTextView.visibility = View.VISIBLE
        } else {
            holder.itemBinding.nameTextView.visibility = View.GONE
        }

        context?.let { recordSessionUtils.occludeView(holder.itemBinding.phoneNumberTextView) }
        if (contact.phoneNumber.isNullOrEmpty()) {
            // When there is no phone number, the email is shown instead.
            holder.itemBinding.phoneNumberTextView.text = contact.email
        } else {
            holder.itemBinding.phoneNumberTextView.text = contact.formattedPhoneNumber
        }

        if (contact.photoUri.isNullOrEmpty()) {
            holder.itemBinding.avatarImage.setImageResource(R.drawable.ic_avatar)
        } else {
            holder.itemBinding.avatarImage.setImageURI(Uri.parse(contact.photoUri))
        }
    }

    override fun getItemCount(): Int = contacts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindContact(holder as ContactViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context

        val binding = CircleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactViewHolder(binding)
    }

    /** View holder for a contact item. */
    inner class ContactViewHolder(
        val itemBinding: CircleItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener {

        init {
            itemBinding.actionButton.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val contact = view.tag as ContactBean
            onContactItemClickListener.onContactClick(contact)
        }
    }
}
