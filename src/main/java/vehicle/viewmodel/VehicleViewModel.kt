/*
 * Holds a vehicle being edited in LiveData backed by SavedStateHandle. Each setter changes the
 * current Vehicle in place and reassigns it so that observers are notified. loadBrands must run
 * first: it creates or restores the vehicle and fills the brand list, and until then every setter
 * does nothing because the value is null. Brand and model choices rebuild the models list from
 * brands. validateAndSubmit packs the fields into a Bundle for updateUserFromBundle, and resetForm
 * sends fixed blank values through the same call.
 */
package vehicle.viewmodel

import fr.belsavel.belsavel.R
import kotlinx.coroutines.launch
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.models.UserMeBean
import app.ride.VehicleDataSource
import app.ride.LocalStorage
import app.ui.base.BaseViewModel
import app.util.SingleLiveEvent
import app.data.models.Vehicle
import app.data.models.VehicleBrand
import app.data.models.VehicleModel

/**
 * View model used to manage the vehicle brand/model creation process.
 */

class VehicleViewModel(private val savedState: SavedStateHandle,
                       private val userMeRepository: LocalStorage,
                       private val vehicleRepository: VehicleDataSource) :
    BaseViewModel() {

    /**
     * loadBrands sets this to whether the fetched profile already carries a vehicle.
     */
    val hasVehicleLiveData = SingleLiveEvent<Boolean>()

    /**
     * submitVehicle sets this to true when the update call succeeds.
     */
    val saveErrorLiveData = SingleLiveEvent<Boolean>()

    /**
     * resetForm sets this to true when its update call succeeds.
     */
    val resetErrorLiveData = SingleLiveEvent<Boolean>()

    /**
     * Reads and writes the saved-state key, so an edited vehicle is restored with the handle, and
     * loadBrands then skips its initialisation.
     */
    val vehicleLiveData: MutableLiveData<Vehicle> =
        savedState.getLiveData("vehicle_saved_state")

    /**
     * Takes the restored list if one exists, otherwise a new empty list. It is refilled in place
     * and written back under the same key.
     */
    val brands = savedState["vehicles_brand_saved_state"] ?: arrayListOf<VehicleBrand>()

    val models = savedState["vehicles_model_saved_state"] ?: arrayListOf<VehicleModel>()

    /**
     * Populates [models] with the models of the brand retrieved from [brands] by brand id.
     */
    private fun selectModelsForBrand() {
        // Only the first brand whose id equals the vehicle's brandId is used. If none matches, or
        // no vehicle is loaded, models keeps its previous contents.
        for (brand in brands) {
            if (brand.id == vehicleLiveData.value?.brandId) {
                models.clear()
                models.addAll(brand.models)
                savedState["vehicles_model_saved_state"] = models
                break
            }
        }
    }

    /**
     * Submit the vehicle's data to the backend.
     */
    private fun submitVehicle() {
        // The keys below are the fields that updateUserFromBundle receives.
        val bundle = Bundle()

        val vehicle: Vehicle? = vehicleLiveData.value

        // Kotlin's toString on a nullable value gives "null" when the vehicle or modelId is null.
        // A modelId of 12 gives "12".
        bundle.putString(
            "vehicle_model",
            vehicle?.modelId.toString()
        )
        bundle.putString(
            "vehicle_color",
            vehicle?.color
        )
        // After selectModel without a later seat choice, this sends "-1".
        bundle.putString(
            "vehicle_seat_count",
            vehicle?.seatCount.toString()
        )
        // The air-quality key is always present, holding an empty string when the value is null or
        // empty.
        if (!TextUtils.isEmpty(vehicle?.airQualityClass)) {
            bundle.putString(
                "vehicle_air_quality_class",
                vehicle?.airQualityClass
            )
        } else {
            bundle.putString(
                "vehicle_air_quality_class",
                ""
            )
        }

        // Unlike air quality, the plate key is left out entirely when the plate is null or empty.
        if (!TextUtils.isEmpty(vehicle?.plate)) {

            bundle.putString(
                "vehicle_plate",
                vehicle?.plate
            )
        }

        // Loading is shown only around the update. Success sets saveErrorLiveData, and failure
        // goes to manageGenericServerResponse.
        viewModelScope.launch {
            setLoading(true)
            val result = userMeRepository.updateUserFromBundle(bundle)
            setLoading(false)
            if (result.isSuccess) {
                saveErrorLiveData.value = true
            } else {
                manageGenericServerResponse(result)
            }
        }
    }

    fun setAirQualityClass(airQualityClass: String) {
        // Reassigning the same object is what makes LiveData notify observers of the in-place
        // change.
        vehicleLiveData.value?.apply {
            this.airQualityClass = airQualityClass
            vehicleLiveData.value = this
        }
    }

    fun selectModel(modelId: Int, modelName: String?) {
        vehicleLiveData.value?.apply {
            // Seat count and air quality are cleared here, so after changing the model they must
            // be set again through setSeatCountAndQuality.
            this.modelId = modelId
            this.modelName = modelName

            // Clear stored seat count and quality
            this.seatCount = -1
            this.airQualityClass = null

            vehicleLiveData.value = this
        }
        // The brandId is unchanged here, so this refills models with the same brand's list.
        selectModelsForBrand()
    }

    /** A picked brand: its models are offered next, and the model of another brand is dropped. */
    fun selectBrand(brandId: Int, brandName: String?) {
        vehicleLiveData.value?.apply {
            this.brandId = brandId
            this.brandName = brandName
            // With modelName null, validateAndSubmit refuses to submit until a new model is
            // chosen.
            this.modelId = 0
            this.modelName = null
            vehicleLiveData.value = this
        }
        // Replaces models with the new brand's list when that brand exists in brands.
        selectModelsForBrand()
    }

    fun setColor(color: String) {
        vehicleLiveData.value?.apply {
            this.color = color
            vehicleLiveData.value = this
        }
    }

    fun setSeatCountAndQuality(seatCount: Int, airQuality: String?) {
        vehicleLiveData.value?.apply {
            this.seatCount = seatCount
            this.airQualityClass = airQuality
            vehicleLiveData.value = this
        }
    }

    fun setPlate(plate: String) {
        vehicleLiveData.value?.apply {
            this.plate = plate
            vehicleLiveData.value = this
        }
    }

    fun setTypeId(typeId: Int) {
        vehicleLiveData.value?.apply {
            this.typeId = typeId
            vehicleLiveData.value = this
        }
    }

    /**
     * Validate the vehicle's data and submit it to the backend if all of them are valid.
     */
    fun validateAndSubmit() {
        // Only brand name, model name and color are required. A null vehicle fails, because each
        // ?. yields null and isNullOrEmpty is then true.
        if (
            !vehicleLiveData.value?.brandName.isNullOrEmpty() &&
            !vehicleLiveData.value?.modelName.isNullOrEmpty() &&
            !vehicleLiveData.value?.color.isNullOrEmpty()
        ) {
            submitVehicle()
        } else {
            // String resource for the incomplete vehicle data message
            messageResId.value = R.string.vehicle_incomplete_data
        }
    }

    /**
     * Load available [VehicleBrand]s and their available [VehicleModel]s.
     */
    fun loadBrands() {
        viewModelScope.launch {
            try {
                // Any failure wrapped in the result is thrown here.
                val userMe: UserMeBean = userMeRepository.fetchProfile(false).getOrThrow()

                // The profile's avatar is used as the existing vehicle.
                val vehicle: Vehicle? = userMe.avatar
                hasVehicleLiveData.value = vehicle != null

                // Runs only when no vehicle was restored. Otherwise the saved brands and models
                // are kept and brands are not reloaded.
                if (vehicleLiveData.value == null) {
                    // A new vehicle takes its typeId from the profile's documentCount.
                    vehicleLiveData.value = vehicle ?: Vehicle().apply {
                        typeId = userMe.documentCount
                    }

                    val result = vehicleRepository.loadVehicleBrands()
                    if (result.isSuccess) {
                        // A successful but null payload leaves brands unchanged.
                        val newData: ArrayList<VehicleBrand>? = result.getOrNull()
                        newData?.apply {
                            brands.clear()
                            brands.addAll(this)
                            savedState["vehicles_brand_saved_state"] = brands
                            // Called right after filling brands so that an existing vehicle's
                            // brand shows its models at once.
                            selectModelsForBrand()
                        }
                    } else {
                        manageGenericServerResponse(result)
                    }
                }
            } catch (ex: NullPointerException) {
                unauthorized.value = true
            }
        }
    }

    fun resetForm() {
        // Clears the vehicle on the server only, and vehicleLiveData is not changed here.
        val bundle = Bundle()

        bundle.putString(
            "vehicle_model",
            ""
        )
        bundle.putString(
            "vehicle_color",
            ""
        )
        // "-1" is the same value selectModel uses for an unset seat count.
        bundle.putString(
            "vehicle_seat_count",
            "-1"
        )
        bundle.putString(
            "vehicle_air_quality_class",
            ""
        )
        bundle.putString(
            "vehicle_plate",
            ""
        )
        // Only the reset sends this key, set to "false".
        bundle.putString(
            "vehicle_from_company",
            "false"
        )

        viewModelScope.launch {
            setLoading(true)
            val result = userMeRepository.updateUserFromBundle(bundle)
            setLoading(false)
            // The outcome is reported in the same way as in submitVehicle, through
            // resetErrorLiveData or manageGenericServerResponse.
            if (result.isSuccess) {
                resetErrorLiveData.value = true
            } else {
                manageGenericServerResponse(result)
            }
        }
    }
}
