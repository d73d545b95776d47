/*
 * Suspending calls that fetch POI search results from a Bundle, save a titled entry between
 * optional endpoints, and query stored points by address type and favorite ride.
 */
package app.ride

import app.model.AddressBean
import app.model.FavoriteRide
import app.poi.PoiBean
import app.poi.PoiSearchResultBean
import android.os.Bundle
import kotlin.Result

interface ContentSource {
    suspend fun fetchItems(bundle: Bundle): Result<ArrayList<PoiSearchResultBean>>
    suspend fun saveContent(id: String, title: String, description: String, from: PoiBean?, to: PoiBean?)
    suspend fun queryItems(type: AddressBean.AddressType, ride: FavoriteRide): List<PoiBean>
}
