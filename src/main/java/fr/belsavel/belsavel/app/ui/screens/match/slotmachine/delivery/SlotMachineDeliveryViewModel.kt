/*
 * Drives the delivery form for a won gift. validateAndSubmit checks the fields that the gift's
 * delivery mode requires, then submitDelivery packs them into a Bundle and calls the repository
 * inside viewModelScope. deliverWithoutDetails takes the same path with delivery declined and no
 * fields. loadUserMe fetches the profile and only then posts the gift on resultLiveData, so
 * whoever observes the result can already read userMeBean. Outcomes leave through
 * emailDeliveredEvent when delivery was wanted, completedEvent when it was not, and messageResId
 * or the inherited failure handling otherwise.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.parcel.Gift
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.R
import kotlinx.coroutines.launch
import app.model.AddressBean
import app.ride.LocalStorage
import app.ride.SlotMachineRepository
import app.data.models.UserMeBean
import app.util.SingleLiveEvent
import app.util.StringUtils

/**
 * Collects delivery details for a won gift, checks them against the gift's delivery mode and sends
 * them through deliverSlotMachineGift.
 */
class SlotMachineDeliveryViewModel @AssistedInject constructor(
    private val slotMachineRepository: SlotMachineRepository,
    private val userMeRepository: LocalStorage,
    @Assisted val slotMachineResultBean: Gift
) : BaseViewModel() {

    /**
     * Assigned only inside loadUserMe after a successful fetch; reading it earlier throws, which
     * is why resultLiveData is set after it.
     */
    lateinit var userMeBean: UserMeBean
    var deliveryAddress: AddressBean? = null
    private var wantsDelivery = true

    val resultLiveData: MutableLiveData<Gift> = MutableLiveData()
    /**
     * Fires true after any successful submission with delivery wanted, whatever the mode, not only
     * email mode.
     */
    val emailDeliveredEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Fires true after a successful submission in which the user declined delivery.
     */
    val completedEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Lets injection supply the repositories while the caller supplies the gift at creation time.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(slotMachineResultBean: Gift): SlotMachineDeliveryViewModel
    }

    companion object {

        /**
         * Wraps the assisted factory so ViewModelProvider can create and retain the instance;
         * modelClass is ignored and this class is always returned, hence the unchecked cast.
         */
        fun provideFactory(assistedFactory: AssistedFactory, slotMachineResultBean: Gift): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(slotMachineResultBean) as T
                }
            }
        }

    }

    /**
     * Callers must validate first. Only the fields the mode needs are put: email mode sends email
     * alone, postal sends the six address fields, and postal_and_email sends both; any other mode
     * sends just gift_uuid and delivery_wanted. A null argument is stored as a null entry.
     */
    private fun submitDelivery(
        deliveryWanted: Boolean,
        email: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        street: String? = null,
        additionalInfo: String? = null,
        postalCode: String? = null,
        city: String? = null
    ) {
        wantsDelivery = deliveryWanted
        val params = Bundle()
        params.putString("gift_uuid", slotMachineResultBean.giftId)
        // Sent as the text "true" or "false", not as a boolean value.
        params.putString("delivery_wanted", deliveryWanted.toString())
        if (deliveryWanted) {
            when (slotMachineResultBean.mode) {
                Gift.DeliveryMode.email -> {
                    params.putString("email", email)
                }

                Gift.DeliveryMode.postal_and_email,
                Gift.DeliveryMode.postal -> {
                    params.putString("first_name", firstName)
                    params.putString("last_name", lastName)
                    params.putString("street", street)
                    params.putString("additional_info", additionalInfo)
                    params.putString("postal_code", postalCode)
                    params.putString("city", city)

                    // postal_and_email shares the postal branch and only adds email here, e.g. it
                    // yields seven fields plus the two common ones.
                    if (slotMachineResultBean.mode == Gift.DeliveryMode.postal_and_email) {
                        params.putString("email", email)
                    }
                }

                else -> {

                }
            }
        }
        // The request belongs to viewModelScope, so it is cancelled if the ViewModel is cleared
        // before it finishes.
        viewModelScope.launch {
            setLoading(true)
            val result = slotMachineRepository.deliverSlotMachineGift(params)

            // The event depends on deliveryWanted captured at call time, e.g.
            // deliverWithoutDetails leads to completedEvent on success.
            if (result.isSuccess) {
                if (deliveryWanted) {
                    emailDeliveredEvent.value = true
                } else {
                    completedEvent.value = true
                }
            } else {
                // On failure neither event fires.
                manageGenericServerResponse(result)
            }
        }
    }

    /**
     * The profile is fetched with argument false and stored before the gift is posted. A
     * NullPointerException raised during the fetch sets unauthorized instead, and the gift is then
     * never posted.
     */
    fun loadUserMe() {
        viewModelScope.launch {
            try {
                userMeBean = userMeRepository.fetchProfile(false).getOrThrow()
                resultLiveData.value = slotMachineResultBean
            } catch (e: NullPointerException) {
                this@SlotMachineDeliveryViewModel.unauthorized.value = true
            }

        }
    }

    fun deliverWithoutDetails() {
        // Skips validation because no personal fields are sent.
        submitDelivery(false)
    }

    /**
     * Calls submitDelivery only when every check for the gift's mode passes; otherwise it sets
     * messageResId and sends nothing. additionalInfo is never required. Modes other than the three
     * listed do nothing at all.
     */
    fun validateAndSubmit(
        email: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        street: String? = null,
        additionalInfo: String? = null,
        postalCode: String? = null,
        city: String? = null
    ) {
        when (slotMachineResultBean.mode) {
            Gift.DeliveryMode.email -> {
                // Emptiness is checked before format, so an empty email shows the fill-in message
                // rather than the format one.
                if (email.isNullOrEmpty()) {
                    messageResId.value = R.string.text_please_fill_in_fields
                } else if (!StringUtils.instance.matchesPattern(email)) {
                    messageResId.value = R.string.text_please_check_email_format
                } else {
                    submitDelivery(true, email)
                }
            }

            Gift.DeliveryMode.postal,
            Gift.DeliveryMode.postal_and_email -> {
                // For postal_and_email, the address fields are checked first, then email
                // emptiness, then format; e.g. a full address with an empty email gets the fill-in
                // message, and a non-empty email that matchesPattern rejects gets the format
                // message.
                if (firstName.isNullOrEmpty() ||
                    lastName.isNullOrEmpty() ||
                    street.isNullOrEmpty() ||
                    postalCode.isNullOrEmpty() ||
                    city.isNullOrEmpty()
                ) {
                    messageResId.value = R.string.text_please_fill_in_fields
                } else if (slotMachineResultBean.mode == Gift.DeliveryMode.postal_and_email && email.isNullOrEmpty()) {
                    messageResId.value = R.string.text_please_fill_in_fields
                } else if (slotMachineResultBean.mode == Gift.DeliveryMode.postal_and_email && !StringUtils.instance.matchesPattern(
                        email
                    )
                ) {
                    messageResId.value = R.string.text_please_check_email_format
                } else {
                    submitDelivery(
                        true,
                        email,
                        firstName,
                        lastName,
                        street,
                        additionalInfo,
                        postalCode,
                        city
                    )
                }
            }

            else -> {

            }
        }

    }

}
