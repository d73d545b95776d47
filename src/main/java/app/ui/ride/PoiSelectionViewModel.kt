/*
 * Holds the ride's origin and destination points of interest, plus an editing flag, in the
 * SavedStateHandle so they survive process recreation. The points are exposed as LiveData that
 * screens and subclasses observe. Each setter writes the saved state first and then updates the
 * in-memory value.
 */
package app.ui.ride

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.poi.PoiBean
import app.ui.base.BaseViewModel

abstract class PoiSelectionViewModel(private val savedStateHandle: SavedStateHandle) :
    BaseViewModel() {
    /**
     * A plain field rather than LiveData. It is restored once in init and changed only through
     * setEditionStarted, so nothing is notified when it changes.
     */
    private var isEditionStarted: Boolean
    private val destinationPoiLiveData: MutableLiveData<PoiBean?>
    private val originPoiLiveData: MutableLiveData<PoiBean?>

    fun getDestinationPoiLiveData(): MutableLiveData<PoiBean?> {
        return destinationPoiLiveData
    }

    fun isEditionStarted(): Boolean {
        return isEditionStarted
    }

    fun getOriginPoiLiveData(): MutableLiveData<PoiBean?> {
        return originPoiLiveData
    }

    fun setDestinationPoi(poi: PoiBean?) {
        // Setting the key that getLiveData was created with also pushes the value into that
        // LiveData. The following setValue emits it again and, like any LiveData setValue, must
        // run on the main thread.
        savedStateHandle[DESTINATION_POI_SAVED_STATE_KEY] = poi
        destinationPoiLiveData.setValue(poi)
    }

    fun setEditionStarted(editionStarted: Boolean) {
        savedStateHandle[EDITION_STARTED_POI_SAVED_STATE_KEY] = editionStarted
        isEditionStarted = editionStarted
    }

    fun setOriginPoi(poi: PoiBean?) {
        savedStateHandle[ORIGIN_POI_SAVED_STATE_KEY] = poi
        originPoiLiveData.setValue(poi)
    }

    init {
        originPoiLiveData = savedStateHandle.getLiveData<PoiBean?>(ORIGIN_POI_SAVED_STATE_KEY)
        destinationPoiLiveData =
            savedStateHandle.getLiveData<PoiBean?>(DESTINATION_POI_SAVED_STATE_KEY)
        // Falls back to false when nothing was saved under the key, as on first creation.
        val isEditionStarted: Boolean =
            savedStateHandle.get<Boolean>(EDITION_STARTED_POI_SAVED_STATE_KEY) ?: false
        this.isEditionStarted = isEditionStarted
    }

    companion object {
        private const val EDITION_STARTED_POI_SAVED_STATE_KEY: String = "is_edition_started_saved_state"
        private const val ORIGIN_POI_SAVED_STATE_KEY: String = "origin_poi_saved_state"
        private const val DESTINATION_POI_SAVED_STATE_KEY: String =
            "destination_poi_saved_state"
    }
}
