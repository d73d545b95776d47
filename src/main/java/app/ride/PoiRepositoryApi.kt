/*
 * Contract for POI storage. The suspend calls return the API Result, while getLocalPois reads the
 * local table directly.
 */
package app.ride

import android.os.Bundle
import app.poi.PoiUserBean

interface PoiRepositoryApi {

    suspend fun fetchMissingPois(poiIdList: List<String>)
    suspend fun syncPois() : Result<ArrayList<PoiUserBean>>
    suspend fun fetchPoi(poiBundle: Bundle) : Result<PoiUserBean>
    fun getLocalPois() : ArrayList<PoiUserBean>
    suspend fun patchPoi(poiBundle: Bundle, oldPoiId: String) : Result<PoiUserBean>

    suspend fun deletePoi(poiId: String) : Result<Boolean>

}
