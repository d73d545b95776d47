/*
 * Keeps the user's session in a preferences store: token, user id, a reactivation flag, a
 * database-upgrade flag, and two request beans saved as Gson JSON. Setters write the values, and
 * computed properties read them back from the settings on every access, so the instance caches
 * nothing. clearSession removes only the id, token and reactivation keys, leaving the JSON
 * requests and the upgrade flag in place. The two score methods turn a UserMeBean into a 0–100
 * value from the weight tables in the companion object, and each first checks that its table sums
 * to 100.
 */
package app.config

import android.content.Context
import android.content.pm.ShortcutManager
import androidx.core.content.edit
import app.data.models.UserMeBean
import app.data.models.UserProfile
import app.model.SignupRequestBean
import app.util.Logger
import security.wall.SecurityWallRequestBean
import com.google.gson.Gson

class SessionPrefs(context : Context) : PreferencesStore() {

    init {
        // Runs in the constructor, so the context is set before any getter, setter or score method
        // is called.
        setContext(context)
    }

    override fun getPrefsName() = "belsavel_session"

    fun clearSecurityWallRequest() {
        getSettings().edit {
            remove("security_wall_request")
        }
    }

    fun clearSession() {
        getSettings().edit {
            remove("user_id")
            remove("token")
            remove("reactivate_user")
        }
    }

    /**
     * Disables the three shortcut ids together; if the ShortcutManager lookup returns null, the !!
     * throws a NullPointerException.
     */
    fun clearShortcuts(){
        val shortcutManager = getContext().getSystemService(ShortcutManager::class.java)

        shortcutManager!!.disableShortcuts(listOf("last_chat", "invite", "search"))
    }

    fun clearSignupRequest() {
        getSettings().edit {
            remove("signup_request")
        }
    }

    val isDatabaseUpgrading
        get() = getSettings().getBoolean("database_is_upgrading", false)

    /**
     * True for any stored string, including an empty one; only a missing key or a removed token
     * makes it false.
     */
    val hasToken
        get() = getSettings().getString("token", null) != null

    val isReactivateUser
        get() = getSettings().getBoolean("reactivate_user", false)

    /**
     * Parses a new bean on each read; once the key is cleared, Gson gets a null string and returns
     * null, so callers must handle null.
     */
    val securityWallRequest
        get() = Gson().fromJson(
                getSettings().getString("security_wall_request", null),
                SecurityWallRequestBean::class.java
        )

    val signupRequest
        get() = Gson().fromJson(
                getSettings().getString("signup_request", null),
                SignupRequestBean::class.java
        )

    val token
        get() = getSettings().getString("token", null)

    val userId
        get() = getSettings().getString("user_id", null)

    fun setReactivateUser(reactivateUser: Boolean) {
        putBoolean("reactivate_user", reactivateUser)
    }

    /**
     * Serializes the whole bean and overwrites any earlier request stored under the same key.
     */
    fun setSecurityWallRequest(securityWallRequest: SecurityWallRequestBean) {
        getSettings().edit {
            putString(
                    "security_wall_request",
                    Gson().toJson(securityWallRequest)
            )
        }
    }

    fun setSignupRequest(signupRequest: SignupRequestBean) {
        getSettings().edit {
            putString("signup_request",
                    Gson().toJson(signupRequest)
            )
        }
    }

    fun setToken(token: String?) {
        putString("token", token)
    }

    fun setDatabaseIsUpgrading(databaseIsUpgrading: Boolean) {
        putBoolean("database_is_upgrading", databaseIsUpgrading)
    }

    fun setUserId(userId: String?) {
        putString("user_id", userId)
    }

    /**
     * Adds a field's weight once when that field is filled in, so a full profile reaches exactly
     * 100 and an empty one scores 0.
     */
    fun getProfileCompletionScore(user: UserMeBean) : Int {
        val sum = profileCompletionPoints.entries.sumOf { it.value }
        // Guards the weight table, so a change to profileCompletionPoints that breaks the 100
        // total fails on the first call instead of skewing percentages.
        if (sum != 100) { throw IllegalArgumentException("the sum of profile completion score isn't 100 !") }

        var totalScore = 0

        if (user.surname?.isNotEmpty() == true) {
            totalScore += profileCompletionPoints["last_name"]!!
        }

        if (user.firstName?.isNotEmpty() == true) {
            totalScore += profileCompletionPoints["first_name"]!!
        }

        if (user.phone?.isNotEmpty() == true) {
            totalScore += profileCompletionPoints["phone"]!!
        }

        if (user.description?.isNotEmpty() == true) {
            totalScore += profileCompletionPoints["picture_url"]!!
        }

        // Both null and the unknown role count as not set.
        if (user.role != null && UserProfile.RideRole.unknown != user.role) {
            totalScore += profileCompletionPoints["interest"]!!
        }

        if (user.email?.isNotEmpty() == true) {
            totalScore += profileCompletionPoints["email"]!!
        }

        // A passenger always gets the 7 points; driver or both get them only once avatar.modelId
        // is set, so a driver with no modelId loses 7 of the 100.
        if (((UserProfile.RideRole.both == user.role || UserProfile.RideRole.driver == user.role) && user.avatar?.modelId != null) || (UserProfile.RideRole.passenger == user.role)) {
            totalScore += profileCompletionPoints["vehicle_model_id"]!!
        }

        if (user.note?.isNotEmpty() == true) {
            totalScore += profileCompletionPoints["biography"]!!
        }

        // Only null is checked here, since a birth date has no empty or unknown value.
        if (user.birthDate != null) {
            totalScore += profileCompletionPoints["birthdate"]!!
        }

        if (user.gender != null && user.gender != UserProfile.Gender.unknown) {
            totalScore += profileCompletionPoints["gender"]!!
        }

        if (user.nationality?.isNotEmpty() == true) {
            totalScore += profileCompletionPoints["nationality"]!!
        }

        if (user.musicPreference != null && user.musicPreference != UserProfile.AudioPreference.unknown) {
            totalScore += profileCompletionPoints["pref_ambiance"]!!
        }

        if (user.smokingPreference != null && user.smokingPreference != UserProfile.TriState.unknown) {
            totalScore += profileCompletionPoints["pref_smoking"]!!
        }

        if (user.chatPreference != null && user.chatPreference != UserProfile.ChatPreference.unknown) {
            totalScore += profileCompletionPoints["pref_discussion"]!!
        }

        return totalScore
    }

    fun getVerificationCompletionScore(user: UserMeBean) : Int {
        var sum = 0
        for ((key, value) in verificationCompletionPoints) {
            // Logs the running sum before the current value is added, so the first line always
            // shows totalScore = 0.
            Logger.instance.logVerbose("Tamed", "getProfileVerificationCompletionScore $key = $value, totalScore = $sum")

            sum += value
        }
        if (sum != 100) { throw IllegalArgumentException("the sum of profile verification score isn't 100 !") }

        var totalScore = 0

        if (user.active == true) {
            totalScore += verificationCompletionPoints["phone_verified"]!!
        }

        if (user.available == true) {
            totalScore += verificationCompletionPoints["email_verified"]!!
        }

        // KYC points are also granted when the KYC feature is not available
        if (user.kycStatus == UserMeBean.KycStatus.validated || !RemoteConfigStore.getInstance(getContext()).getBoolean("has_kyc_feature")) {
            totalScore += verificationCompletionPoints["kyc_identity"]!!
        }

        return totalScore
    }

    companion object {

        /**
         * 6×9 + 7 + 4×6 + 3×5 = 100; each key read with !! in getProfileCompletionScore must stay
         * in this map, or that read throws.
         */
        private val profileCompletionPoints = mapOf(
                "last_name" to 9,
                "first_name" to 9,
                "phone" to 9,
                "picture_url" to 9,
                "interest" to 9,
                "email" to 9,
                "vehicle_model_id" to 7,
                "biography" to 6,
                "pref_ambiance" to 6,
                "pref_smoking" to 6,
                "pref_discussion" to 6,
                "birthdate" to 5,
                "gender" to 5,
                "nationality" to 5,
        )

        /**
         * 50 + 10 + 40 = 100, so a user who is active and available but whose KYC is unvalidated
         * while the feature is on scores 60.
         */
        private val verificationCompletionPoints = mapOf(
                "phone_verified" to 50,
                "email_verified" to 10,
                "kyc_identity" to 40
        )
    }
}
