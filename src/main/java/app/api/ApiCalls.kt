/*
 * Forwards each API call to the ApiClient extension of the same or a similar name, so screens and
 * repositories reach the network through one client that they pass in. None of these objects or
 * functions holds state. Every one is a single expression on the client it receives, so call order
 * and threading are whatever the extension requires. Results come back as the extension returns
 * them, except in PartnerApi, CabRides and ShareDetailsApi, where getOrThrow turns a failed Result
 * into a thrown exception. A few wrappers rename the call or reorder its arguments, as noted
 * below.
 */
package app.api

import android.os.Bundle
import app.chat.ChatMessageBean
import app.chat.ResourceLink
import app.data.models.UserMeBean
import app.model2.MatchBean.MatchAction
import app.social.CustomizationProvider
import app.social.SocialProvider
import java.io.File
import org.json.JSONObject
import security.wall.SecurityWallRequestBean.AuthScope

// The API calls in the form their callers make them: as members of the API object that a caller
// names, or with the client first, each handing on to the ApiClient extension that does the work.

object ChatApi {
    fun checkCustomerCareFile(apiManager: ApiClient, params: Bundle) = apiManager.checkCustomerCareFile(params)
    fun getChatMessagesList(apiManager: ApiClient, params: Bundle) = apiManager.getChatMessagesList(params)
    fun getChatRooms(apiManager: ApiClient) = apiManager.getChatRooms()
    fun getChats(apiManager: ApiClient, params: Bundle) = apiManager.getChats(params)
    /**
     * Ids such as messageId and chatRoomId follow the Bundle here, in the order the extension
     * takes them, and both go on unchanged.
     */
    fun patchChatMessage(apiManager: ApiClient, params: Bundle, messageId: String) = apiManager.patchChatMessage(params, messageId)
    fun patchChatRoom(apiManager: ApiClient, params: Bundle, chatRoomId: String) = apiManager.patchChatRoom(params, chatRoomId)
    fun postChatMessage(apiManager: ApiClient, params: Bundle) = apiManager.postChatMessage(params)
    fun postChatRoom(apiManager: ApiClient, params: Bundle) = apiManager.postChatRoom(params)
    fun postCustomerCareFile(apiManager: ApiClient, params: Bundle) = apiManager.postCustomerCareFile(params)
    fun uploadCustomerCareFile(apiManager: ApiClient, customerCareFileBean: ResourceLink, file: File) = apiManager.uploadCustomerCareFile(customerCareFileBean, file)
}

/**
 * The favorite-track calls each take a Bundle, while the favorite-user calls below take only a
 * user id or nothing.
 */
object FavoriteTracksApi {
    fun addFavoriteTrack(apiManager: ApiClient, params: Bundle) = apiManager.addFavoriteTrack(params)
    fun deleteFavoriteTrack(apiManager: ApiClient, params: Bundle) = apiManager.deleteFavoriteTrack(params)
    fun getFavoriteTracks(apiManager: ApiClient, params: Bundle) = apiManager.getFavoriteTracks(params)
}

object FavoriteUsersApi {
    fun getFavoriteUsers(apiManager: ApiClient) = apiManager.getFavoriteUsers()
    fun removeFavoriteUser(apiManager: ApiClient, userId: String) = apiManager.removeFavoriteUser(userId)
}

object GalraTraApi {
    fun getGalraTra(apiManager: ApiClient) = apiManager.getGalraTra()
}

object InvitesApi {
    fun getInvites(apiManager: ApiClient) = apiManager.getInvites()
    /**
     * Both invite posts send a JSONObject rather than a Bundle, and it is handed on as is.
     */
    fun postInvite(apiManager: ApiClient, json: JSONObject) = apiManager.postInvite(json)
    fun postMatchInvite(apiManager: ApiClient, json: JSONObject) = apiManager.postMatchInvite(json)
}

object PairingApi {
    fun getPairingMode(apiManager: ApiClient, params: Bundle) = apiManager.getPairingMode(params)
    fun postCopilotState(apiManager: ApiClient, params: Bundle) = apiManager.postCopilotState(params)
}

object PoiSearchApi {
    /**
     * The wrapper's name differs from its target: fetchResults sends the search Bundle to
     * getAddressPredictions and returns that result unchanged.
     */
    fun fetchResults(apiManager: ApiClient, params: Bundle) = apiManager.getAddressPredictions(params)
}

object RatingApi {
    fun putRating(apiManager: ApiClient, userId: String, params: Bundle) = apiManager.putRating(userId, params)
    fun skipRating(apiManager: ApiClient, params: Bundle) = apiManager.skipRating(params)
    /**
     * The argument order flips here. Callers pass the request Bundle before the user uuid, and the
     * extension receives the uuid first. putRating above keeps the user id first on both sides.
     */
    fun postRating(apiClient: ApiClient, request: Bundle, userUuid: String) = apiClient.postRating(userUuid, request)
    fun getRatings(apiClient: ApiClient, args: Bundle) = apiClient.getRatings(args)
}

/**
 * This is the same call as the top-level getRegularRides further down. Both forward to the one
 * extension, so either form reaches the same endpoint.
 */
object RegularRideApi {
    fun getRegularRides(apiManager: ApiClient) = apiManager.getRegularRides()
}

/**
 * rideUuid, params and rideId are nullable here and are passed on unchanged, so any null check is
 * left to the extension.
 */
object RideApi {
    fun getRide(apiManager: ApiClient, rideUuid: String?) = apiManager.getRide(rideUuid)
    fun getRides(apiManager: ApiClient) = apiManager.getRides()
    fun patchRide(apiManager: ApiClient, params: Bundle?, rideId: String?) = apiManager.patchRide(params, rideId)
    fun postRide(apiManager: ApiClient, params: Bundle?) = apiManager.postRide(params)
}

object SecurityWallApi {
    /**
     * AuthScope tells the extension which flow the call belongs to, such as the login scope that
     * fetchSecurityWall's bean carries. The Bundles may be null.
     */
    fun validateAuthentication(apiManager: ApiClient, scope: AuthScope, params: Bundle?) = apiManager.validateAuthentication(scope, params)
    fun validatePhoneNumber(apiManager: ApiClient, userId: String?, params: Bundle?) = apiManager.validatePhoneNumber(userId, params)
    fun requestSmsAgain(apiManager: ApiClient, scope: AuthScope, userId: String?, bundle: Bundle?) = apiManager.requestSmsAgain(scope, userId, bundle)
    fun getDebugSecurityWall(apiManager: ApiClient, scope: AuthScope, bundle: Bundle?) = apiManager.getDebugSecurityWall(scope, bundle)
}

object SlotMachineApi {
    fun deliverSlotMachineGift(apiManager: ApiClient, param: Bundle) = apiManager.deliverSlotMachineGift(param)
    fun getSlotMachineResult(apiManager: ApiClient, param: Bundle) = apiManager.getSlotMachineResult(param)
    fun getSlotMachineReward(apiManager: ApiClient, param: Bundle) = apiManager.getSlotMachineReward(param)
}

object UserApi {
    fun getAggregatedUsers(apiManager: ApiClient, parameters: Bundle) = apiManager.getAggregatedUsers(parameters)
    fun getUserPartnerList(apiManager: ApiClient, parameters: Bundle) = apiManager.getUserPartnerList(parameters)
    fun getUserPhone(apiManager: ApiClient, userId: String) = apiManager.getUserPhone(userId)
    /**
     * getUserPublic and updateUser also exist as top-level functions below. The object member and
     * the top-level form reach the same extension.
     */
    fun getUserPublic(apiManager: ApiClient, userId: String?) = apiManager.getUserPublic(userId)
    fun postUserBlacklist(apiManager: ApiClient, blacklistEntry: Bundle) = apiManager.postUserBlacklist(blacklistEntry)
    fun updateUser(apiManager: ApiClient, bundle: Bundle?, userId: String?) = apiManager.updateUser(bundle, userId)
}

object UserPartnerApi {
    fun deleteUserPartner(apiManager: ApiClient, userPartnerId: String?) = apiManager.deleteUserPartner(userPartnerId)
    fun postUserPartner(apiManager: ApiClient, parameters: Bundle) = apiManager.postUserPartner(parameters)
    fun updateUserPartner(apiManager: ApiClient, parameters: Bundle, userPartnerId: String?) = apiManager.updateUserPartner(parameters, userPartnerId)
}

object VehicleModelApi {
    fun getVehicleModels(apiManager: ApiClient) = apiManager.getVehicleModels()
}

object WalletApi {
    fun getPaymentWebUrl(apiManager: ApiClient, params: Bundle) = apiManager.getPaymentWebUrl(params)
    fun getWalletBalance(apiManager: ApiClient) = apiManager.getWalletBalance()
    fun getWalletPaymentOptions(apiManager: ApiClient) = apiManager.getWalletPaymentOptions()
    fun getWalletTransactionsHistory(apiManager: ApiClient) = apiManager.getWalletTransactionsHistory()
    fun checkWalletTransaction(apiClient: ApiClient, routeDto: Bundle) = apiClient.checkWalletTransaction(routeDto)
    fun checkMangoTransaction(apiClient: ApiClient, transactionId: String) = apiClient.checkMangoTransaction(transactionId)
}

/**
 * The top-level calls take the client first, like the object members. The ones marked internal can
 * only be called from inside this module.
 */
fun acknowledgeNotification(apiManager: ApiClient, params: Bundle) = apiManager.acknowledgeNotification(params)
fun activateMobilityPackage(apiManager: ApiClient, jsonData: String) = apiManager.activateMobilityPackage(jsonData)
fun chatMessageCode(apiManager: ApiClient, chatMessageBean: ChatMessageBean) = apiManager.chatMessageCode(chatMessageBean)
fun checkMobilityProof(apiManager: ApiClient, params: Bundle) = apiManager.checkMobilityProof(params)
fun createApplicant(apiManager: ApiClient, params: Bundle?) = apiManager.createApplicant(params)
fun createCheck(apiManager: ApiClient, params: Bundle?) = apiManager.createCheck(params)
fun createDocument(apiManager: ApiClient, bundle: Bundle?) = apiManager.createDocument(bundle)
/**
 * userId may be null but phoneNumber may not, and both go to the extension unchanged.
 */
fun createPhoneSecurityWall(apiManager: ApiClient, userId: String?, phoneNumber: String) = apiManager.createPhoneSecurityWall(userId, phoneNumber)
internal fun createPoi(apiManager: ApiClient, params: Bundle?) = apiManager.createPoi(params)
internal fun createPromoCode(apiManager: ApiClient, params: Bundle) = apiManager.createPromoCode(params)
internal fun deleteMangoBankAccountRegistration(apiManager: ApiClient) = apiManager.deleteMangoBankAccountRegistration()
internal fun deleteMangoCardRegistration(apiManager: ApiClient) = apiManager.deleteMangoCardRegistration()
fun deleteNorraLin(apiManager: ApiClient, userId: String?) = apiManager.deleteNorraLin(userId)
internal fun deletePoi(apiManager: ApiClient, poiUuid: String?) = apiManager.deletePoi(poiUuid)
/**
 * deleteUser needs a non-null userId, while deleteNorraLin above accepts null.
 */
fun deleteUser(apiManager: ApiClient, userId: String) = apiManager.deleteUser(userId)
fun disconnect(apiManager: ApiClient, params: Bundle) = apiManager.disconnect(params)
fun flushFreeCarpool(apiManager: ApiClient) = apiManager.flushFreeCarpool()
fun getChatRoom(apiManager: ApiClient, chatRoomId: String?) = apiManager.getChatRoom(chatRoomId)
fun getEmailVerificationCode(apiManager: ApiClient) = apiManager.getEmailVerificationCode()
fun getMatchDetails(apiManager: ApiClient, matchId: String) = apiManager.getMatchDetails(matchId)
fun getMatchReceipt(apiManager: ApiClient, params: Bundle) = apiManager.getMatchReceipt(params)
fun getMatchRefreshInfo(apiManager: ApiClient, params: Bundle) = apiManager.getMatchRefreshInfo(params)
fun getMatches(apiManager: ApiClient, bundle: Bundle?) = apiManager.getMatches(bundle)
fun getNorraLinResources(apiManager: ApiClient) = apiManager.getNorraLinResources()
fun getPartnerEmailVerificationCode(apiManager: ApiClient, bundle: Bundle?) = apiManager.getPartnerEmailVerificationCode(bundle)
internal fun getPoi(apiManager: ApiClient, poiUuid: String?) = apiManager.getPoi(poiUuid)
internal fun getPoiList(apiManager: ApiClient) = apiManager.getPoiList()
internal fun getPromoCodes(apiManager: ApiClient) = apiManager.getPromoCodes()
fun getRegularRides(apiManager: ApiClient) = apiManager.getRegularRides()
fun getRemoteConfig(apiManager: ApiClient, params: Bundle) = apiManager.getRemoteConfig(params)
fun getUser(apiManager: ApiClient) = apiManager.getUser()
fun getUserPublic(apiManager: ApiClient, userId: String?) = apiManager.getUserPublic(userId)
fun invalidateToken(apiManager: ApiClient, params: Bundle) = apiManager.invalidateToken(params)
/**
 * The regular-ride writes take a nullable JSONObject instead of a Bundle, and regularRideId names
 * the ride to patch.
 */
fun patchRegularRide(apiManager: ApiClient, jsonParams: JSONObject?, regularRideId: String?) = apiManager.patchRegularRide(jsonParams, regularRideId)
fun postMatchFeedbackResult(apiManager: ApiClient, matchId: String, json: JSONObject) = apiManager.postMatchFeedbackResult(matchId, json)
fun postMatchInvitesCallback(apiManager: ApiClient, json: JSONObject) = apiManager.postMatchInvitesCallback(json)
fun postMatchReview(apiManager: ApiClient, params: Bundle) = apiManager.postMatchReview(params)
fun postRegularRide(apiManager: ApiClient, jsonParams: JSONObject?) = apiManager.postRegularRide(jsonParams)
fun putProfilePicture(apiManager: ApiClient, file: File) = apiManager.putProfilePicture(file)
fun refreshNorraLin(apiManager: ApiClient, userId: String) = apiManager.refreshNorraLin(userId)
/**
 * sendKyc needs a non-null array of pictures, while sendNorraLin below accepts a null files array.
 * jsonData is a plain string in both.
 */
fun sendKyc(apiManager: ApiClient, userId: String?, jsonData: String, pictures: Array<File>) = apiManager.sendKyc(userId, jsonData, pictures)
fun sendMatchAction(apiManager: ApiClient, matchId: String, action: MatchAction?, bundle: Bundle?) = apiManager.sendMatchAction(matchId, action, bundle)
fun sendNorraLin(apiManager: ApiClient, userId: String?, jsonData: String, files: Array<File>?) = apiManager.sendNorraLin(userId, jsonData, files)
fun ticketChecking(apiManager: ApiClient, params: Bundle) = apiManager.ticketChecking(params)
fun ticketCheckingDriver(apiManager: ApiClient, params: Bundle) = apiManager.ticketCheckingDriver(params)
fun ticketCheckingPassenger(apiManager: ApiClient, params: Bundle) = apiManager.ticketCheckingPassenger(params)
fun updateDocument(apiManager: ApiClient, params: Bundle, documentId: String?) = apiManager.updateDocument(params, documentId)
internal fun updatePoi(apiManager: ApiClient, params: Bundle?, poiId: String?) = apiManager.updatePoi(params, poiId)
fun updateUser(apiManager: ApiClient, bundle: Bundle?, userId: String?) = apiManager.updateUser(bundle, userId)
/**
 * The kind of contact being verified is given as a UserMeBean.ContactType, passed after the Bundle
 * and userId.
 */
fun updateVerification(apiManager: ApiClient, params: Bundle, userId: String?, verificationType: UserMeBean.ContactType) = apiManager.updateVerification(params, userId, verificationType)
fun validateKyc(apiManager: ApiClient) = apiManager.validateKyc()
fun validateNorraLin(apiManager: ApiClient) = apiManager.validateNorraLin()
/**
 * Callers must handle both a failure Result and a thrown JSONException. getChallenges returns the
 * entries that parsed, but it throws when the body itself is not an array.
 */
fun fetchChallenges(apiManager: ApiClient) = apiManager.getChallenges()
/**
 * Each goal arrives as a ProfileDetails whose fields hold goal data under other names. For
 * example, title goes into lastName, picture_url into phone and achieved_step into ridesCount.
 */
fun fetchGoals(apiManager: ApiClient) = apiManager.getUserGoals()
/**
 * On success the result holds the decoded image bytes. A non-200 status gives ApiException, while
 * bad JSON or bad Base64 gives the original exception.
 */
fun fetchStatsPicture(apiManager: ApiClient) = apiManager.getUserStatsPicture()
/**
 * Despite its name, this posts to /auth/login/ without authentication. Success yields a
 * SecurityWallRequestBean with the login scope, otp_token and phone_number, stamped with the time
 * the response arrived.
 */
fun fetchSecurityWall(apiManager: ApiClient, params: Bundle) = apiManager.login(params)
/**
 * The provider decides which JSON key holds the token. A response without that key still succeeds,
 * with user_exists set and no token.
 */
fun fetchExternalToken(client: ApiClient, provider: SocialProvider, extras: Bundle) = client.checkUserForExternalToken(provider, extras)
/**
 * The provider's id is added to the /authentications/ path unless it matches the default
 * provider's id. Success carries the parsed user, the reactivate_user flag and isSignin, which is
 * true only for status 201.
 */
fun fetchUserAntecedent(client: ApiClient, extras: Bundle, provider: CustomizationProvider) = client.authenticate(extras, provider)
fun getMoneyPot(apiClient: ApiClient, rideDto: Bundle) = apiClient.getMoneyPot(rideDto)
/**
 * The Mango card and bank calls are internal, so they are reachable only from this module. Like
 * the other wrappers, each passes its Bundle to the extension unchanged.
 */
internal fun createMangoCardPreregistration(apiClient: ApiClient, imageBundle: Bundle) = apiClient.createMangoCardPreregistration(imageBundle)
internal fun postMangoCardRegistration(apiClient: ApiClient, bundle: Bundle) = apiClient.postMangoCardRegistration(bundle)
/**
 * The client comes last in this wrapper, and the other two arguments are swapped on the way
 * through: the extension gets the preauthorization id first and the route Bundle second.
 */
internal fun getMangoPreauthorization(routeDto: Bundle, mangoPreAuthoId: String, apiClient: ApiClient) = apiClient.getMangoPreauthorization(mangoPreAuthoId, routeDto)
internal fun postMangoPaymentTransaction(apiClient: ApiClient, data: Bundle) = apiClient.postMangoPaymentTransaction(data)
internal fun postMangoBankAccountRegistration(apiClient: ApiClient, settings: Bundle) = apiClient.postMangoBankAccountRegistration(settings)

// The partner, cab and shared-ride calls as their repositories take them: the plain value, the
// failure thrown.
object PartnerApi {
    // getOrThrow returns the success value or throws the stored exception, so callers of these
    // members catch exceptions instead of checking a Result. The list calls then build a new
    // ArrayList from that value.
    fun getCompanyHoldings(apiManager: ApiClient) = ArrayList(apiManager.getCompanyHoldings().getOrThrow())
    fun getPartnerMobilityServices(apiManager: ApiClient, params: Bundle) = ArrayList(apiManager.getPartnerMobilityServices(params).getOrThrow())
    fun getPartnerBenefits(apiManager: ApiClient, params: Bundle) = ArrayList(apiManager.getPartnerBenefits(params).getOrThrow())
    fun contactCompany(apiManager: ApiClient, params: Bundle) = apiManager.contactCompany(params).getOrThrow()
    fun getSpotList(apiManager: ApiClient, params: Bundle) = ArrayList(apiManager.getSpotList(params).getOrThrow())
    // getPartnerCarpoolPlaces and getPartnerBoundaries return the unwrapped value directly,
    // without building a list from it.
    fun getPartnerCarpoolPlaces(apiManager: ApiClient, partnerId: String?) = apiManager.getPartnerCarpoolPlaces(partnerId).getOrThrow()
    fun sendPartnerManagerMessage(apiManager: ApiClient, params: Bundle) = apiManager.sendPartnerManagerMessage(params).getOrThrow()
    fun getTransitLines(apiManager: ApiClient, params: Bundle) = ArrayList(apiManager.getTransitLines(params).getOrThrow())
    fun getPartnerBoundaries(apiManager: ApiClient, params: Bundle) = apiManager.getPartnerBoundaries(params).getOrThrow()
    // basicOnly is passed through with the params, and the extension decides what it changes in
    // the company list.
    fun getCompaniesList(apiManager: ApiClient, params: Bundle, basicOnly: Boolean) = ArrayList(apiManager.getCompaniesList(params, basicOnly).getOrThrow())
}

/**
 * The same unwrap rule as PartnerApi applies: a failed cab request or confirmation reaches the
 * caller as a thrown exception.
 */
object CabRides {
    fun requestCab(apiManager: ApiClient, params: Bundle) = apiManager.requestCab(params).getOrThrow()
    fun confirmCab(apiManager: ApiClient, params: Bundle) = apiManager.confirmCab(params).getOrThrow()
}

/**
 * The two lookups differ only in their key, a nullable Bundle for one and a data string for the
 * other. Both throw on failure.
 */
object ShareDetailsApi {
    fun getShareDetails(apiManager: ApiClient, bundle: Bundle?) = apiManager.getShareDetails(bundle).getOrThrow()
    fun getShareDetailsByData(apiManager: ApiClient, data: String) = apiManager.getShareDetailsByData(data).getOrThrow()
}
