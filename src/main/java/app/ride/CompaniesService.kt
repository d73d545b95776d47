package app.ride

import android.os.Bundle
import app.model.SpotBean
import app.model2.TransitLinesBean as TransitLines
import app.model3.AddressRecord
import app.model3.HoldingInfo
import app.model3.PartnerBean
import app.model3.PartnerBenefit
import app.model3.PartnerCarpoolPlace
import org.json.JSONObject

/**
 * Contract for retrieving and managing company-related data via API.
 */
interface CompaniesService {

    /**
     * Retrieves a list of companies based on the given bundle.
     *
     * @param bundle Bundle to include as query parameters
     * @param shouldConsumeFeature Optional flag, false by default
     * @return Result containing list of [PartnerBean] objects or error
     */
    suspend fun getCompanies(
        bundle: Bundle,
        shouldConsumeFeature: Boolean = false
    ): Result<ArrayList<PartnerBean>>

    suspend fun getPartnerBenefits(bundle: Bundle): Result<ArrayList<PartnerBenefit>>

    suspend fun getCompanyHoldings(): Result<ArrayList<HoldingInfo>>

    /**
     * This takes a plain code string, unlike the bundle-based calls.
     */
    suspend fun getPartnerCarpoolPlaces(code: String?): Result<List<PartnerCarpoolPlace>>

    suspend fun getTransitLines(bundle: Bundle): Result<ArrayList<TransitLines>>

    /**
     * The response comes back as a JSONObject rather than a typed bean, so callers read its keys
     * themselves.
     */
    suspend fun getPartnerBoundaries(bundle: Bundle): Result<JSONObject>

    suspend fun getSpotList(bundle: Bundle): Result<ArrayList<SpotBean>>

    suspend fun getPartnerMobilityServices(bundle: Bundle): Result<ArrayList<AddressRecord>>

    /**
     * Only success or failure is reported, since the value is Unit.
     */
    suspend fun contactCompany(bundle: Bundle): Result<kotlin.Unit>

    suspend fun sendPartnerManagerMessage(bundle: Bundle): Result<Boolean>

}
