/*
 * Adapts the partner and company calls of PartnerApi to the CompaniesService contract. Each method
 * passes the shared ApiClient and the caller's Bundle, id or flag straight to one PartnerApi call.
 * It runs that call on the IO dispatcher inside runCatching, so a returned value becomes
 * Result.success and a thrown exception becomes Result.failure. The methods keep no state besides
 * the client and do not call one another, so they may be called in any order.
 */
package app.ride

import android.os.Bundle
import app.api.PartnerApi
import app.api.ApiClient
import app.api.contactCompany
import app.api.getCompaniesList
import app.api.getCompanyHoldings
import app.api.getPartnerBenefits
import app.api.getPartnerBoundaries
import app.api.getPartnerCarpoolPlaces
import app.api.getPartnerMobilityServices
import app.api.getSpotList
import app.api.getTransitLines
import app.api.sendPartnerManagerMessage
import app.model.SpotBean
import app.model2.TransitLinesBean as TransitLines
import app.model3.AddressRecord
import app.model3.HoldingInfo
import app.model3.PartnerBean
import app.model3.PartnerBenefit
import app.model3.PartnerCarpoolPlace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Implements CompaniesService by running each blocking PartnerApi call on Dispatchers.IO, so
 * callers may use it from the main thread.
 */
class PartnerRepository(private val apiManager: ApiClient) : CompaniesService {

        /**
         * A PartnerApi call that throws is returned as Result.failure, which the callers' onFailure
         * handles.
         */
        override suspend fun getCompanyHoldings(): Result<ArrayList<HoldingInfo>> = withContext(
                Dispatchers.IO) {
                runCatching { PartnerApi.getCompanyHoldings(apiManager) }
        }

        override suspend fun getPartnerMobilityServices(params: Bundle): Result<ArrayList<AddressRecord>> = withContext(
                Dispatchers.IO) {
                // The Bundle goes to PartnerApi untouched, and the keys it needs are decided
                // there, not here.
                runCatching { PartnerApi.getPartnerMobilityServices(apiManager, params) }
        }

        override suspend fun getPartnerBenefits(params: Bundle): Result<ArrayList<PartnerBenefit>> = withContext(
                Dispatchers.IO) {
                runCatching { PartnerApi.getPartnerBenefits(apiManager, params) }
        }

        override suspend fun contactCompany(params: Bundle): Result<Unit> = withContext(Dispatchers.IO) {
                // Success carries Unit, so a caller learns only that the call did not throw.
                runCatching { PartnerApi.contactCompany(apiManager, params) }
        }

        override suspend fun getSpotList(params: Bundle): Result<ArrayList<SpotBean>> = withContext(Dispatchers.IO) {
                // Spots come back as the SpotBean list that PartnerApi returns, with no filtering
                // or sorting here.
                runCatching { PartnerApi.getSpotList(apiManager, params) }
        }

        override suspend fun getPartnerCarpoolPlaces(id: String?): Result<List<PartnerCarpoolPlace>> = withContext(
                Dispatchers.IO) {
                // A null id is passed on as is, and this method does not check it.
                runCatching { PartnerApi.getPartnerCarpoolPlaces(apiManager, id) }
        }

        override suspend fun sendPartnerManagerMessage(params: Bundle): Result<Boolean> = withContext(Dispatchers.IO) {
                // The Boolean in the Result is exactly what sendPartnerManagerMessage returns.
                runCatching { PartnerApi.sendPartnerManagerMessage(apiManager, params) }
        }

        override suspend fun getTransitLines(params: Bundle): Result<ArrayList<TransitLines>> = withContext(Dispatchers.IO) {
                // TransitLines is the import alias of app.model2.TransitLinesBean, so the list
                // holds those beans.
                runCatching { PartnerApi.getTransitLines(apiManager, params) }
        }

        override suspend fun getPartnerBoundaries(params: Bundle): Result<JSONObject> = withContext(Dispatchers.IO) {
                // The boundaries arrive as a raw JSONObject, and reading its fields is left to the
                // caller.
                runCatching { PartnerApi.getPartnerBoundaries(apiManager, params) }
        }

        /**
         * The refresh flag is passed unchanged to getCompaniesList. This repository does no
         * caching of its own.
         */
        override suspend fun getCompanies(params: Bundle, refresh: Boolean): Result<ArrayList<PartnerBean>> = withContext(Dispatchers.IO) {
                runCatching { PartnerApi.getCompaniesList(apiManager, params, refresh) }
        }

}
