/*
 * Holds the state of one point-of-interest editing screen and sends its create, update and delete
 * requests through PoiRepositoryApi. The injected PoiUserBean is the single working copy:
 * updatePoiFields and savePoi write form values into it, submitPoi turns it into a Bundle of
 * string fields, and each repository result is routed to a one-shot event or to messageResId. The
 * LiveData fields start empty until start runs. isEditMode picks patchPoi for an existing bean
 * with an id, otherwise fetchPoi, and deletePoi also needs that id.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.edit

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.poi.PoiUserBean
import com.google.android.gms.maps.model.LatLng
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.RideConflictException
import kotlinx.coroutines.launch
import app.ride.PoiRepositoryApi
import app.model.ride.RideBean
import app.util.Logger
import app.util.SingleLiveEvent

/**
 * Built through AssistedFactory: the repository comes from the dependency graph, while the edit
 * flag and the bean are supplied per screen and matched by the EDIT_MODE and POI_BEAN keys.
 */
class PoiEditViewModel @AssistedInject constructor(
    private val poiRepository: PoiRepositoryApi,
    @Assisted("EDIT_MODE") val isEditMode: Boolean,
    @Assisted("POI_BEAN") val poiUserBean: PoiUserBean
) : BaseViewModel() {

    /**
     * Re-set with the same bean instance after each change, so observers receive the mutated
     * object itself.
     */
    val poiUserLiveData = MutableLiveData<PoiUserBean>()
    val poiUser get() = poiUserBean
    val editModeLiveData = MutableLiveData<Boolean>()

    /**
     * Fired on success of the fetchPoi path, taken when isEditMode is false; createSuccess below
     * is fired on the patchPoi path.
     */
    val updateSuccess = SingleLiveEvent<Boolean>()
    val createSuccess = SingleLiveEvent<Boolean>()
    val deleteSuccess = SingleLiveEvent<Boolean>()
    val deleteConflict = SingleLiveEvent<Boolean>()
    val rideConflict = SingleLiveEvent<RideBean>()

    public fun updatePoiFields(
        description: String,
        street: String?,
        postalCode: String?,
        city: String?,
        country: String?,
        position: LatLng?
    ) {
        // Writes straight into the injected bean, so the change is also seen through the poiUser
        // getter and by anyone else holding that instance.
        poiUserBean.description = description
        poiUserBean.street = street
        poiUserBean.postalCode = postalCode
        poiUserBean.city = city
        poiUserBean.country = country
        poiUserBean.position = position

        poiUserLiveData.setValue(poiUserBean)
    }

    /**
     * checkId is a radio button view id, and -1 is treated as no kind chosen.
     */
    public fun savePoi(description: String, name: String, checkId: Int) {
        Logger.instance.logVerbose("Tamed", "PoiEditViewModel.savePoi checkId = $checkId")

        // description and name are required
        if (description.isEmpty() || name.isEmpty())
            // Either failure sets a message and returns before any bean field is written or any
            // request is made.
            messageResId.setValue(R.string.poi_edit_name_description_required)
        // a kind must be selected
        else if (checkId == -1)
            messageResId.setValue(R.string.poi_edit_kind_required)
        else {
            // set fields
            poiUserBean.description = description
            poiUserBean.name = name

            // set kind
            when (checkId) {
                // An id other than these three radio buttons leaves the bean's previous kind in
                // place and still submits.
                R.id.firstRadioButton -> poiUserBean.kind =
                    PoiUserBean.PoiUserKind.home
                R.id.secondRadioButton -> poiUserBean.kind =
                    PoiUserBean.PoiUserKind.work
                R.id.thirdRadioButton -> poiUserBean.kind =
                    PoiUserBean.PoiUserKind.other
            }

            submitPoi()
        }
    }

    fun start() {
        Logger.instance.logVerbose("Tamed", "PoiEditViewModel.start() $poiUserBean")

        // Pushes the initial values; observers see nothing on either LiveData until this runs.
        editModeLiveData.setValue(isEditMode)
        poiUserLiveData.setValue(poiUserBean)
    }

    fun deletePoi() {

        viewModelScope.launch {
            setLoading(true)

            // Requires a bean that already has an id; the !! throws if id is null.
            val result = poiRepository.deletePoi(poiUserBean.id!!)

            // Loading is cleared before the result is examined, so it ends on both success and
            // failure.
            setLoading(false)

            result.onSuccess {
                deleteSuccess.setValue(true)
            }

            result.onFailure { exception ->
                when (exception) {
                    is ConflictException -> {
                        // Only a ConflictException gets its own event; every other failure goes to
                        // manageGenericServerResponse.
                        deleteConflict.setValue(true)
                    }
                    else -> {
                        manageGenericServerResponse(result)
                    }
                }
            }
        }
    }

    private fun submitPoi() {

        val data = Bundle()
        // Every field is sent as a string; latitude and longitude are converted with toString.
        data.putString("latitude", poiUserBean.position?.latitude.toString())
        data.putString("longitude", poiUserBean.position?.longitude.toString())
        data.putString("description", poiUserBean.description)

        // address fields only when a street is set
        if (!poiUserBean.street.isNullOrEmpty()) {
            // These four are sent as they are, even when null, and all are omitted when street is
            // null or empty.
            data.putString("street", poiUserBean.street)
            data.putString("postal_code", poiUserBean.postalCode)
            data.putString("city", poiUserBean.city)
            data.putString("country", poiUserBean.country)
        }

        data.putString("name", poiUserBean.name)
        // kind is sent as the enum constant name, for example home, work or other.
        data.putString("kind", poiUserBean.kind?.name)

        viewModelScope.launch {
            setLoading(true)

            if (!isEditMode) {

                // Not in edit mode, the bean is new, so the id returned by the server is copied
                // into it and a later delete or patch can use it.
                val fetchResult = poiRepository.fetchPoi(data)

                setLoading(false)

                fetchResult.onSuccess {
                    poiUserBean.id = it.id
                    updateSuccess.setValue(true)
                }

                fetchResult.onFailure { exception ->
                    when (exception) {
                        is ConflictException -> {
                            messageResId.setValue(R.string.poi_edit_already_exists)
                        }
                        else -> {
                            manageGenericServerResponse(fetchResult)
                        }
                    }
                }
            } else {
                // Edit mode patches the existing record by id, which must be non-null here.
                val patchResult = poiRepository.patchPoi(data, poiUserBean.id!!)

                setLoading(false)

                patchResult.onSuccess {
                    createSuccess.setValue(true)
                }

                patchResult.onFailure { exception ->
                    when (exception) {
                        is ConflictException -> {
                            messageResId.setValue(R.string.poi_edit_already_exists)
                        }
                        is RideConflictException -> {
                            // Only the patch path tells RideConflictException apart and hands the
                            // conflicting ride to the screen.
                            rideConflict.setValue(exception.conflictingRide)
                        }
                        else -> {
                            manageGenericServerResponse(patchResult)
                        }
                    }
                }
            }
        }
    }


    /*********************************************************************************************
     * ASSISTED INJECT FACTORY
     *********************************************************************************************/

    companion object {
        /**
         * Returns a factory that builds a PoiEditViewModel with these arguments whatever class is
         * requested; the cast to T is unchecked, so it should only be asked for PoiEditViewModel.
         */
        fun provideFactory(
            assistedFactory: AssistedFactory,
            isEditMode: Boolean,
            poiUserBean: PoiUserBean
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(isEditMode, poiUserBean) as T
            }
        }
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            @Assisted("EDIT_MODE") isEditMode: Boolean,
            @Assisted("POI_BEAN") poiUser: PoiUserBean
        ): PoiEditViewModel
    }
}
