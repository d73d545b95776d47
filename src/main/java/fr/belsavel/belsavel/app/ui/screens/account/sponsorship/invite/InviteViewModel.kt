/*
 * Holds the state of an invite screen: the chosen recipients and the contacts still available to
 * pick, the latter exposed through recipientsLiveData. loadContacts fills the available list, and
 * addRecipient and updateRecipients move contacts between the two lists. sendInvites hands the
 * selection to a submitter picked from the assisted InviteSender. The available list is edited in
 * place and then reassigned so observers are notified. While it is still null, both editing
 * methods leave it untouched.
 */
package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.model.Contact
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.R
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.ride.RideDataSource
import app.util.StringUtils

class InviteViewModel @AssistedInject constructor(
    private val inviteRepository: RideDataSource,
    @Assisted
    val sender: InviteSender?
) : BaseViewModel() {

    /**
     * Snapshot of the selection, taken only when a submit fails.
     */
    private var recipientsBackup: ArrayList<Contact>? = null

    /**
     * Uses ArrayList equality, element by element and in order. Before any failed submit the
     * backup is null, so any non-empty selection counts as a change.
     */
    fun hasChanges() = recipients.isNotEmpty() && recipients != recipientsBackup

    var recipientsLiveData = MutableLiveData<ArrayList<Contact>?>()
        private set

    val recipients = ArrayList<Contact>()

    /**
     * Fixed at construction: carpool yields no submitter, so sendInvites reports some_error, and a
     * null sender throws while the view model is being built.
     */
    val submitter: InviteSubmitter? = when (sender) {
        InviteSender.sponsorship -> SponsorshipSubmitter()
        InviteSender.carpool -> null
        null -> throw NullPointerException("InviteViewModel.init cannot find InviteSender type")
    }

    fun sendInvites() {
        if (recipients.isNotEmpty()) {
            if (submitter != null) {
                viewModelScope.launch {
                    setLoading(true)
                    val result = submitter.submit(recipients)
                    if (result.isSuccess){
                        manageGenericServerResponse(result)
                    }
                    if (result.isFailure){
                        // Saving the failed selection makes hasChanges false until the user edits
                        // it.
                        recipientsBackup = ArrayList(recipients)
                        manageGenericServerResponse(result)
                    }
                }
            } else {
                messageResId.value = R.string.some_error
            }
        } else {
            messageResId.value = R.string.no_contacts_errormsg
        }

    }

    fun loadContacts() {
        viewModelScope.launch {
            // sortBy with a nullable selector places contacts with a null name first.
            recipientsLiveData.value = inviteRepository.loadContacts().apply {
                if (this.size > 1){
                    sortBy { it.name }
                }
            }
        }
    }

    fun updateRecipients(updatedRecipientsList: ArrayList<Contact>) {
        // Named recipients dropped from the selection go back to the available contacts
        val contactsToAddInitialList = ArrayList<Contact>()
        for (i in recipients){
            val cName = i.name
            // Recipients are matched by id. Example: selection [A, B] updated to [A] returns B to
            // the available list, unless B has a null or empty name.
            if (!cName.isNullOrEmpty() && !updatedRecipientsList.any { (it.id == i.id) }) contactsToAddInitialList.add(i)
        }
        recipients.clear()
        recipients.addAll(updatedRecipientsList)
        
        recipientsLiveData.value?.let { originList ->
            originList.addAll(contactsToAddInitialList)
            if (originList.size > 1){
                originList.sortBy { it.name }
            }
            // Reassigning the same list instance is what pushes the change to observers.
            recipientsLiveData.value = originList
        }
    }

    fun addRecipient(newContact: Contact, countryCode: String): Boolean{
        val name = newContact.name
        if (name.isNullOrEmpty()){
            // An unnamed contact takes its formatted phone number as its name. If formatting
            // yields null, the method returns false and nothing is added.
            newContact.name = StringUtils.formatPhoneIfValid(countryCode, newContact.phoneNumber) ?: return false
        }

        // Duplicates are detected by id, so re-adding the same contact returns false without
        // touching either list.
        val isAlreadyAdded = recipients.any { (newContact.id == it.id) }
        if (!isAlreadyAdded){
            recipients.add(newContact)
            recipientsLiveData.value?.let { originList ->
                originList.remove(newContact)
                recipientsLiveData.value = originList
            }
            return true
        }
        return false
    }

    /**
     * Null when the sender has no submitter, as with carpool.
     */
    fun getSummaryJson(): JSONObject? {
        return submitter?.buildSummary()
    }


    // Sender-specific way to submit the recipients and summarize them
    sealed class InviteSubmitter {
        abstract fun buildSummary(): JSONObject
        abstract suspend fun submit(recipients: ArrayList<Contact>): Result<Boolean>
    }

    inner class SponsorshipSubmitter : InviteSubmitter() {

        override suspend fun submit(recipients: ArrayList<Contact>): Result<Boolean> {
            return inviteRepository.uploadContacts(recipients)
        }

        /**
         * Reads the view model's own recipients through the inner class, not a parameter.
         * "anonymous_count" counts recipients whose name is null or empty.
         */
        override fun buildSummary(): JSONObject {
            return JSONObject().apply {
                put(
                    "total_count",
                    recipients.size
                )
                put(
                    "anonymous_count",
                    recipients.count { it.name
                        .isNullOrEmpty() }
                )
            }
        }
    }

    /**
     * Parcelled as the constant's name. createFromParcel throws if the string is null or matches
     * no constant.
     */
    enum class InviteSender : Parcelable {
        sponsorship, carpool;

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<InviteSender> {
                override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<InviteSender>(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun createViewModel(sender: InviteSender?): InviteViewModel
    }

    companion object {
        /**
         * The returned factory ignores modelClass and always builds an InviteViewModel, cast
         * unchecked to the requested type.
         */
        fun provideFactory(assistedFactory: AssistedFactory, sender: InviteSender?): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.createViewModel(sender) as T
                }
            }
    }
}
