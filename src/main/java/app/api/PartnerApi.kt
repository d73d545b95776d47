/*
 * Fetches partner-related data with GET calls and sends two POST messages, each as an ApiClient
 * extension returning Result. The GET calls share one shape: on HTTP 200 the body is parsed as a
 * JSON array or object, and each element goes through a private parse function into a model bean.
 * A JSONException is logged and becomes ApiException, and any other status is ApiException as
 * well. getCompaniesList also passes each parsed partner through cacheCompanyIds.
 * getPartnerCarpoolPlaces drops individual malformed elements instead of failing the whole list.
 */
package app.api

import android.os.Bundle
import app.model.AddressBean
import app.model.SpotBean
import app.model2.MatchStepBean
import app.model2.TransitLinesBean
import app.model3.AddressRecord
import app.model3.HoldingInfo
import app.model3.ItemList
import app.model3.PartnerBean
import app.model3.PartnerBenefit
import app.model3.PartnerCarpoolPlace
import app.model3.PartnerNoMatchesAlternative
import app.model3.PlaceKind
import app.analytics2.ConnectionManager.HttpMethod
import app.util.Logger
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import fr.belsavel.belsavel.app.exceptions.ApiException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

private const val TAG = "Tamed"

/**
 * Success here is 201, unlike sendPartnerManagerMessage below, which expects 200. Any other status
 * is a failure.
 */
fun ApiClient.contactCompany(params: Bundle): Result<Unit> {
    return this.request("/contact_company/", HttpMethod.POST, params, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                201 -> Result.success(Unit)
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { exception -> Result.failure(exception) }
    )
}

fun ApiClient.sendPartnerManagerMessage(params: Bundle): Result<Boolean> {
    return this.request("/partner_manager_messages/", HttpMethod.POST, params, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                200 -> Result.success(true)
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { exception -> Result.failure(exception) }
    )
}

/**
 * basicOnly is forwarded to parseCompany to skip the detailed fields. One malformed company, or a
 * JSONException coming out of parseCompany, fails the whole list rather than dropping just that
 * entry.
 */
fun ApiClient.getCompaniesList(params: Bundle, basicOnly: Boolean): Result<List<PartnerBean>> {
    return this.request("/companies/", HttpMethod.GET, params, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                200 -> try {
                    val companies = mutableListOf<PartnerBean>()
                    val jsonArray = JSONArray(response.responseBody)
                    val size = jsonArray.length()
                    for (i in 0 until size) {
                        val companyJson = jsonArray.getJSONObject(i)
                        // Each partner goes through cacheCompanyIds, which calls cancelImage on
                        // its logo and landing background URLs before the partner is added.
                        companies.add(cacheCompanyIds(this, parseCompany(companyJson, basicOnly)))
                    }
                    Result.success(companies)
                } catch (e: JSONException) {
                    Logger.logError(TAG, "getCompaniesList", e)
                    Firebase.crashlytics.recordException(e)
                    Result.failure(ApiException())
                }
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { exception ->
            Result.failure(exception ?: ApiException())
        }
    )
}

fun ApiClient.getCompanyHoldings(): Result<List<HoldingInfo>> {
    // Takes no parameters. The body must be a JSON array of holding objects, and a missing id or
    // name in any element fails the whole call.
    return this.request("/holdings/", HttpMethod.GET, null, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                200 -> try {
                    val holdings = mutableListOf<HoldingInfo>()
                    val jsonArray = JSONArray(response.responseBody)
                    val size = jsonArray.length()
                    for (i in 0 until size) {
                        val holdingJson = jsonArray.getJSONObject(i)
                        holdings.add(parseCompanyHolding(holdingJson))
                    }
                    Result.success(holdings)
                } catch (e: JSONException) {
                    Logger.logError(TAG, "getCompanyHoldingsList", e)
                    Firebase.crashlytics.recordException(e)
                    Result.failure(ApiException())
                }
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { exception -> Result.failure(exception) }
    )
}

/**
 * The body must be a JSON array. Each element needs a title, while an absent or unrecognised kind
 * still parses, using the unknown fallback in parseBenefit.
 */
fun ApiClient.getPartnerBenefits(params: Bundle): Result<List<PartnerBenefit>> {
    return this.request("/partner_benefits/", HttpMethod.GET, params, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                200 -> try {
                    val benefits = mutableListOf<PartnerBenefit>()
                    val jsonArray = JSONArray(response.responseBody)
                    val size = jsonArray.length()
                    for (i in 0 until size) {
                        val benefitJson = jsonArray.getJSONObject(i)
                        benefits.add(parseBenefit(benefitJson))
                    }
                    Result.success(benefits)
                } catch (e: JSONException) {
                    Logger.logError(TAG, "getPartnerBenefits", e)
                    Firebase.crashlytics.recordException(e)
                    Result.failure(ApiException())
                }
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { exception ->
            Result.failure(exception ?: ApiException())
        }
    )
}

/**
 * The response is an object whose area_geojson field holds GeoJSON as text. It is read with
 * getString and parsed a second time, so a value such as the string {"type":"Polygon",...} comes
 * back as a JSONObject. A missing field or text that is not a JSON object gives ApiException.
 */
fun ApiClient.getPartnerBoundaries(params: Bundle): Result<JSONObject> {
    return this.request("/partner_boundaries/", HttpMethod.GET, params, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                200 -> try {
                    val responseJson = JSONObject(response.responseBody)
                    Result.success(JSONObject(responseJson.getString("area_geojson")))
                } catch (e: JSONException) {
                    Logger.logError(TAG, "getPartnerBoundaries", e)
                    Result.failure(ApiException())
                }
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { exception ->
            Result.failure(exception ?: ApiException())
        }
    )
}

fun ApiClient.getPartnerCarpoolPlaces(partnerId: String?): Result<List<PartnerCarpoolPlace>> {
    val endpoint = "/territory/$partnerId/carpool_places/"

    return this.request(endpoint, HttpMethod.GET, null, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                200 -> {
                    val places = mutableListOf<PartnerCarpoolPlace>()
                    val jsonArray = try {
                        JSONArray(response.responseBody)
                    } catch (e: JSONException) {
                        Logger.logError(TAG, "getPartnerCarpoolPlaces", e)
                        // fold is inline, so this return exits getPartnerCarpoolPlaces itself with
                        // the failure, not just the lambda. Only a body that is not a JSON array
                        // fails the call.
                        return Result.failure(ApiException())
                    }
                    val size = jsonArray.length()
                    for (i in 0 until size) {
                        // A malformed place is skipped, the others are still returned
                        try {
                            val placeJson = jsonArray.getJSONObject(i)
                            // parseCarpoolPlace throws JSONException for a missing required key
                            // and IllegalArgumentException for an unknown type. Both are caught
                            // below, so that place is logged and skipped. For example, three
                            // places where one has an unknown type yield a list of two.
                            val place = parseCarpoolPlace(placeJson)
                            places.add(place)
                        } catch (e: JSONException) {
                            Logger.logError(TAG, "getPartnerCarpoolPlaces", e)
                        } catch (e: IllegalArgumentException) {
                            Logger.logError(TAG, "getPartnerCarpoolPlaces", e)
                        }
                    }
                    // The list may be empty if the array was empty or every element was rejected,
                    // and that still counts as success.
                    Result.success(places)
                }
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { exception ->
            Result.failure(exception ?: ApiException())
        }
    )
}

fun ApiClient.getPartnerMobilityServices(params: Bundle): Result<List<AddressRecord>> {
    // Each element needs a title. Its icon and link are optional and go through
    // parseMobilityService.
    return this.request("/partner_mobility_services/", HttpMethod.GET, params, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                200 -> try {
                    val services = mutableListOf<AddressRecord>()
                    val jsonArray = JSONArray(response.responseBody)
                    val size = jsonArray.length()
                    for (i in 0 until size) {
                        val serviceJson = jsonArray.getJSONObject(i)
                        services.add(parseMobilityService(serviceJson))
                    }
                    Result.success(services)
                } catch (e: JSONException) {
                    Logger.logError(TAG, "getPartnerMobilityServices", e)
                    Firebase.crashlytics.recordException(e)
                    Result.failure(ApiException())
                }
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { exception ->
            Result.failure(exception ?: ApiException())
        }
    )
}

fun ApiClient.getSpotList(params: Bundle): Result<List<SpotBean>> {
    // A spot with an unknown kind is still returned. A missing id, name or kind, or a malformed
    // area, fails the whole list through the catch below.
    return this.request("/spots/", HttpMethod.GET, params, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                200 -> try {
                    val spots = mutableListOf<SpotBean>()
                    val jsonArray = JSONArray(response.responseBody)
                    val size = jsonArray.length()
                    for (i in 0 until size) {
                        val spotJson = jsonArray.getJSONObject(i)
                        spots.add(parseSpot(spotJson))
                    }
                    Result.success(spots)
                } catch (e: JSONException) {
                    Logger.logError(TAG, "getSpotList", e)
                    Firebase.crashlytics.recordException(e)
                    Result.failure(ApiException())
                }
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { exception ->
            Result.failure(exception ?: ApiException())
        }
    )
}

fun ApiClient.getTransitLines(params: Bundle): Result<List<TransitLinesBean>> {
    // Each element must carry a transit_name array. An element without one throws JSONException,
    // and the call fails as a whole.
    return this.request("/transit_lines/", HttpMethod.GET, params, null, null, null, true).fold(
        onSuccess = { response ->
            when (response.responseCode) {
                200 -> try {
                    val lines = mutableListOf<TransitLinesBean>()
                    val jsonArray = JSONArray(response.responseBody)
                    val size = jsonArray.length()
                    for (i in 0 until size) {
                        val lineJson = jsonArray.getJSONObject(i)
                        lines.add(parseTransitLine(lineJson))
                    }
                    Result.success(lines)
                } catch (e: JSONException) {
                    Logger.logError(TAG, "getPartnerBoundaries", e)
                    Result.failure(ApiException())
                }
                else -> Result.failure(ApiException())
            }
        },
        onFailure = { exception ->
            Result.failure(exception ?: ApiException())
        }
    )
}

/**
 * id and name are required, and getInt or getString throw JSONException when they are missing or
 * cannot be converted. The other three fields use optString, which does not throw on a missing
 * key.
 */
private fun parseCompanyHolding(json: JSONObject): HoldingInfo {
    return HoldingInfo().apply {
        rank = json.getInt("id")
        title = json.getString("name")
        description = json.optString("logo_url")
        subtitle = json.optString("companies_tags")
        imageUrl = json.optString("companies_names")
    }
}

/**
 * partner_uuid and name are required, and everything else is optional. optDouble yields NaN for a
 * missing latitude or longitude, so the position is then built from NaN rather than left unset.
 * With basicOnly true, only the identity, holding, logo and address fields are filled, and the
 * rest keep the values PartnerBean starts with.
 */
fun ApiClient.parseCompany(jsonResponse: JSONObject, basicOnly: Boolean = false): PartnerBean {
    return PartnerBean().apply {
        id = jsonResponse.getString("partner_uuid")
        name = jsonResponse.getString("name")
        holdingId = jsonResponse.optInt("holding_id")
        holdingName = jsonResponse.optString("holding_name")
        logoUrl = jsonResponse.optString("logo_url")
        address = AddressBean().apply {
            street = jsonResponse.optString("address")
            postalCode = jsonResponse.optString("postal_code")
            city = jsonResponse.optString("city")
            position = LatLng(
                jsonResponse.optDouble("latitude"),
                jsonResponse.optDouble("longitude")
            )
        }
        // The remaining fields are only parsed for a full partner description
        if (!basicOnly) {
            // Each enum field follows the same pattern. An absent key uses the default name given
            // to optString. A present value matching no constant makes valueOf throw
            // IllegalArgumentException, which falls back to that same constant. So both a missing
            // validation_type and an unrecognised one give manual.
            validationType = try {
                PartnerBean.ValidationType.valueOf(jsonResponse.optString("validation_type", "manual"))
            } catch (e: IllegalArgumentException) {
                PartnerBean.ValidationType.manual
            }
            partnerType = try {
                PartnerBean.PartnerType.valueOf(jsonResponse.optString("partner_type", "company"))
            } catch (e: IllegalArgumentException) {
                PartnerBean.PartnerType.company
            }
            usersCount = jsonResponse.optInt("users_count")
            tags = jsonResponse.optString("tags")
            passwordValidationHint = jsonResponse.optString("password_validation_hint")
            passwordValidationDesc = jsonResponse.optString("password_validation_desc")
            eulaUrl = jsonResponse.optString("eula_url")
            // Only IllegalArgumentException is caught here. If no_matches_alternative is present
            // but is not a JSON object, getJSONObject throws JSONException, which leaves
            // parseCompany and reaches the caller's catch.
            if (jsonResponse.has("no_matches_alternative")) {
                try {
                    val alternativeJson = jsonResponse.getJSONObject("no_matches_alternative")
                    noMatchesAlternativeBean = PartnerNoMatchesAlternative(
                        name = alternativeJson.optString("name"),
                        url = alternativeJson.optString("android_url")
                    )
                } catch (e: IllegalArgumentException) {
                }
            }
            landingTitle = jsonResponse.optString("landing_title")
            landingDescription = jsonResponse.optString("landing_description")
            landingBackground = jsonResponse.optString("landing_background_url")
            headerBackground = jsonResponse.optString("header_url")
            hasSpot = jsonResponse.optBoolean("has_spot", false)
            // Inside mobility_package, description and required_fields are mandatory, and a
            // JSONException from them is likewise not handled here. The required_fields array is
            // serialised back to text because ItemList.parseItems takes a string.
            if (jsonResponse.has("mobility_package")) {
                try {
                    val mobilityPackageJson = jsonResponse.getJSONObject("mobility_package")
                    mobilityPackageBean = ItemList().apply {
                        title = mobilityPackageJson.getString("description")
                        items = ItemList.parseItems(
                            mobilityPackageJson.getJSONArray("required_fields").toString()
                        )
                    }
                } catch (e: IllegalArgumentException) {
                }
            }
            topBarLogoUrl = jsonResponse.optString("topbar_logo_url")
            accountLogoUrl = jsonResponse.optString("account_logo_url")
            iconColor = jsonResponse.optString("icon_color", "#000000")
            contactInfo = jsonResponse.optString("pricing_url")
            contactMode = try {
                PartnerBean.ContactMode.valueOf(jsonResponse.optString("contact_mode", "none"))
            } catch (e: IllegalArgumentException) {
                PartnerBean.ContactMode.none
            }
            contactUrl = jsonResponse.optString("contact_url")
            contactUrlName = jsonResponse.optString("contact_url_name")
            ikvEnabled = jsonResponse.optBoolean("is_ikv_available")
        }
    }
}

/**
 * title is required. kind defaults to unknown when absent, and an unrecognised kind also falls
 * back to unknown instead of throwing.
 */
private fun parseBenefit(json: JSONObject): PartnerBenefit {
    return PartnerBenefit().apply {
        name = json.getString("title")
        description = json.optString("description")
        type = try {
            PartnerBenefit.BenefitType.valueOf(json.optString("kind", "unknown"))
        } catch (e: IllegalArgumentException) {
            PartnerBenefit.BenefitType.unknown
        }
    }
}

/**
 * type, name and address are required, and getString throws JSONException when any is missing.
 * valueOf throws IllegalArgumentException for a type with no PlaceKind constant.
 * getPartnerCarpoolPlaces relies on both exceptions to skip such a place.
 */
private fun parseCarpoolPlace(json: JSONObject): PartnerCarpoolPlace {
    return PartnerCarpoolPlace(
        type = PlaceKind.valueOf(json.getString("type")),
        name = json.getString("name"),
        address = json.getString("address"),
        position = LatLng(json.optDouble("latitude"), json.optDouble("longitude")),
        description = json.optString("description")
    )
}

/**
 * Only title is required. A missing icon_url or android_url does not throw.
 */
private fun parseMobilityService(json: JSONObject): AddressRecord {
    return AddressRecord(
        name = json.getString("title"),
        imageUrl = json.optString("icon_url"),
        url = json.optString("android_url")
    )
}

/**
 * id, name and kind must be present; otherwise a JSONException escapes and fails getSpotList. An
 * unknown kind is caught, logged and leaves kind, location and area as the constructor set them.
 * point reads one latitude and longitude pair. area reads an array of [latitude, longitude] pairs,
 * so [[48.1, 2.3], [48.2, 2.4]] gives two LatLng vertices. Any other known kind sets only kind.
 */
private fun parseSpot(json: JSONObject): SpotBean {
    return SpotBean(json.getInt("id"), json.getString("name")).apply {
        try {
            val spotKind = SpotBean.SpotKind.valueOf(json.getString("kind"))
            kind = spotKind
            if (spotKind == SpotBean.SpotKind.point) {
                location = LatLng(json.optDouble("latitude"), json.optDouble("longitude"))
            } else if (spotKind == SpotBean.SpotKind.area) {
                val areaJson = json.getJSONArray("area")
                val area = ArrayList<LatLng>()
                for (i in 0 until areaJson.length()) {
                    area.add(LatLng(areaJson.getJSONArray(i).getDouble(0), areaJson.getJSONArray(i).getDouble(1)))
                }
                this.area = area
            }
        } catch (e: IllegalArgumentException) {
            Logger.logError(TAG, "parseSpot kind not exist", e)
        }
    }
}

/**
 * transit_mode defaults to bus when absent or unrecognised. transit_name is required and must be
 * an array whose entries are read as strings, in order.
 */
private fun parseTransitLine(json: JSONObject): TransitLinesBean {
    val transitMode = try {
        MatchStepBean.TransitMode.valueOf(json.optString("transit_mode", "bus"))
    } catch (e: IllegalArgumentException) {
        MatchStepBean.TransitMode.bus
    }

    val transitNames = ArrayList<String>()
    val jsonArray = json.getJSONArray("transit_name")
    for (i in 0 until jsonArray.length()) {
        transitNames.add(jsonArray.getString(i))
    }

    return TransitLinesBean(transitMode, transitNames)
}

/**
 * Uses the client's imageManager to call cancelImage on the partner's logo and landing background
 * URLs. It returns the same partner instance unchanged, so it can wrap parseCompany inline inside
 * the add call.
 */
private fun cacheCompanyIds(client: ApiClient, partner: PartnerBean): PartnerBean {
    client.imageManager.cancelImage(partner.logoUrl)
    client.imageManager.cancelImage(partner.landingBackground)
    return partner
}
