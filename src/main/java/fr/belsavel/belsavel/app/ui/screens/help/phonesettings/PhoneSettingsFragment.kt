/*
 * Shows a help screen that lists the device settings this code checks, each as a status row with a
 * check or alert icon and granted or not-granted text, above a summary card whose border turns to
 * the success or error colour. On every resume, refreshAllStates reads each setting again from the
 * checker singletons and system services, so changes made in system settings show up when the user
 * comes back. Tapping a row's label opens a dialog whose action launches the matching system
 * settings screen. Tapping the row's button logs an analytics event and shows an explanation built
 * from the PhoneSetting enum. The view binding exists only between onCreateView and onDestroyView,
 * and all refresh and click code reads it through requireBinding.
 */
package fr.belsavel.belsavel.app.ui.screens.help.phonesettings

import dagger.hilt.android.AndroidEntryPoint
import com.google.firebase.crashlytics.crashlytics
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.firebase.Firebase
import app.ui.base.ScreenFragment
import app.ui.binding.LongFormScreenBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.help.legaldocument.LegalDocumentActivity
import app.util.DeviceInfo
import app.util.ExternalAppLauncher
import app.util.ImageUtils
import app.util.Logger
import app.util.PhoneSettingsChecker
import app.util.PowerSaveChecker
import app.util.ToastStyler
import app.callbacks2.DialogListener
import dialogs.InfoDialog
import org.json.JSONObject

@AndroidEntryPoint
class PhoneSettingsFragment : Hilt_PhoneSettingsFragment(), View.OnClickListener {

    /**
     * Holds the binding only while the view exists; it is set in onCreateView and cleared in
     * onDestroyView so the fragment keeps no reference to a destroyed view hierarchy.
     */
    private var binding: LongFormScreenBinding? = null
    /**
     * Throws NullPointerException if read outside the view's lifetime, for example from a dialog
     * callback that fires after onDestroyView.
     */
    private val requireBinding: LongFormScreenBinding
        get() = binding!!

    companion object Factory {
        fun createInstance() = PhoneSettingsFragment()
    }

    /**
     * Each entry pairs the value sent as "setting" in analytics with the dialog body string.
     * descArgs is spread into getString as format arguments, so an entry with one argument fills
     * one placeholder and an entry with none passes an empty array.
     */
    private enum class PhoneSetting(val event: String, @StringRes val descriptionRes: Int, vararg val descArgs: String) {
        location_permission("location_permission", R.string.settings_help_location_dialog_body_from_appsettings),
        notification("notification", R.string.settings_help_notifications_dialog_body),
        power_saving("power_saving", R.string.settings_help_power_dialog_body),
        location_accuracy("location_accuracy_android", R.string.settings_help_accuracy_dialog_body),
        location_enabled("location_enabled_android", R.string.settings_help_enabled_dialog_body, "Acme"),
        location_mode("location_mode_android", R.string.settings_help_mode_dialog_body),
        auto_time("autotime_android", R.string.settings_help_time_dialog_body, "Acme"),
    }

    private fun showAppSettingsPrompt() {
        // openAppSettings runs only when the dialog's alternate action is chosen, not when the
        // dialog is shown.
        showActionDialog(getString(R.string.settings_sdk_location_permission_info_dialog)) { ExternalAppLauncher.instance.openAppSettings(requireContext() )}
    }

    private fun showLocationAccuracyPrompt() {

        showActionDialog(getString(R.string.settings_sdk_location_accuracy_info_dialog)) {

            // Tries two Play services activity class names in turn. If neither resolves, a styled
            // toast is shown instead of letting ActivityNotFoundException escape.
            try {
                val intent = Intent()
                intent.setClassName(
                    "com.google.android.gms",
                    "com.google.android.location.settings.LocationAccuracySettingsActivity"
                )
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Fall back to the other accuracy settings activity name
                val intent = Intent()
                intent.setClassName(
                    "com.google.android.gms",
                    "com.google.android.gms.location.settings.LocationAccuracyActivity"
                )
                try {
                    startActivity(intent)
                } catch (e2: ActivityNotFoundException) {
                    ToastStyler.styleToast( Toast.makeText( activity, R.string.error_no_intent, Toast.LENGTH_LONG )).show()
                }
            }
        }
    }

    private fun showLocationSourcePrompt() {
        // Reuses the accuracy dialog text. Both thirdLabel and fourthLabel lead here and open the
        // system location source settings.
        showActionDialog(getString(R.string.settings_sdk_location_accuracy_info_dialog)) {
            startActivity(
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            )
        }
    }

    private fun showBatteryPrompt() {
        showActionDialog(getString(R.string.settings_sdk_power_info_dialog)) {
            try {
                // PowerSaveChecker builds the intent from the activity. A SecurityException on
                // launch is reported to Crashlytics and turned into a toast.
                startActivity( PowerSaveChecker.instance.getBatteryOptimizationIntent( activity ))
            }
            catch (e: SecurityException) {
                // if error appears when launching the activity, report it and display a toast warning the user
                Firebase.crashlytics.recordException(e)
                ToastStyler.styleToast( Toast.makeText( activity, R.string.error_no_intent, Toast.LENGTH_LONG )).show()
            }
        }
    }

    private fun showDatePrompt() {
        showActionDialog(getString(R.string.settings_sdk_date_info_dialog)) {
            startActivity(
                Intent(Settings.ACTION_DATE_SETTINGS)
            )
        }
    }

    /**
     * Drives firstLabel from the time settings: it shows granted only when both automatic time and
     * automatic time zone are on, and if either is off it shows the alert. Tapping firstLabel
     * opens date settings.
     */
    private fun refreshLocationPermissionState() {
        if(PhoneSettingsChecker.instance.isAutoTimeEnabled(requireContext()) && PhoneSettingsChecker.instance.isAutoTimeZoneEnabled(requireContext())) {
            requireBinding.firstLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_check, 0, 0, 0);
            requireBinding.firstLabel.setText(getString(R.string.english_settings_help_status_granted))
        } else {
            requireBinding.firstLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert, 0, 0, 0);
            requireBinding.firstLabel.setText(getString(R.string.english_settings_help_status_not_granted))
        }
    }

    /**
     * The summary card follows PhoneSettingsChecker.isPhoneSettingsGood. The card background must
     * be a LayerDrawable whose layer 0 is a GradientDrawable, or the casts throw
     * ClassCastException. The border is 3dp converted to pixels. The extra description shows only
     * in the failing state.
     */
    private fun refreshLocationCard() {
        if(PhoneSettingsChecker.instance.isPhoneSettingsGood(requireContext())) {
            val layerDrawable = requireBinding.secondLayout.background as LayerDrawable
            val gradientDrawable = layerDrawable.getDrawable(0) as GradientDrawable
            gradientDrawable.setStroke(ImageUtils.instance.dpToPx(3, requireContext()), ContextCompat.getColor(requireContext(), R.color.success))
            requireBinding.imageView.setImageResource(R.drawable.ic_circle_check_big)
            requireBinding.sectionTitle.setText(getString(R.string.english_settings_help_image_text_granted))
            requireBinding.sectionDescription.visibility = View.GONE
        } else {
            val layerDrawable = requireBinding.secondLayout.background as LayerDrawable
            val gradientDrawable = layerDrawable.getDrawable(0) as GradientDrawable
            gradientDrawable.setStroke(ImageUtils.instance.dpToPx(3, requireContext()), ContextCompat.getColor(requireContext(), R.color.error))
            requireBinding.imageView.setImageResource(R.drawable.ic_circle_cross_big)
            requireBinding.sectionTitle.setText(getString(R.string.english_settings_help_text_not_granted))
            requireBinding.sectionDescription.visibility = View.VISIBLE
        }
    }

    /**
     * On API 28 and up, secondLabel is granted only if the network provider is among the enabled
     * providers; for example, enabled providers [gps, passive] give the alert. Below API 28,
     * thirdLayout is hidden entirely.
     */
    private fun refreshProvidersState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            requireBinding.thirdLayout.visibility = View.VISIBLE
            val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            Logger.instance.logVerbose("Acme", "locationManager.getProviders(true) = " + locationManager.getProviders(true).toString())

            // getProviders(true) is queried again here rather than reusing the logged list, so the
            // log and the check are two separate reads.
            if(!locationManager.getProviders(true).any { it == LocationManager.NETWORK_PROVIDER }) {
                requireBinding.secondLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert, 0, 0, 0);
                requireBinding.secondLabel.setText(getString(R.string.english_settings_help_status_not_granted))
            } else {
                requireBinding.secondLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_check, 0, 0, 0);
                requireBinding.secondLabel.setText(getString(R.string.english_settings_help_status_granted))
            }
        } else {
            requireBinding.thirdLayout.visibility = View.GONE
        }
    }

    /**
     * LocationManager.isLocationEnabled exists from API 28, so this row is gated on the same
     * version and hidden below it.
     */
    private fun refreshLocationServicesState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            requireBinding.fourthLayout.visibility = View.VISIBLE
            val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if(!locationManager.isLocationEnabled) {
                requireBinding.thirdLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert, 0, 0, 0);
                requireBinding.thirdLabel.setText(getString(R.string.english_settings_help_status_not_granted))
            } else {
                requireBinding.thirdLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_check, 0, 0, 0);
                requireBinding.thirdLabel.setText(getString(R.string.english_settings_help_status_granted))
            }
        } else {
            requireBinding.fourthLayout.visibility = View.GONE
        }
    }

    /**
     * Reads the secure LOCATION_MODE setting. Any mode other than high accuracy shows the alert
     * and keeps fifthLayout visible on every API level. High accuracy shows the check and keeps
     * the row below API 28, but hides the row from API 28 on. If the setting is missing, the row
     * is hidden.
     */
    private fun refreshLocationMode() {
        try {
            val currentLocationMode = Settings.Secure.getInt(activity?.contentResolver, Settings.Secure.LOCATION_MODE)
            Logger.instance.logVerbose("Acme", "PhoneSettingsFragment.refreshLocationMode() currentLocationMode = ${currentLocationMode}")
            if(currentLocationMode != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                requireBinding.fourthLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert, 0, 0, 0);
                requireBinding.fourthLabel.setText(getString(R.string.english_settings_help_status_not_granted))
                requireBinding.fifthLayout.visibility = View.VISIBLE
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    requireBinding.fourthLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_check, 0, 0, 0);
                    requireBinding.fourthLabel.setText(getString(R.string.english_settings_help_status_granted))
                    requireBinding.fifthLayout.visibility = View.VISIBLE
                }
                else {
                    requireBinding.fifthLayout.visibility = View.GONE
                }
            }

        } catch (e: Settings.SettingNotFoundException) {
            // A missing setting leaves fourthLabel untouched and only hides the row.
            requireBinding.fifthLayout.visibility = View.GONE
        }
    }

    /**
     * fifthLabel reflects DeviceInfo.hasAllLocationPermissions, and tapping it opens the app's
     * settings page.
     */
    private fun refreshNotificationState() {
        if(DeviceInfo.getInstance(requireContext()).hasAllLocationPermissions()) {
            requireBinding.fifthLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_check, 0, 0, 0);
            requireBinding.fifthLabel.setText(getString(R.string.english_settings_help_status_granted))
        } else {
            requireBinding.fifthLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert, 0, 0, 0);
            requireBinding.fifthLabel.setText(getString(R.string.english_settings_help_status_not_granted))
        }
    }

    /**
     * The row is shown only from API 33 (TIRAMISU). Below that, sixthLayout is hidden and the
     * permission is not queried.
     */
    private fun refreshNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireBinding.sixthLayout.visibility = View.VISIBLE
            if(DeviceInfo.getInstance(requireContext()).hasNotificationPermission()) {
                requireBinding.sixthLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_check, 0, 0, 0);
                requireBinding.sixthLabel.setText(getString(R.string.english_settings_help_status_granted))
            } else {
                requireBinding.sixthLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert, 0, 0, 0);
                requireBinding.sixthLabel.setText(getString(R.string.english_settings_help_status_not_granted))
            }
        } else {
            requireBinding.sixthLayout.visibility = View.GONE
        }
    }

    /**
     * The logic is inverted compared with the other rows: a power save restriction produces the
     * alert, and no restriction produces the check.
     */
    private fun refreshPowerSaverState() {
        if(PowerSaveChecker.instance.isPowerSaveRestricted(requireContext())) {
            requireBinding.eighthLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert, 0, 0, 0);
            requireBinding.eighthLabel.setText(getString(R.string.english_settings_help_status_not_granted))
        } else {
            requireBinding.eighthLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_check, 0, 0, 0);
            requireBinding.eighthLabel.setText(getString(R.string.english_settings_help_status_granted))
        }
    }

    /**
     * Each refresh method writes its own set of views, with no view shared between two methods, so
     * the order of these calls does not change the final screen.
     */
    private fun refreshAllStates() {
        refreshLocationCard()
        refreshNotificationState()
        refreshLocationServicesState()
        refreshProvidersState()
        refreshLocationMode()
        refreshPowerSaverState()
        refreshNotificationPermission()
        refreshLocationPermissionState()
    }

    /**
     * Logs "phone_settings_dialog_seen" with a JSON body such as {"setting":"autotime_android"}
     * for auto_time, then shows the explanation. This dialog gets no listener, so it only informs.
     */
    private fun showInfoDialog(setting: PhoneSetting) {

        JSONObject().apply {
            put("setting", setting.event)
        }.let { logInfo ->
            analyticsManager.trackActionEvent("phone_settings_dialog_seen", logInfo)
        }

        // The dialog is shown under the literal tag "javaClass", the same tag showActionDialog
        // uses.
        InfoDialog.factory.create(
            descString = getString(setting.descriptionRes, *setting.descArgs),
            hasCloseButton = false
            ).show(childFragmentManager, "javaClass")
    }

    /**
     * Builds an info dialog whose close button text is replaced with R.string.open. The action
     * lambda is stored in the listener and runs only from onAlternateAction, so merely showing the
     * dialog launches nothing.
     */
    private fun showActionDialog(s: String, function: () -> Unit) {
        InfoDialog.factory.create(descString = s, hasCloseButton = false, closeButtonRes = R.string.open )
            .apply {
                setListener(object : DialogListener {
                    override fun onAlternateAction() {
                        function.invoke()
                    }
                })
            }
            .show(childFragmentManager, "javaClass")
    }

    /**
     * Dispatches by view id. Labels lead to a settings-opening prompt, buttons lead to the
     * analytics-logged explanation, and tenthButton opens the data policy. Only the 15 views
     * registered in onViewCreated reach this method.
     */
    override fun onClick(v: View) {
        if (v.id == requireBinding.fifthLabel.id) {
            showAppSettingsPrompt()
        } else if (v.id == requireBinding.fifthButton.id) {
            showInfoDialog(PhoneSetting.location_permission)
        } else if (v.id == requireBinding.thirdLabel.id) {
            showLocationSourcePrompt()
        } else if (v.id == requireBinding.thirdButton.id) {
            showInfoDialog(PhoneSetting.location_enabled)
        } else if (v.id == requireBinding.secondLabel.id) {
            showLocationAccuracyPrompt()
        } else if (v.id == requireBinding.secondButton.id) {
            showInfoDialog(PhoneSetting.location_accuracy)
        } else if (v.id == requireBinding.fourthLabel.id) {
            showLocationSourcePrompt()
        } else if (v.id == requireBinding.fourthButton.id) {
            showInfoDialog(PhoneSetting.location_mode)
        } else if (v.id == requireBinding.eighthLabel.id) {
            showBatteryPrompt()
        } else if (v.id == requireBinding.eighthButton.id) {
            showInfoDialog(PhoneSetting.power_saving)
        } else if (v.id == requireBinding.sixthLabel.id) {
            showAppSettingsPrompt()
        } else if (v.id == requireBinding.sixthButton.id) {
            showInfoDialog(PhoneSetting.notification)
        } else if (v.id == requireBinding.firstLabel.id) {
            showDatePrompt()
        } else if (v.id == requireBinding.firstButton.id) {
            showInfoDialog(PhoneSetting.auto_time)
        } else if (v.id == requireBinding.tenthButton.id) {
            // Tracks the click before the activity starts, and the document to show is chosen by
            // the "data_policy" extra.
            analyticsManager.trackActionEvent("phone_settings_privacy_policy_clicked")
            Intent(activity, LegalDocumentActivity::class.java).apply {
                putExtra("extra_legal_document_name", "data_policy")
            }.let(::startActivity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = LongFormScreenBinding.inflate(inflater, container, false)
        // requireBinding is safe to read here because binding was assigned on the previous line.
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView so that any later access through requireBinding fails
        // fast instead of touching stale views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the second section's description from a format string with one argument, once per
        // view creation.
        requireBinding.secondSectionDescription.setText(getString(R.string.settings_location_permission_content, "Acme"))

        // Every clickable label and button routes to this fragment's onClick. A view added to the
        // layout needs both a registration here and a branch there.
        requireBinding.fifthLabel.setOnClickListener(this)
        requireBinding.fifthButton.setOnClickListener(this)
        requireBinding.thirdLabel.setOnClickListener(this)
        requireBinding.thirdButton.setOnClickListener(this)
        requireBinding.secondLabel.setOnClickListener(this)
        requireBinding.secondButton.setOnClickListener(this)
        requireBinding.fourthLabel.setOnClickListener(this)
        requireBinding.fourthButton.setOnClickListener(this)
        requireBinding.eighthLabel.setOnClickListener(this)
        requireBinding.eighthButton.setOnClickListener(this)
        requireBinding.sixthLabel.setOnClickListener(this)
        requireBinding.sixthButton.setOnClickListener(this)
        requireBinding.firstLabel.setOnClickListener(this)
        requireBinding.firstButton.setOnClickListener(this)
        requireBinding.tenthButton.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing in onResume, rather than once in onViewCreated, is what updates the rows
        // after the user returns from a system settings screen opened by one of the prompts.
        refreshAllStates()
    }
}
