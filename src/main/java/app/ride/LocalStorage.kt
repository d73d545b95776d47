/*
 * Declares the suspending contract for local storage of the user, profiles, challenges,
 * security-wall requests and files. Most operations wrap their outcome in Result so that callers
 * can handle failure without catching exceptions. getEntries, getEntry, loadRecords and flush
 * return their values directly.
 */
package app.ride

import android.os.Bundle
import app.data.models.UserMeBean
import app.model.Challenge
import app.model.ProfileDetails
import security.wall.SecurityWallRequestBean
import java.io.File

interface LocalStorage {
    suspend fun isBundleValid(bundle: Bundle): Result<Boolean>
    suspend fun isReady(): Result<Boolean>
    /**
     * The caller decides loaderCache; in UserLoader a flag of the same name chooses between
     * refreshing from the API and reading the stored user.
     */
    suspend fun fetchProfile(loaderCache: Boolean): Result<UserMeBean>
    suspend fun getCurrentUser(): Result<UserMeBean>
    suspend fun getEntries(): ArrayList<Challenge>
    /**
     * A missing challenge is expressed as null rather than as a failed Result.
     */
    suspend fun getEntry(id: String): Challenge?
    suspend fun createUserFromBundle(bundle: Bundle): Result<UserMeBean>
    suspend fun hasData(): Result<Boolean>
    suspend fun flush()
    suspend fun restoreFromBundle(contactId: UserMeBean.ContactType, bundle: Bundle): Result<Unit>
    suspend fun updateUserFromBundle(bundle: Bundle): Result<UserMeBean>
    suspend fun isSynced(): Result<Boolean>
    suspend fun saveBundle(bundle: Bundle): Result<Unit>
    /**
     * Returns the list bare, whereas loadItems wraps a list of the same element type in Result.
     */
    suspend fun loadRecords(): ArrayList<ProfileDetails>
    suspend fun loadItems(): Result<ArrayList<ProfileDetails>>
    suspend fun clearAll(): Result<Unit>
    suspend fun getCacheFile(): Result<File>
    suspend fun clearCache(): Result<Unit>
    suspend fun clearSession(): Result<Unit>
    suspend fun findByUserId(id: String): Result<SecurityWallRequestBean>
    suspend fun getLatest(): Result<SecurityWallRequestBean>
    suspend fun findById(id: String): Result<SecurityWallRequestBean>
    suspend fun refreshAll(): Result<Unit>
    suspend fun checkSession(): Result<Boolean>
    suspend fun readFileText(file: File): Result<String>
    suspend fun deleteById(id: String): Result<Boolean>
    suspend fun importFiles(id: String, files: Array<File>): Result<Boolean>
    suspend fun exportFiles(id: String, files: Array<File>): Result<Boolean>
}
