/*
 * Stores per-install app state in an Android SharedPreferences file reached through the
 * PreferencesStore base class, with one string key per setting declared in the companion object.
 * Most settings have a getter, a setter and often a clear method; each getter falls back to a
 * fixed default when the key is absent, such as -999 for timestamps, false for most flags and null
 * or an empty string for text. Three values span two keys written one after another: the base URL
 * pair, the last clicked match and the wallet balance. clearAll removes most user-related keys one
 * by one, but keeps the environment choice and several flags.
 */
package app.config

import android.content.Context
import androidx.core.content.edit
import app.model.LastMatchClickedBean
import wallet.model.WalletBalanceBean

class AppSettings(context: Context) : PreferencesStore() {

    /**
     * The context reaches the base class during construction, so it is set before any accessor can
     * be called on the instance.
     */
    init {
        this.setContext(context)
    }

    companion object {

        /**
         * Every key string below is the name the value is saved under on the device, so renaming a
         * constant's value leaves previously stored data behind under the old name.
         */
        private const val PREFS_NAME = "belsavel_settings"

        private const val EMAIL_FROM_FORGOTTON_PASSWORD_KEY = "email_from_forgotton_password"

        private const val FCM_TOKEN_KEY = "fcm_token"

        /**
         * These two keys hold a pair, an environment name and its URL, which getBaseUrls reads
         * together.
         */
        private const val BASE_URL_NAME = "base_url_name"
        private const val BASE_URL = "base_url"

        private const val RECORD_SESSION_ENABLED = "record_session_enabled"

        private const val LAST_RE_ACTIVATE_USER_TIME_KEY = "last_reactivate_user_time"

        private const val NOTIF_DISPLAYED_LIST = "notif_displayed_list"

        /**
         * This holds the same string as NOTIF_DISPLAYED_LIST, so removing by either constant
         * clears the same stored set.
         */
        private const val NOTIF_DISPLAYED_LIST_KEY = "notif_displayed_list"

        private const val INFO_CLOSED_LIST = "info_closed_list"
        private const val INFO_TRANSIT_PASS_CLOSED_DATE = "info_transit_pass_closed_date"
        private const val INFO_TRANSIT_PASS_GRACED_CLOSED_DATE = "info_transit_pass_graced_closed_date"

        private const val CHAT_IN_FOREGROUND = "chat_in_foreground"

        private const val CHAT_ROOMS_IN_FOREGROUND = "chat_rooms_in_foreground"

        private const val HUB_IN_FOREGROUND = "hub_in_foreground"

        private const val PENDING_PROMO_CODE = "pending_promo_code"

        private const val PENDING_MATCH_INVITE_ID = "pending_match_invite_id"

        private const val BANKING_SECURE_MODE_FAILED = "should_show_banking_secure_mode_failed"

        private const val CONTINUE_POST_ADD_CREDIT_CARD_KEY = "should_ask_continue_post_add_credit_card"

        private const val CONTINUE_POST_SECURE_MODE_KEY = "should_ask_continue_post_secure_mode"

        private const val CONTINUE_POST_REFILL_WALLET_KEY = "should_ask_continue_post_refill_wallet"

        private const val REGISTERED_DATE = "registered_date"

        private const val REGULAR_RIDE_DISTANCE_CHECK_IS_DONE_AFTER_ONBOARDING_KEY = "is_regular_ride_distance_check_after_onboarding_already_done"

        private const val INSTALL_REFERRAL_BRANCH = "install_referral_branch"

        private const val ANDROID_APP_LATEST_VERSION = "android_app_latest_version"

        private const val LAST_USER_SYNC_TIME = "last_user_sync_time"

        private const val LAST_USER_SYNC_DAILY_TIME = "last_user_sync_daily_time"

        private const val IS_FIRST_LAUNCH = "is_first_launch"

        private const val IS_MATCHES_DISCUSS_DIALOG_SEEN = "is_matches_discuss_dialog_seen"

        private const val IS_MATCH_FOUND_DIALOG_ALREADY_SEEN = "is_match_found_dialog_already_seen"

        private const val MATCH_FOUND_DIALOG_REDIRECT_TIME = "matchFoundDialogRedirectTime"

        private const val BKG_LOCATIONS_IS_FROM_MOCK_PROVIDER_TIME = "bkg_locations_paring_my_position_is_from_mock_provider_time"

        private const val BKG_LOCATIONS_PARING_MY_POSITION_SENT_EVENT_SENT = "bkg_locations_paring_my_position_sent_event_sent"

        private const val SHOW_TOKEN_PROVIDERS = "show_token_providers"

        private const val LAST_TOKEN_PROVIDER_CLICKED = "last_token_provider_clicked"

        private const val LAST_MATCH_CLICKED_ID = "last_match_clicked_id"
        private const val LAST_MATCH_CLICKED_RANK = "last_match_clicked_rank"

        private const val RATE_APP_LAST_REQUEST = "rate_app_last_request"

        private const val HUB_DATE_FILTER = "hub_date_filter"

        private const val HUB_CLICK_START_TIME = "hub_click_start_time"

        private const val HAS_UNSEEN_FAVORITE = "has_unseen_favorite"

        private const val IS_ACCOUNT_VIEWPAGER_ANIMATION_SMOOTH = "is_account_viewpager_animation_smooth"

        private const val OPENED_FROM_URL_SCHEME = "opened_from_url_scheme"

        private const val WALLET_AMOUNT = "wallet_amount"
        private const val WALLET_CURRENCY = "wallet_currency"
    }

    /**
     * Supplies PREFS_NAME through the base class's hook.
     */
    override fun getPrefsName() = PREFS_NAME

    /**
     * An absent key returns null here, while getFcmToken below falls back to an empty string, so
     * callers of the two must test for different "unset" values.
     */
    fun getEmailFromForgottonPassword(): String? = getSettings().getString(EMAIL_FROM_FORGOTTON_PASSWORD_KEY, null)
    fun setEmailFromForgottonPassword(email: String?) = setSetting(EMAIL_FROM_FORGOTTON_PASSWORD_KEY, email)
    fun clearEmailFromForgottonPassword() = getSettings().edit { remove(EMAIL_FROM_FORGOTTON_PASSWORD_KEY) }

    fun getFcmToken(): String? = getSettings().getString(FCM_TOKEN_KEY, "")
    fun setFcmToken(token: String?) = setSetting(FCM_TOKEN_KEY, token)
    fun clearFcmToken() = getSettings().edit { remove(FCM_TOKEN_KEY) }

    /**
     * Returns [name, url], each read on its own and each falling back to the matching entry of the
     * first pair in BaseUrlConfig.urls. Because the reads are independent, a store holding only
     * one of the two keys yields a stored value mixed with a default.
     */
    fun getBaseUrls(): Array<String> {
        val baseUrl = BASE_URL
        val baseUrlName = BASE_URL_NAME

        return arrayOf(
                getSettings().getString(baseUrlName, BaseUrlConfig.urls[0][0])!!,
                getSettings().getString(baseUrl, BaseUrlConfig.urls[0][1])!!
        )
    }

    /**
     * Only the name at index 0 is compared, against three fixed environment names, and each
     * comparison calls getBaseUrls again, re-reading both keys.
     */
    val isDevelopmentEnvironment: Boolean
        get() = getBaseUrls()[0] == "preprod" || getBaseUrls()[0] == "dev-alex" || getBaseUrls()[0] == "dev-sam"

    fun getRecordSessionEnabled(): Boolean = getSettings().getBoolean(RECORD_SESSION_ENABLED, false)
    fun setRecordSessionEnabled(value: Boolean) {
        setSetting(RECORD_SESSION_ENABLED, value)
    }

    /**
     * -999 is the "never set" sentinel used by this and the other Long getters, so a caller
     * checking elapsed time must treat -999 as absent rather than as a real time.
     */
    fun getLastReactivateUserTime(): Long = getSettings().getLong(LAST_RE_ACTIVATE_USER_TIME_KEY, -999)
    fun setLastReactivateUserTime(value: Long) = setSetting(LAST_RE_ACTIVATE_USER_TIME_KEY, value)
    private fun clearLastReactivateUserTime() = getSettings().edit { remove(LAST_RE_ACTIVATE_USER_TIME_KEY) }

    /**
     * Ids are stored as decimal strings, for example 42 becomes "42"; adding an id already present
     * leaves the set unchanged but still writes it back.
     */
    fun addNotifDisplayed(id: Int) {
        // Copy: the set returned by getStringSet must not be modified in place
        val notifDisplayedList = HashSet(getSettings().getStringSet(NOTIF_DISPLAYED_LIST, HashSet<String>())!!)
        notifDisplayedList.add(id.toString())
        getSettings().edit().putStringSet(NOTIF_DISPLAYED_LIST, notifDisplayedList).apply()
    }

    /**
     * Removing an id that is not in the set is a no-op on the copy, and the unchanged set is
     * written back anyway.
     */
    fun removeNotifDisplayed(id: Int) {
        // Copy: the set returned by getStringSet must not be modified in place
        val notifDisplayedList = HashSet(getSettings().getStringSet(NOTIF_DISPLAYED_LIST, HashSet<String>())!!)
        notifDisplayedList.remove(id.toString())
        getSettings().edit().putStringSet(NOTIF_DISPLAYED_LIST, notifDisplayedList).apply()
    }

    /**
     * Removes the whole set in one edit, which the androidx edit extension applies asynchronously
     * by default.
     */
    private fun clearNotifDisplayedList() = getSettings().edit { remove(NOTIF_DISPLAYED_LIST_KEY) }

    fun getInfoNorraLinClosedDate(): Long = getSettings().getLong(INFO_TRANSIT_PASS_CLOSED_DATE, -999)
    fun getInfoNorraLinGracedClosedDate(): Long = getSettings().getLong(INFO_TRANSIT_PASS_GRACED_CLOSED_DATE, -999)

    /**
     * Entries are arbitrary type strings; since the value is a set, closing the same type twice
     * keeps one entry.
     */
    fun addInfoClosed(infoType: String) {
        // Copy: the set returned by getStringSet must not be modified in place
        val infoClosedList = HashSet(getSettings().getStringSet(INFO_CLOSED_LIST, HashSet<String>())!!)
        infoClosedList.add(infoType)
        getSettings().edit().putStringSet(INFO_CLOSED_LIST, infoClosedList).apply()
    }

    /**
     * Scans the stored set for an exact, case-sensitive match; an absent set reads as empty and
     * returns false.
     */
    fun isInfoClosed(infoType: String): Boolean {
        for (closed in getSettings().getStringSet(INFO_CLOSED_LIST, HashSet<String>())!!) {
            if (infoType == closed) {
                return true
            }
        }
        return false
    }

    fun setInfoNorraLinClosedDate(date: Long) = setSetting(INFO_TRANSIT_PASS_CLOSED_DATE, date)
    fun setInfoNorraLinGracedClosedDate(date: Long) = setSetting(INFO_TRANSIT_PASS_GRACED_CLOSED_DATE, date)

    private fun clearInfoClosedList() = getSettings().edit { remove(INFO_CLOSED_LIST) }
    fun clearInfoNorraLinClosedDate() = getSettings().edit { remove(INFO_TRANSIT_PASS_CLOSED_DATE) }
    fun clearInfoNorraLinGracedClosedDate() = getSettings().edit { remove(INFO_TRANSIT_PASS_GRACED_CLOSED_DATE) }

    /**
     * "-1" is returned when no match id has been stored, so callers compare against that string
     * rather than null.
     */
    fun getChatInForeground(): String? = getSettings().getString(CHAT_IN_FOREGROUND, "-1")

    fun setChatInForeground(matchId: String?) = setSetting(CHAT_IN_FOREGROUND, matchId)

    private fun clearChatInForeground() = getSettings().edit { remove(CHAT_IN_FOREGROUND) }

    /**
     * Both foreground flags default to false, meaning an absent key reads as "not in foreground".
     */
    fun getChatRoomsInForeground(): Boolean = getSettings().getBoolean(CHAT_ROOMS_IN_FOREGROUND, false)
    fun setChatRoomsInForeground(inForeground: Boolean) = setSetting(CHAT_ROOMS_IN_FOREGROUND, inForeground)
    private fun clearChatRoomsInForeground() = getSettings().edit { remove(CHAT_ROOMS_IN_FOREGROUND) }

    fun getHubInForeground(): Boolean = getSettings().getBoolean(HUB_IN_FOREGROUND, false)
    fun setHubInForeground(inForeground: Boolean) = setSetting(HUB_IN_FOREGROUND, inForeground)
    private fun clearHubInForeground() = getSettings().edit { remove(HUB_IN_FOREGROUND) }

    fun getPendingPromoCode(): String? = getSettings().getString(PENDING_PROMO_CODE, null)
    fun setPendingPromoCode(promoCode: String?) = setSetting(PENDING_PROMO_CODE, promoCode)
    fun clearPendingPromoCode() = getSettings().edit { remove(PENDING_PROMO_CODE) }

    fun getPendingMatchInviteId(): String? = getSettings().getString(PENDING_MATCH_INVITE_ID, null)
    fun setPendingMatchInviteId(matchInviteId: String?) = setSetting(PENDING_MATCH_INVITE_ID, matchInviteId)
    fun clearPendingMatchInviteId() = getSettings().edit { remove(PENDING_MATCH_INVITE_ID) }

    /**
     * Neither this flag nor the three "ask continue" flags below are removed by clearAll, so they
     * survive it.
     */
    fun getShouldShowBankingSecureModeFailed(): Boolean = getSettings().getBoolean(BANKING_SECURE_MODE_FAILED, false)
    fun setShouldShowBankingSecureModeFailed(shouldShowFailed: Boolean) = setSetting(BANKING_SECURE_MODE_FAILED, shouldShowFailed)

    fun getShouldAskContinuePostAddCreditCard(): Boolean = getSettings().getBoolean(CONTINUE_POST_ADD_CREDIT_CARD_KEY, false)
    fun setShouldAskContinuePostAddCreditCard(shouldAskContinue: Boolean) = setSetting(CONTINUE_POST_ADD_CREDIT_CARD_KEY, shouldAskContinue)

    fun getShouldAskContinuePostSecureMode(): Boolean = getSettings().getBoolean(CONTINUE_POST_SECURE_MODE_KEY, false)
    fun setShouldAskContinuePostSecureMode(shouldAskContinue: Boolean) = setSetting(CONTINUE_POST_SECURE_MODE_KEY, shouldAskContinue)

    fun getShouldAskContinuePostRefillWallet(): Boolean = getSettings().getBoolean(CONTINUE_POST_REFILL_WALLET_KEY, false)
    fun setShouldAskContinuePostRefillWallet(shouldAskContinue: Boolean) = setSetting(CONTINUE_POST_REFILL_WALLET_KEY, shouldAskContinue)

    /**
     * Unset registration date reads as -999, the same sentinel as the other Long getters.
     */
    fun getRegisteredDate(): Long = getSettings().getLong(REGISTERED_DATE, -999)
    fun setRegisteredDate(value: Long) = setSetting(REGISTERED_DATE, value)
    private fun clearRegisteredDate() = getSettings().edit { remove(REGISTERED_DATE) }

    /**
     * Defaults to false, so the check reads as not yet done until the setter stores true.
     */
    fun getRegularRideDistanceCheck(): Boolean = getSettings().getBoolean(REGULAR_RIDE_DISTANCE_CHECK_IS_DONE_AFTER_ONBOARDING_KEY, false)
    fun setRegularRideDistanceCheck(value: Boolean) = setSetting(REGULAR_RIDE_DISTANCE_CHECK_IS_DONE_AFTER_ONBOARDING_KEY, value)
    private fun clearRegularRideDistanceCheck() = getSettings().edit { remove(REGULAR_RIDE_DISTANCE_CHECK_IS_DONE_AFTER_ONBOARDING_KEY) }

    /**
     * An absent referral branch reads as an empty string, not null.
     */
    fun getInstallReferralBranch(): String? = getSettings().getString(INSTALL_REFERRAL_BRANCH, "")

    fun setInstallReferralBranch(installReferralBranch: String?) = setSetting(INSTALL_REFERRAL_BRANCH, installReferralBranch)

    private fun clearInstallReferralBranch() = getSettings().edit { remove(INSTALL_REFERRAL_BRANCH) }

    /**
     * -1 marks "no version known"; an Int key, so a Long stored under it by other code would not
     * read back here.
     */
    fun getAndroidAppLatestVersion(): Int = getSettings().getInt(ANDROID_APP_LATEST_VERSION, -1)

    fun setAndroidAppLatestVersion(androidAppLatestVersion: Int) = setSetting(ANDROID_APP_LATEST_VERSION, androidAppLatestVersion)

    fun clearAndroidAppLatestVersion() = getSettings().edit { remove(ANDROID_APP_LATEST_VERSION) }

    fun getLastUserSyncTime(): Long = getSettings().getLong(LAST_USER_SYNC_TIME, -999)
    fun setLastUserSyncTime(value: Long) = setSetting(LAST_USER_SYNC_TIME, value)
    private fun clearLastUserSyncTime() = getSettings().edit { remove(LAST_USER_SYNC_TIME) }

    fun getLastUserSyncDailyTime(): Long = getSettings().getLong(LAST_USER_SYNC_DAILY_TIME, -999)
    fun setLastUserSyncDailyTime(value: Long) = setSetting(LAST_USER_SYNC_DAILY_TIME, value)
    private fun clearLastUserSyncDailyTime() = getSettings().edit { remove(LAST_USER_SYNC_DAILY_TIME) }

    /**
     * Defaults to true so a fresh install reads as a first launch; clearAll does not remove this
     * key, so it stays false after being set.
     */
    fun getFirstLaunch(): Boolean = getSettings().getBoolean(IS_FIRST_LAUNCH, true)
    fun setFirstLaunch(isFirstLaunch: Boolean) = setSetting(IS_FIRST_LAUNCH, isFirstLaunch)

    fun getMatchesDiscussDialogSeen(): Boolean = getSettings().getBoolean(IS_MATCHES_DISCUSS_DIALOG_SEEN, false)
    fun setMatchesDiscussDialogSeen(seen: Boolean) = setSetting(IS_MATCHES_DISCUSS_DIALOG_SEEN, seen)
    private fun clearMatchesDiscussDialogSeen() = getSettings().edit { remove(IS_MATCHES_DISCUSS_DIALOG_SEEN) }

    fun getMatchFoundDialogSeen(): Boolean = getSettings().getBoolean(IS_MATCH_FOUND_DIALOG_ALREADY_SEEN, false)
    fun setMatchFoundDialogSeen(seen: Boolean) = setSetting(IS_MATCH_FOUND_DIALOG_ALREADY_SEEN, seen)
    private fun clearMatchFoundDialogSeen() = getSettings().edit { remove(IS_MATCH_FOUND_DIALOG_ALREADY_SEEN) }

    /**
     * The redirect time uses the -999 sentinel too and is removed by clearAll through its private
     * clear method.
     */
    fun getMatchFoundDialogRedirectTime(): Long = getSettings().getLong(MATCH_FOUND_DIALOG_REDIRECT_TIME, -999)
    fun setMatchFoundDialogRedirectTime(redirectTime: Long) = setSetting(MATCH_FOUND_DIALOG_REDIRECT_TIME, redirectTime)
    private fun clearMatchFoundDialogRedirectTime() = getSettings().edit { remove(MATCH_FOUND_DIALOG_REDIRECT_TIME) }

    fun getBkgLocationsMockProviderTime(): Long = getSettings().getLong(BKG_LOCATIONS_IS_FROM_MOCK_PROVIDER_TIME, -999)
    fun setBkgLocationsMockProviderTime(mockProviderTime: Long) = setSetting(BKG_LOCATIONS_IS_FROM_MOCK_PROVIDER_TIME, mockProviderTime)

    /**
     * An absent value reads as an empty string, unlike the null default used for the pending codes
     * above.
     */
    fun getBkgLocationsSentEventSent(): String? = getSettings().getString(BKG_LOCATIONS_PARING_MY_POSITION_SENT_EVENT_SENT, "")
    fun setBkgLocationsSentEventSent(sentEventSent: String?) = setSetting(BKG_LOCATIONS_PARING_MY_POSITION_SENT_EVENT_SENT, sentEventSent)

    /**
     * Both background-location keys are removed in one editor batch, so they disappear together.
     */
    private fun clearBkgLocations() {
        getSettings().edit {
            remove(BKG_LOCATIONS_PARING_MY_POSITION_SENT_EVENT_SENT)
            remove(BKG_LOCATIONS_IS_FROM_MOCK_PROVIDER_TIME)
        }
    }

    /**
     * An absent key returns an empty set; the returned set must not be modified in place, which is
     * why the adder below copies it.
     */
    fun getShowTokenProviders(): Set<String> = getSettings().getStringSet(SHOW_TOKEN_PROVIDERS, setOf<String>())!!
    /**
     * Copies the stored set, adds the id and hands the whole set back to setStringSet; adding an
     * id already present leaves the contents unchanged. clearAll does not remove this set.
     */
    fun addShowTokenProvider(tokenProviderId: String?) = setStringSet(SHOW_TOKEN_PROVIDERS, HashSet<String?>(getShowTokenProviders()).apply {
        add(tokenProviderId)
    })

    /**
     * Not removed by clearAll, so the last clicked provider survives it.
     */
    fun getLastTokenProviderClicked(): String? = getSettings().getString(LAST_TOKEN_PROVIDER_CLICKED, null)
    fun setLastTokenProviderClicked(tokenProviderId: String?) = setSetting(LAST_TOKEN_PROVIDER_CLICKED, tokenProviderId)

    /**
     * With nothing stored this yields a bean with a null match id and rank 0.
     */
    fun getLastMatchClicked(): LastMatchClickedBean {
        val settings = getSettings()
        return LastMatchClickedBean(settings.getString(LAST_MATCH_CLICKED_ID, null), settings.getInt(LAST_MATCH_CLICKED_RANK, 0))
    }

    /**
     * Id and rank are written by two separate setSetting calls, so a read between them can pair
     * the new id with the old rank.
     */
    fun setLastMatchClicked(lastMatchClicked: LastMatchClickedBean) {
        setSetting(LAST_MATCH_CLICKED_ID, lastMatchClicked.matchId)
        setSetting(LAST_MATCH_CLICKED_RANK, lastMatchClicked.rankInHub)
    }

    /**
     * Both keys are removed in one editor batch, unlike the setter, which writes them separately.
     */
    fun clearLastMatchClicked() {
        getSettings().edit {
            remove(LAST_MATCH_CLICKED_ID)
            remove(LAST_MATCH_CLICKED_RANK)
        }
    }

    /**
     * Unset reads as -999, so a last-request check treats "never asked" the same way as other
     * sentinel timestamps.
     */
    fun getRateAppLastRequest(): Long = getSettings().getLong(RATE_APP_LAST_REQUEST, -999)
    fun setRateAppLastRequest(value: Long) = setSetting(RATE_APP_LAST_REQUEST, value)
    private fun clearRateAppLastRequest() = getSettings().edit { remove(RATE_APP_LAST_REQUEST) }

    // Hubs
    fun getHubDateFilter(): Long = getSettings().getLong(HUB_DATE_FILTER, -999)
    /**
     * Hub date filter and click start time both use -999 as their unset value and are cleared by
     * clearAll.
     */
    fun setHubDateFilter(value: Long) = setSetting(HUB_DATE_FILTER, value)
    private fun clearHubDateFilter() = getSettings().edit { remove(HUB_DATE_FILTER) }

    fun getHubClickStartTime(): Long = getSettings().getLong(HUB_CLICK_START_TIME, -999)
    fun setHubClickStartTime(clickStartValue: Long) = setSetting(HUB_CLICK_START_TIME, clickStartValue)
    private fun clearHubClickStartTime() = getSettings().edit { remove(HUB_CLICK_START_TIME) }

    /**
     * Defaults to false, so an absent key means no unseen favorite.
     */
    fun getHasUnseenFavorite(): Boolean = getSettings().getBoolean(HAS_UNSEEN_FAVORITE, false)
    fun setHasUnseenFavorite(value: Boolean) = setSetting(HAS_UNSEEN_FAVORITE, value)
    private fun clearHasUnseenFavorite() = getSettings().edit { remove(HAS_UNSEEN_FAVORITE) }

    // Account
    fun getAccountViewpagerAnimationSmooth(): Boolean = getSettings().getBoolean(IS_ACCOUNT_VIEWPAGER_ANIMATION_SMOOTH, true)
    /**
     * The getter defaults to true, so after clearAll removes the key the animation reads as smooth
     * again.
     */
    fun setAccountViewpagerAnimationSmooth(isSmooth: Boolean) = setSetting(IS_ACCOUNT_VIEWPAGER_ANIMATION_SMOOTH, isSmooth)
    private fun clearAccountViewpagerAnimationSmooth() = getSettings().edit { remove(IS_ACCOUNT_VIEWPAGER_ANIMATION_SMOOTH) }
    /**
     * This flag has no clear method and is not touched by clearAll.
     */
    fun setOpenedFromUrlScheme(opened: Boolean) = setSetting(OPENED_FROM_URL_SCHEME, opened)

    // Wallet
    fun getWalletBalance(): WalletBalanceBean {
        // With nothing stored this yields amount 0 and currency "EUR"; the !! relies on the
        // non-null default when the key is absent.
        val walletBalance = getSettings()
        return WalletBalanceBean(walletBalance.getInt(WALLET_AMOUNT, 0), walletBalance.getString(WALLET_CURRENCY, "EUR")!!)
    }

    /**
     * Amount and currency are written by two separate setSetting calls rather than one batch.
     */
    fun setWalletBalance(walletBalance: WalletBalanceBean) {
        setSetting(WALLET_AMOUNT, walletBalance.amount)
        setSetting(WALLET_CURRENCY, walletBalance.currency)
    }

    /**
     * Both wallet keys are removed together in one editor batch.
     */
    private fun clearWallet() {
        getSettings().edit {
            remove(WALLET_AMOUNT)
            remove(WALLET_CURRENCY)
        }
    }

    /**
     * Each clear call opens its own editor, so the removals are separate batches rather than one.
     * Kept after this runs: the base URL pair, session recording, the banking secure mode and
     * three continue flags, first launch, token providers shown, last token provider clicked and
     * opened-from-URL-scheme.
     */
    fun clearAll() {
        clearFcmToken()
        clearLastReactivateUserTime()
        clearNotifDisplayedList()
        clearInfoClosedList()
        clearInfoNorraLinClosedDate()
        clearInfoNorraLinGracedClosedDate()
        clearChatInForeground()
        clearChatRoomsInForeground()
        clearHubInForeground()
        clearPendingPromoCode()
        clearMatchesDiscussDialogSeen()
        clearMatchFoundDialogSeen()
        clearMatchFoundDialogRedirectTime()
        clearLastUserSyncTime()
        clearLastUserSyncDailyTime()
        clearInstallReferralBranch()
        clearAndroidAppLatestVersion()
        clearBkgLocations()
        clearHubDateFilter()
        clearHubClickStartTime()
        clearHasUnseenFavorite()
        clearPendingMatchInviteId()
        clearRateAppLastRequest()
        clearEmailFromForgottonPassword()
        clearAccountViewpagerAnimationSmooth()
        clearWallet()
        clearLastMatchClicked()
        clearRegularRideDistanceCheck()
        clearRegisteredDate()
    }
}
