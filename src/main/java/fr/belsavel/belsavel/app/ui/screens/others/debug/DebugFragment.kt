/*
 * Shows a developer screen that prints diagnostic state and offers buttons for maintenance actions
 * on local data, sync and settings. The view binding is created in onCreateView, filled in
 * onViewCreated by a run of setters that each write one text view, and dropped in onDestroyView,
 * so any method that reads binding must run while the view exists. Clicks from eleven buttons all
 * reach onClick, which matches the view id and calls one action. Longer actions run in
 * lifecycleScope, with database work moved to the IO dispatcher, while the injected stores supply
 * tokens, URLs, flags and the session-recording switch.
 */
package fr.belsavel.belsavel.app.ui.screens.others.debug

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.appset.AppSet
import app.config.AppSettings
import app.config.RemoteConfigStore
import app.config.SessionPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dagger.hilt.android.AndroidEntryPoint
import app.database.DatabaseManager
import app.database.MatchTableDao
import app.ui.binding.SecondaryButtonsBinding
import app.model4.ComeFrom
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import logs.LogsActivity
import app.review.WidgetUtils
import app.ride.ChatSyncSource
import app.sync.SyncAction
import app.sync.UserSyncTask
import app.util.ComplianceDialogs
import app.util.DateUtils
import app.util.DeviceInfo
import app.util.InstanceHolder
import app.util.PhoneSettingsChecker
import app.util.PowerSaveChecker
import app.util.ToastStyler
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint
class DebugFragment : Hilt_DebugFragment(), View.OnClickListener {

    /**
     * Hilt fills these injected fields when the fragment attaches, before any view callback here
     * reads them.
     */
    @Inject
    lateinit var sessionStore: SessionPrefs

    @Inject
    lateinit var settingsStore: AppSettings

    @Inject
    lateinit var dbManager: DatabaseManager

    @Inject
    lateinit var userSync: UserSyncTask

    @Inject
    lateinit var userSyncDaily: SyncAction

    @Inject
    lateinit var homeListRepository: ChatSyncSource


    /**
     * Holds the binding only between onCreateView and onDestroyView; the binding getter throws on
     * null, so code that may run after the view is gone reads _binding directly.
     */
    private var _binding: SecondaryButtonsBinding? = null
    private val binding get() = _binding!!

    private fun setDateSamples() {
        // Every field down to milliseconds is set, so the same local instant is formatted on each
        // run and only the device locale and time zone change the output.
        val date = Calendar.getInstance().apply {
            set(Calendar.YEAR, 2020)
            set(Calendar.MONTH, Calendar.OCTOBER)
            set(Calendar.DAY_OF_MONTH, 7)
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 42)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time

        // Date formats for all scenarios ____________________________________________________________________________________________
        val dateDayMonthLongYear = DateUtils.formatLongDate(requireContext(), date)
        val dateDayMonthShort = DateUtils.formatShortDate(requireContext(), date)
        val dateDayInWeekShort = DateUtils.formatShortWeekday(requireContext(), date)
        val dateDayInWeekLong = DateUtils.formatWeekday(requireContext(), date, java.util.Locale.getDefault())
        val smallDateDayMonthYear = DateUtils.formatNumericDate(requireContext(), date)
        val dayInWeekShortHour = DateUtils.formatWeekdayTime(requireContext(), date)
        val dayMonthShortHour = DateUtils.formatShortDateTime(requireContext(), date)
        val hour = DateUtils.formatTime(requireContext(), date)
        val dateDayInWeekLongDayMonthLong = DateUtils.formatFullDate(requireContext(), date)
        val formatDayInWeekLongDay = DateUtils.formatWeekdayAndDay(requireContext(), date)
        val formatMonthLongYear = DateUtils.formatMonthYear(requireContext(), date)

        // Each line pairs a label with one DateUtils format of that single instant, so the formats
        // can be compared side by side.
        binding.label.text = """
            DayMonthLongYear : ${dateDayMonthLongYear}
            DayMonthShort : ${dateDayMonthShort}
            DayInWeekShort : ${dateDayInWeekShort}
            DayInWeekLong : ${dateDayInWeekLong}
            SmallDayMonthYear : ${smallDateDayMonthYear}
            DayInWeekShortHour : ${dayInWeekShortHour}
            DayMonthShortHour : ${dayMonthShortHour}
            Hour : ${hour}
            DayInWeekLongDayMonthLong : ${dateDayInWeekLongDayMonthLong}
            formatDayInWeekLongDay : ${formatDayInWeekLongDay}
            formatMonthLongYear : ${formatMonthLongYear}
        """.trimIndent()
    }

    @SuppressLint("SetTextI18n")
    private fun setToken() {
        // A null token and an empty token both show the placeholder; otherwise the token is read
        // from the store a second time and shown as is.
        if (settingsStore.getFcmToken().isNullOrEmpty()) {
            binding.note.text = "TOKEN UNDEFINED"
        } else {
            binding.note.text = settingsStore.getFcmToken()
        }
    }

    private fun setPermissionInfo() {
        // Three permission checks and eight phone-setting checks are read once here and printed as
        // label : value lines, with the permission status shown through its toString.
        val hasCoarsePermission = DeviceInfo.getInstance(requireContext()).hasCoarseLocationPermission()
        val hasFinePermission = DeviceInfo.getInstance(requireContext()).hasLocationPermissions()
        val hasBackgroundPermission = DeviceInfo.getInstance(requireContext()).hasBackgroundLocationPermission()
        val locationPermissionStatus = PhoneSettingsChecker.getLocationPermission(requireContext())
        val isLocationEnabled = PhoneSettingsChecker.isLocationServiceEnabled(requireContext())
        val isNotificationEnabled = PhoneSettingsChecker.areNotificationsEnabled(requireContext())
        val hasGoodLocationAccuracy = PhoneSettingsChecker.hasNetworkProvider(requireContext())
        val isLocationModeReady = PhoneSettingsChecker.isHighAccuracyMode(requireContext())
        val hasPowerSavingMode = PowerSaveChecker.isPowerSaveRestricted(requireContext())
        val isAutoTime = PhoneSettingsChecker.isAutoTimeEnabled(requireContext())
        val isAutoTimeZone = PhoneSettingsChecker.isAutoTimeZoneEnabled(requireContext())


        binding.caption.text = """
            AccessApproximateLocation : ${hasCoarsePermission}
            AccessFineLocation : ${hasFinePermission}
            AccessBackgroundLocation : ${hasBackgroundPermission}
            locationPermissionStatus : ${locationPermissionStatus.toString()}
            isLocationEnabled : ${isLocationEnabled}
            isNotificationEnabled : ${isNotificationEnabled}
            hasGoodLocationAccuracy : ${hasGoodLocationAccuracy}
            isLocationModeReady : ${isLocationModeReady}
            hasPowerSavingMode : ${hasPowerSavingMode}
            isAutoTime : ${isAutoTime}
            isAutoTimeZone : ${isAutoTimeZone}
        """.trimIndent()
    }

    private fun setFeatureFlags() {
        val remoteConfig = RemoteConfigStore.getInstance(requireContext())
        binding.footer.text = buildString {
            // Iterates the keys of the defaults map in sorted order, so the output order is
            // stable; for keys "b" and "a" the "a" line comes first. Each line shows the store's
            // current value for that key, not the default.
            for ((key, _) in RemoteConfigStore.defaults.toSortedMap()) {
                append("$key : ${remoteConfig.getValue(key)}\n")
            }
        }
    }

    private fun setSimStates() {
        binding.hint.text = DeviceInfo.getInstance(requireContext()).getSimStates().toString()
    }

    private fun toggleUxCam() {
        // Flips the stored flag and then redraws the label, which reads the flag back, so the
        // button text matches what was saved.
        settingsStore.setRecordSessionEnabled(!settingsStore.getRecordSessionEnabled())
        updateUxCamText()
    }

    private fun refreshWidgets() {
        WidgetUtils.updateWidgets(requireContext())
    }

    private fun syncUser() {
        lifecycleScope.launch {
            // Only an UnauthorizedException posts a ComeFrom event tagged with this source;
            // success and any other failure end here with nothing shown.
            val e = userSync.execute().exceptionOrNull()
            if (e is UnauthorizedException) {
                InstanceHolder.getInstance().post(ComeFrom("debug_user_sync"))
            }
        }
    }

    private fun syncDailyUser() {
        lifecycleScope.launch {
            // Same handling as syncUser, with its own tag so the posted event shows which of the
            // two syncs failed.
            val e = userSyncDaily.sync().exceptionOrNull()
            if (e is UnauthorizedException) {
                InstanceHolder.getInstance().post(ComeFrom("debug_daily_user_sync"))
            }
        }
    }

    private fun clearCookies() {
        // removeAllCookies with a null callback gives no completion signal; flush then asks the
        // cookie store to write its current state to storage.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    private fun clearRemoteConfig() {
        RemoteConfigStore.getInstance(requireContext()).clearAll()
    }

    private fun clearSettings() {
        settingsStore.clearAll()
    }

    private fun floodDatabase() {
        lifecycleScope.launch {
            // The start toast is shown before the suspend insert begins, and the done toast only
            // after insertTestMatches returns from the IO dispatcher.
            val toast = Toast.makeText(activity, "FLOODING STARTED !", Toast.LENGTH_SHORT)
            ToastStyler.styleToast(toast).show()
            insertTestMatches()
            val doneToast = Toast.makeText(activity, "FLOODING DONE !", Toast.LENGTH_SHORT)
            ToastStyler.styleToast(doneToast).show()
        }
    }

    private fun cleanHomeList() {
        lifecycleScope.launch {
            val toast = Toast.makeText(activity, "CLEANING STARTED !", Toast.LENGTH_SHORT)
            ToastStyler.styleToast(toast).show()
            // The done toast appears only after isSyncNeeded returns; its result is not used.
            homeListRepository.isSyncNeeded()
            val doneToast = Toast.makeText(activity, "CLEANING DONE !", Toast.LENGTH_SHORT)
            ToastStyler.styleToast(doneToast).show()
        }
    }

    private fun updateUxCamText() {
        // Reads the stored flag on each call, so calling it after toggleUxCam or on view creation
        // shows the current state.
        binding.tenthButton.text = "UXCAM IS " + (if (settingsStore.getRecordSessionEnabled()) "ON" else "OFF")
    }

    // Re-inserts the first stored match many times, changing its id on each pass
    private suspend fun insertTestMatches() {
        // Requires at least one stored match, since the first element is read directly. The range
        // 0..10000 is inclusive, giving 10001 inserts. The id grows on each pass: from "m" the
        // passes give "m+0", then "m+0+1", then "m+0+1+2", so each insert carries a distinct,
        // longer id.
        withContext(Dispatchers.IO) {
            val storedMatches = MatchTableDao.getAllMatches(dbManager)
            val match = storedMatches[0]
            for (i in 0..10000) {
                match.id = match.id + "+" + i
                MatchTableDao.insertMatch(dbManager, match)
            }
        }
    }

    private fun setVersionInfo() {
        // Writes fixed build values followed by the first two entries of the base URL list.
        binding.title.text = buildString {
            append("versionName : 10.14.2\n")
            append("BuildTime : 2024-10-11T09:43\n")
            append("applicationId : com.example.app\n")
            append("buildType : release\n")
            append("APIVersion : 1.3.0\n")
            // Expects getBaseUrls() to hold at least two entries: the name first, then the URL.
            append("ServerName : " + settingsStore.getBaseUrls()[0] + "\n")
            append("ServerUrl : " + settingsStore.getBaseUrls()[1] + "\n")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setAppSetId() {
        val client = AppSet.getClient(requireContext())
        val task = client.appSetIdInfo
        // The listener can fire after the view is destroyed, so it writes through _binding with
        // safe calls instead of binding. Scope 1 is shown as app, 2 as developer and any other
        // value as unknown. No failure listener is attached, so on failure the subtitle keeps its
        // earlier text.
        task.addOnSuccessListener { info ->
            val scope = when (info.scope) {
                1 -> "app"
                2 -> "developer"
                else -> "unknown"
            }

            _binding?.subtitle?.text = """
                scope : $scope
                id : ${info.id}
            """.trimIndent()
        }
    }

    private fun setStandbyBucket() {
        // Shows whatever text DeviceInfo returns for the app standby bucket.
        binding.description.text = DeviceInfo.getInstance(requireContext()).getAppStandbyBucket()
    }

    /**
     * Screen-view tracking does nothing for this screen.
     */
    override fun trackScreenView() {}


    /**
     * Compares the clicked view id with each button in turn; an id that matches none of them does
     * nothing.
     */
    override fun onClick(v: View) {
        if (v.id == binding.seventhButton.id) {
            floodDatabase()
        } else if (v.id == binding.eleventhButton.id) {
            cleanHomeList()
        } else if (v.id == binding.eighthButton.id) {
            // Crashes the app with an unhandled RuntimeException whose message is Test Crash.
            throw RuntimeException("Test Crash")
        } else if (v.id == binding.fourthButton.id) {
            clearCookies()
        } else if (v.id == binding.sixthButton.id) {
            clearSettings()
        } else if (v.id == binding.fifthButton.id) {
            clearRemoteConfig()
        } else if (v.id == binding.secondButton.id) {
            syncUser()
        } else if (v.id == binding.thirdButton.id) {
            syncDailyUser()
        } else if (v.id == binding.firstButton.id) {
            refreshWidgets()
        } else if (v.id == binding.ninthButton.id) {
            // Opens LogsActivity using the hosting activity as the context.
            val intent = Intent(activity, LogsActivity::class.java)
            startActivity(intent)
        } else if (v.id == binding.tenthButton.id) {
            toggleUxCam()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = SecondaryButtonsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a session token the included compliance section is hidden; without one
        // ComplianceDialogs binds it using the settings store.
        if (sessionStore.hasToken) {
            binding.includedBinding.root.visibility = View.GONE
        } else {
            ComplianceDialogs.bindDebugConfig(this, settingsStore, binding.includedBinding)
        }

        // The toggle label is set before the listeners attach, so the first tap already starts
        // from the saved state.
        updateUxCamText()
        binding.seventhButton.setOnClickListener(this)
        binding.eleventhButton.setOnClickListener(this)
        binding.eighthButton.setOnClickListener(this)
        binding.fourthButton.setOnClickListener(this)
        binding.sixthButton.setOnClickListener(this)
        binding.fifthButton.setOnClickListener(this)
        binding.secondButton.setOnClickListener(this)
        binding.thirdButton.setOnClickListener(this)
        binding.firstButton.setOnClickListener(this)
        binding.ninthButton.setOnClickListener(this)
        binding.tenthButton.setOnClickListener(this)

        // Each setter fills one text view at once, except setAppSetId, which only starts a request
        // and fills its view later from the listener.
        setVersionInfo()
        setFeatureFlags()
        setToken()
        setDateSamples()
        setPermissionInfo()
        setStandbyBucket()
        setAppSetId()
        setSimStates()
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance(): DebugFragment {
            return DebugFragment()
        }
    }

}
