package app.ride

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.i18n.phonenumbers.NumberParseException
import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.NoInternetConnectionException
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import fr.belsavel.belsavel.app.exceptions.ProfilePictureNotValidatedException
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.analytics2.ConnectionManager
import app.api.RideApi
import app.api.fetchChallenges
import app.api.fetchGoals
import app.api.fetchStatsPicture
import app.api.ApiClient
import app.api.getChallenges
import app.api.getRides
import app.api.getUserGoals
import app.api.getUserStatsPicture
import app.api.activateMobilityPackage
import app.api.checkMobilityProof
import app.api.createPhoneSecurityWall
import app.api.deleteNorraLin
import app.api.deleteUser
import app.api.flushFreeCarpool
import app.api.getEmailVerificationCode
import app.api.getMatches
import app.api.getPartnerEmailVerificationCode
import app.api.getUser
import app.api.postMatchInvitesCallback
import app.api.putProfilePicture
import app.api.refreshNorraLin
import app.api.sendKyc
import app.api.sendNorraLin
import app.api.updateUser
import app.api.updateVerification
import app.api.validateKyc
import app.api.validateNorraLin
import app.config.AppSettings
import app.config.RemoteConfigStore
import app.config.SessionPrefs
import app.data.models.UserMeBean
import app.database.DatabaseManager
import app.database.GoalDao
import app.database.MatchInviteDao
import app.database.MatchTableDao
import app.database.RideTable
import app.database.UserMeDao
import app.database.deleteAll
import app.database.getAll
import app.database.getById
import app.database.insertAll
import app.model.Challenge
import app.model.ProfileDetails
import app.util.FileCache
import app.util.Logger
import app.util.StringUtils
import security.wall.SecurityWallRequestBean

/**
 * Each suspend method switches to Dispatchers.IO itself, so callers may invoke them from the main
 * thread.
 */
class UserRepositoryImpl(
    internal val apiManager: ApiClient,
    internal val dbManager: DatabaseManager,
    private val settingsStore: AppSettings,
    internal val sessionStore: SessionPrefs,
    private val fileManagerUtils: FileCache,
    private val remoteConfigStore: RemoteConfigStore,
) : LocalStorage {

    /**
     * A null or empty session user id fails with NullPointerException before any network call is
     * made.
     */
    override suspend fun getCurrentUser(): Result<UserMeBean> =
        withContext(Dispatchers.IO) {
            val uuidUser = sessionStore.userId
            if (!uuidUser.isNullOrEmpty()) {
                val userNorraLinResponse = refreshNorraLin(apiManager, uuidUser)
                if (userNorraLinResponse.isSuccess) {
                    // The cached user row is replaced by deleting and then inserting under the
                    // uuid from the response, so only one row per uuid remains.
                    UserMeDao.instance.deleteUser2(dbManager, userNorraLinResponse.getOrThrow().uuid)
                    UserMeDao.instance.insertUser(dbManager, userNorraLinResponse.getOrThrow())
                }
                userNorraLinResponse
            } else {
                Result.failure(NullPointerException())
            }
        }

    override suspend fun isSynced(): Result<Boolean> =
        withContext(Dispatchers.IO) {
            deleteNorraLin(apiManager, sessionStore.userId)
        }

    override suspend fun getEntry(uuid: String): Challenge? =
        withContext(Dispatchers.IO) {
            dbManager.getById(uuid)
        }

    override suspend fun deleteById(uuid: String): Result<Boolean> =
        withContext(Dispatchers.IO) {
            activateMobilityPackage(apiManager, uuid)
        }

    override suspend fun loadItems(): Result<ArrayList<ProfileDetails>> =
        withContext(Dispatchers.IO) {
            val fetchGoalResponse = fetchGoals(apiManager)
            if (fetchGoalResponse.isSuccess) {
                GoalDao.instance.deleteAllGoals2(dbManager)
                GoalDao.instance.insertGoals(dbManager, fetchGoalResponse.getOrThrow())
            }
            fetchGoalResponse
        }

    override suspend fun loadRecords(): ArrayList<ProfileDetails> =
        withContext(Dispatchers.IO) {
            GoalDao.instance.getGoals(dbManager)
        }

    /**
     * Any failure is returned as a plain ApiException; the original cause is only logged and
     * reported to Crashlytics.
     */
    override suspend fun getCacheFile(): Result<File> =
        withContext(Dispatchers.IO) {
            val getStatsPictureResponse = fetchStatsPicture(apiManager)

            if (getStatsPictureResponse.isSuccess) {
                try {
                    val imageFile = fileManagerUtils.createImageFile("png")
                    fileManagerUtils.writeBytesToFile(getStatsPictureResponse.getOrThrow(), imageFile)
                    return@withContext Result.success(imageFile)
                } catch (exception: IOException) {
                    Logger.error("Tamed", "userMeRepository.getStatsPicture()", exception)
                    Firebase.crashlytics.recordException(exception)
                }
            }
            val throwable = getStatsPictureResponse.exceptionOrNull()
            if (throwable != null) {
                Logger.error("Tamed", "userMeRepository.getStatsPicture()", throwable)
                Firebase.crashlytics.recordException(throwable)
            }

            Result.failure(ApiException())
        }

    override suspend fun isBundleValid(param: Bundle): Result<Boolean> =
        withContext(Dispatchers.IO) {
            checkMobilityProof(apiManager, param)
        }

    /**
     * Only a null user id is caught here; an empty id is still passed to deleteUser.
     */
    override suspend fun clearCache(): Result<Unit> =
        withContext(Dispatchers.IO) {
            var response: Result<Unit> = Result.failure(NullPointerException())
            sessionStore.userId?.let { userUuid ->
                response = deleteUser(apiManager, userUuid)
            }
            response
        }

    override suspend fun getEntries(): ArrayList<Challenge> =
        withContext(Dispatchers.IO) {
            dbManager.getAll()
        }

    override suspend fun importFiles(dirName: String, files: Array<File>): Result<Boolean> =
        withContext(Dispatchers.IO) {
            sendKyc(apiManager, sessionStore.userId, dirName, files)
        }

    override suspend fun exportFiles(dirName: String, files: Array<File>): Result<Boolean> =
        withContext(Dispatchers.IO) {
            val response = sendNorraLin(apiManager, sessionStore.userId, dirName, files)
            // The two transit pass closed dates are cleared only after the upload succeeds, so a
            // failed upload keeps them.
            if (response.isSuccess) {
                settingsStore.clearInfoNorraLinGracedClosedDate()
                settingsStore.clearInfoNorraLinClosedDate()
            }
            return@withContext response
        }

    override suspend fun readFileText(file: File): Result<String> =
        withContext(Dispatchers.IO) {
            val pictureUrlResponse = putProfilePicture(apiManager, file)
            // Both branches use userId!!, which throws if the session has no user id.
            if (pictureUrlResponse.isSuccess) {
                UserMeDao.instance.updatePicture(dbManager, sessionStore.userId!!, pictureUrlResponse.getOrThrow())
            }
            val throwable = pictureUrlResponse.exceptionOrNull()
            // An upload the server has not validated still returns a URL, which is cached so the
            // local profile shows the pending picture. The failure is still returned to the
            // caller.
            if (throwable != null && throwable is ProfilePictureNotValidatedException) {
                UserMeDao.instance.updatePicture(dbManager, sessionStore.userId!!, throwable.pictureUrl)
            }
            pictureUrlResponse
        }

    override suspend fun checkSession(): Result<Boolean> {
        // The outcome of the callback is reported to the caller.
        val result: Result<Boolean> = withContext(Dispatchers.IO) {
            val matchInviteUuid = settingsStore.getPendingMatchInviteId()
            if (!matchInviteUuid.isNullOrEmpty()) {
                val body = JSONObject()
                body.put("match_invite_uuid", matchInviteUuid)
                val response = postMatchInvitesCallback(apiManager, body)
                if (response.isSuccess) {
                    // The stored invite uuid is cleared only after the server accepts it, so a
                    // failed post leaves it in place for a later call.
                    settingsStore.clearPendingMatchInviteId()
                    return@withContext Result.success(true)
                }
                val throwable = response.exceptionOrNull()
                if (throwable != null) {
                    when (throwable) {
                        is ApiException ->
                            Logger.debug("Tamed", "DBManager rebuild postMatchInviteCallback ApiException")
                        is NoInternetConnectionException ->
                            Logger.debug(
                                "Tamed",
                                "DBManager rebuild postMatchInviteCallback NoInternetConnectionException"
                            )
                        is PoorNetworkException ->
                            Logger.debug("Tamed", "DBManager rebuild postMatchInviteCallback PoorNetworkException")
                        is NullPointerException ->
                            Logger.debug("Tamed", "DBManager rebuild postMatchInviteCallback NullPointerException")
                    }
                    return@withContext Result.failure<Boolean>(throwable)
                }
                return@withContext response
            }
            Result.success(false)
        }
        return result
    }

    override suspend fun isReady(): Result<Boolean> =
        withContext(Dispatchers.IO) {
            val fetchChallengesResponse = fetchChallenges(apiManager)
            // The local challenges are fully replaced, never merged. On failure the table is
            // untouched and the error falls back to ApiException when there is no cause.
            if (fetchChallengesResponse.isSuccess) {
                dbManager.deleteAll()
                dbManager.insertAll(fetchChallengesResponse.getOrThrow())
                Result.success(true)
            } else {
                Result.failure(fetchChallengesResponse.exceptionOrNull() ?: ApiException())
            }
        }

    /**
     * A successful verification can still return a failure if the follow-up user refresh fails.
     */
    override suspend fun restoreFromBundle(contactType: UserMeBean.ContactType, bundle: Bundle): Result<Unit> =
        withContext(Dispatchers.IO) {
            val uuidUser = sessionStore.userId
            val response = updateVerification(apiManager, bundle, uuidUser, contactType)
            if (response.isSuccess) {
                saveCurrentUser()
            } else {
                response
            }
        }

    /**
     * This is not a suspend function and does blocking network and database work. Call it only
     * from inside an IO context, as the callers here do.
     */
    private fun saveCurrentUser(): Result<Unit> {
        val userMe = getUser(apiManager)
        return if (userMe.isSuccess) {
            UserMeDao.instance.deleteUser2(dbManager, userMe.getOrNull()?.uuid)
            UserMeDao.instance.insertUser(dbManager, userMe.getOrNull())
            Result.success(Unit)
        } else {
            Result.failure(userMe.exceptionOrNull() ?: ApiException())
        }
    }

    override suspend fun clearAll(): Result<Unit> =
        withContext(Dispatchers.IO) {
            val validateResponse = validateKyc(apiManager)
            if (validateResponse.isSuccess) {
                saveCurrentUser()
            } else {
                validateResponse
            }
        }

    override suspend fun refreshAll(): Result<Unit> =
        withContext(Dispatchers.IO) {
            val validateResponse = validateNorraLin(apiManager)
            if (validateResponse.isSuccess) {
                saveCurrentUser()
            } else {
                validateResponse
            }
        }

    override suspend fun clearSession(): Result<Unit> =
        withContext(Dispatchers.IO) {
            getEmailVerificationCode(apiManager)
        }

    override suspend fun saveBundle(param: Bundle): Result<Unit> =
        withContext(Dispatchers.IO) {
            getPartnerEmailVerificationCode(apiManager, param)
        }

    override suspend fun createUserFromBundle(param: Bundle): Result<UserMeBean> =
        withContext(Dispatchers.IO) {
            val signInResponse = updateUser(apiManager, param, sessionStore.userId)
            if (signInResponse.isSuccess) {
                UserMeDao.instance.deleteUser2(dbManager, signInResponse.getOrThrow().uuid)
                UserMeDao.instance.insertUser(dbManager, signInResponse.getOrThrow())
                // Rides and matches are wiped before they are refetched. If a fetch fails, that
                // table stays empty, and the returned result still reflects only the sign-in.
                RideTable.deleteAllRides(dbManager)
                val rideListResponse = RideApi.getRides(apiManager)
                rideListResponse.onSuccess { rides ->
                    RideTable.insertRides(dbManager, rides)
                }
                MatchTableDao.instance.deleteAllMatches(dbManager)
                // Pending match invites that an incoming match references are deleted before the
                // matches are stored, so an invite and its match are never both kept.
                getMatches(apiManager, null).onSuccess { matches ->
                    MatchInviteDao.deleteMatchInvites(
                        dbManager,
                        matches.mapNotNull { match -> match.pickupNote }
                    )
                    MatchTableDao.instance.insertMatches(dbManager, matches)
                }
            }
            signInResponse
        }

    override suspend fun hasData(): Result<Boolean> =
        withContext(Dispatchers.IO) {
            flushFreeCarpool(apiManager)
        }

    override suspend fun fetchProfile(isProcessing: Boolean): Result<UserMeBean> =
        withContext(Dispatchers.IO) { UserLoader(isProcessing, this@UserRepositoryImpl)() }

    override suspend fun updateUserFromBundle(param: Bundle): Result<UserMeBean> =
        withContext(Dispatchers.IO) {
            val updateUserResponse = updateUser(apiManager, param, sessionStore.userId)
            if (updateUserResponse.isSuccess) {
                UserMeDao.instance.deleteUser2(dbManager, updateUserResponse.getOrThrow().uuid)
                UserMeDao.instance.insertUser(dbManager, updateUserResponse.getOrThrow())
            }
            updateUserResponse
        }

    override suspend fun findById(phoneNumber: String): Result<SecurityWallRequestBean> =
        withContext(Dispatchers.IO) {
            val uuidUser = sessionStore.userId
            val userMe = UserMeDao.instance.getUser(dbManager, uuidUser)

            // When the cached phone already equals the requested number, the profile update is
            // skipped. A null or empty cached phone always goes through the update path.
            if (!userMe?.phone.isNullOrEmpty() && userMe?.phone == phoneNumber) {
                val response = createPhoneSecurityWall(apiManager, uuidUser, phoneNumber)
                if (response.isSuccess) {
                    sessionStore.setSecurityWallRequest(response.getOrThrow())
                }
                response
            } else {
                val newInputParam = Bundle()
                newInputParam.putString("phone", phoneNumber)
                // The update uses the cached user's uuid, while the security wall below uses the
                // session uuid.
                val response = updateUser(apiManager, newInputParam, userMe?.uuid)
                if (response.isSuccess) {
                    if (response.isSuccess) {
                        UserMeDao.instance.deleteUser2(dbManager, response.getOrThrow().uuid)
                        UserMeDao.instance.insertUser(dbManager, response.getOrThrow())
                    }

                    // The security wall is requested only after the new phone number has been
                    // saved on the server and in the local cache.
                    val responseD = createPhoneSecurityWall(apiManager, uuidUser, phoneNumber)
                    if (responseD.isSuccess) {
                        sessionStore.setSecurityWallRequest(responseD.getOrThrow())
                    }
                    responseD
                } else {
                    Result.failure(response.exceptionOrNull() ?: ApiException())
                }
            }
        }

    override suspend fun findByUserId(param: String): Result<SecurityWallRequestBean> =
        withContext(Dispatchers.IO) {
            val uuidUser = sessionStore.userId
            val response = createPhoneSecurityWall(apiManager, uuidUser, param)
            if (response.isSuccess) {
                sessionStore.setSecurityWallRequest(response.getOrThrow())
            }
            response
        }

    override suspend fun getLatest(): Result<SecurityWallRequestBean> =
        withContext(Dispatchers.IO) {
            // The randomuser API is queried for a cell number in the remote-config country, so the
            // number matches that country's numbering rules.
            val code = remoteConfigStore.getString("detected_country")
            val connection = apiManager.connectionManager.connect(
                "https://api.randomuser.me/?nat=$code&inc=cell",
                ConnectionManager.HttpMethod.GET,
                null,
                null,
                null,
                null
            )
            if (connection.isSuccess) {
                try {
                    val phoneNumber =
                        JSONObject(connection.getOrThrow().responseBody).getJSONArray("results").getJSONObject(0).getString("cell")
                    // The number must be both valid and a mobile number for that country. It is
                    // then formatted to E.164, for example "+33612345678", before registration.
                    if (
                        StringUtils.instance.isValidPhone(code, phoneNumber) &&
                        StringUtils.instance.isMobilePhone(code, phoneNumber)
                    ) {
                        return@withContext findByUserId(
                            StringUtils.instance.formatE164(code, phoneNumber)
                        )
                    } else {
                        return@withContext Result.failure(
                            NumberParseException(
                                NumberParseException.ErrorType.NOT_A_NUMBER,
                                "random phone number is invalid"
                            )
                        )
                    }
                } catch (exception: Exception) {
                    return@withContext Result.failure(ApiException())
                }
            }
            return@withContext Result.failure(ApiException())
        }

    override suspend fun flush() {
        withContext(Dispatchers.IO) {
            val code = remoteConfigStore.getString("detected_country")
            val connection = apiManager.connectionManager.connect(
                "https://api.randomuser.me/?nat=$code&inc=picture",
                ConnectionManager.HttpMethod.GET,
                null,
                null,
                null,
                null
            )
            // JSON parsing happens outside the try, so a malformed response throws out of flush to
            // the caller.
            connection.getOrNull()?.let { response ->
                val pictureUrl = JSONObject(response.responseBody)
                    .getJSONArray("results")
                    .getJSONObject(0)
                    .getJSONObject("picture")
                    .getString("large")
                try {
                    // The upload result is ignored, and download or upload exceptions are
                    // swallowed, so flush never reports whether the picture changed.
                    fileManagerUtils.downloadToTempFile(
                        pictureUrl!!,
                        "tmpPicture",
                        "jpg"
                    )?.let { profileImageFile ->
                        apiManager.putProfilePicture(
                            profileImageFile
                        )
                    }
                } catch (_: Exception) {
                }
            }
        }
    }
}
