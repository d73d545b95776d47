/*
 * Drives a driver licence validation screen: the user fills names, birth date, licence number and
 * country, and the validate button passes them to ValidateDriverLicenseViewModel. The birth date
 * and country are kept as a Date and a CountryCode in their fields' tags, while the text shows
 * their formatted names. The view model answers through LiveData: error dialogs, enabling of the
 * last name field, and an SDK token that launches the Ixsafen capture flow. The capture result
 * comes back through onActivityResult, and a completed capture is reported to the view model. The
 * binding exists only between onCreateView and onDestroyView, so any code using getBinding must
 * run inside that window.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatedriverlicense

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsManager
import app.config.RemoteConfigStore
import app.ui.binding.ValidateDriverLicenseBinding
import app.util.CountryFlags
import app.util.DatePickerTrigger
import app.util.DateUtils
import app.util.DialogStyler
import app.util.LocaleManager
import app.util.ToastStyler
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.Firebase
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.IxsafenFactory
import com.ixsafen.android.sdk.capture.analytics.IxsafenAnalyticsEvent
import com.ixsafen.android.sdk.capture.analytics.IxsafenAnalyticsEventListener
import com.ixsafen.android.sdk.capture.analytics.IxsafenAnalyticsPropertyKey
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.ui.camera.face.stepbuilder.FaceCaptureStepBuilder
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.ui.options.stepbuilder.DocumentCaptureStepBuilder
import com.ixsafen.android.sdk.capture.upload.Captures
import com.ixsafen.android.sdk.capture.utils.CountryCode
import dialogs.DateSelectorDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatedriverlicensefindnumber.ValidateDriverLicenseFindNumberActivity
import org.json.JSONObject
import app.callbacks2.DialogListener
import com.google.firebase.crashlytics.crashlytics
import viewmodels.ValidateDriverLicenseViewModel
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Form for entering driver licence details and running the Ixsafen capture flow. The view model's
 * token triggers the flow, and the result goes back to the view model.
 */
class ValidateDriverLicenseFragment : Hilt_ValidateDriverLicenseFragment(), View.OnClickListener,
        MenuProvider, CompoundButton.OnCheckedChangeListener, DatePickerTrigger.FieldClickListener {

    /**
     * Its locale decides the language of the country names in the country menu.
     */
    @Inject
    lateinit var languageUtils: LocaleManager

    /**
     * create takes no arguments and returns a new fragment each time.
     */
    companion object Factory {
        fun create(): ValidateDriverLicenseFragment = ValidateDriverLicenseFragment()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no view references
     * after its view is gone.
     */
    private var binding: ValidateDriverLicenseBinding? = null

    /**
     * The non-null assertion throws when binding is null, for example if a callback runs after
     * onDestroyView.
     */
    private val getBinding: ValidateDriverLicenseBinding get() = binding!!

    /**
     * Assigned in onViewCreated from the base view model, so members that use it must not run
     * before then.
     */
    private lateinit var validateDriverLicenseViewModel: ValidateDriverLicenseViewModel

    /**
     * Created in onCreate. The same instance both starts the capture flow and parses its result in
     * onActivityResult.
     */
    private lateinit var client: Ixsafen

    /**
     * Builds the country menu and, when possible, preselects the country found in remote config.
     */
    private fun loadCountryOptions() {
        // Each entry pairs a localized name and a null icon with its CountryCode.
        val displayedCountries: MutableList<Pair<Pair<String, Drawable?>, Any?>> =
                mutableListOf()
        val supportedCountries = CountryFlags.getSupportedCountryCodes()
        supportedCountries.forEach { countryCode ->
            val displayCountry: String =
                    Locale("", countryCode.name).getDisplayCountry(languageUtils.getLocale())
            displayedCountries.add(Pair(Pair(displayCountry, null), countryCode))
        }

        // Sorting by localized name means list positions no longer follow the order of
        // getSupportedCountryCodes.
        displayedCountries.sortWith { item1, item2 -> item1.first.first.compareTo(item2.first.first) }
        DatePickerTrigger.showSelectionMenu(
            activity,
            context,
            getBinding.countryTextField.editText,
            displayedCountries,
            object : DatePickerTrigger.MenuItemListener {
                override fun onItemSelected(item: MenuItem) {
                    // The chosen item's id is read as a position in the sorted list, so menu ids
                    // must match list indexes.
                    getBinding.countryTextField.setText(displayedCountries[item.itemId].first.first)
                    // The tag holds the CountryCode itself, which onClick reads back when
                    // submitting.
                    getBinding.countryTextField.tag = displayedCountries[item.itemId].second as CountryCode
                }
            })

        val countryAlpha2 =
                RemoteConfigStore.getInstance(requireContext()).getString("detected_country")
        // Matching ignores case, so a value of "fr" selects CountryCode.FR. If nothing matches,
        // the field stays empty and its tag unset.
        val detectedCc = supportedCountries.firstOrNull {
            it.name.lowercase(Locale.ROOT) == countryAlpha2.lowercase(Locale.ROOT)
        }

        detectedCc?.let {
            getBinding.countryTextField.setText(
                    Locale("", it.name).getDisplayCountry(languageUtils.getLocale())
            )
            getBinding.countryTextField.tag = it
        }
    }

    /**
     * Logs a start event, builds the welcome, licence and face photo steps, and opens the SDK
     * activity.
     */
    private fun launchIxsafen(sdkToken: String) {
        val props = JSONObject()
        // The event records the country in lowercase, so FR is logged as "fr".
        val cc = validateDriverLicenseViewModel.getSelectedCountry().name.lowercase(Locale.ROOT)
        props.put("country_code", cc)
        analyticsManager.trackActionEvent(
            "driver_license_capture_flow_start",
            props
        )
        val builder = DocumentCaptureStepBuilder.forDrivingLicence()
        val drivingLicenceCaptureStep: FlowStep =
                builder.withCountry(validateDriverLicenseViewModel.getSelectedCountry()).build()
        val faceCaptureStep = FaceCaptureStepBuilder.forPhoto().build()
        val flowSteps = arrayOf(FlowStep.WELCOME, drivingLicenceCaptureStep, faceCaptureStep)
        val ixsafenConfig = IxsafenConfig.builder(requireContext())
                .withSDKToken(sdkToken)
                .withCustomFlow(flowSteps)
                .withAnalyticsEventListener(IxsafenAnalyticsListener(requireContext(), analyticsManager))
                .exitWhenSentToBackground()
                .build()

        // The request code must match the one tested in onActivityResult, or the result is never
        // handled.
        client.startActivityForResult(this, 12458, ixsafenConfig)
    }

    /**
     * The last name field starts disabled in onViewCreated and follows each value this LiveData
     * emits.
     */
    private fun observeLastNameValid() {
        validateDriverLicenseViewModel.getLastNameValid().observe(viewLifecycleOwner) {
            getBinding.driverLicenseLastNameTextField.setEnable(it)
        }
    }

    /**
     * Shows a new dialog for each emission. Because the observer is tied to viewLifecycleOwner, it
     * is removed when the view is destroyed.
     */
    private fun observeFirstErrorDialog() {
        validateDriverLicenseViewModel.getFirstError().observe(viewLifecycleOwner) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.wrong_driver_license_number_error_first).setPositiveButton(
                R.string.ok
            ) { dialog, _ ->
                dialog.dismiss()
            }
            val alertDialog = builder.create()
            alertDialog.show()
            // Styling is applied only after show().
            DialogStyler.styleDialog(context, alertDialog)
        }
    }

    /**
     * Same as the first error dialog, with the second error message.
     */
    private fun observeSecondErrorDialog() {
        validateDriverLicenseViewModel.getSecondError().observe(viewLifecycleOwner) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.wrong_driver_license_number_error_second).setPositiveButton(
                R.string.ok
            ) { dialog, _ ->
                dialog.dismiss()
            }
            val alertDialog = builder.create()
            alertDialog.show()
            DialogStyler.styleDialog(context, alertDialog)
        }
    }

    /**
     * Each token the view model emits starts a new capture flow.
     */
    private fun observeSdkToken() {
        validateDriverLicenseViewModel.getSdkToken().observe(viewLifecycleOwner) { sdkToken: String ->
            launchIxsafen(sdkToken)
        }
    }

    /**
     * Only the birth date field opens the picker; other fields are ignored.
     */
    override fun onFieldClick(editText: TextInputEditText) {
        if (editText == getBinding.birthDateTextField.editText) {
            val dateSelectorDialog = DateSelectorDialog.newInstance(null)
            dateSelectorDialog.show(childFragmentManager, "datePicker")
            dateSelectorDialog.setListener(object : DialogListener {
                override fun onConfirm() {
                    val date = dateSelectorDialog.getSelectedDate()
                    // The Date goes into the tag for submission, and the text only shows it in
                    // long format.
                    getBinding.birthDateTextField.tag = date
                    getBinding.birthDateTextField.editText.setText(
                        DateUtils.formatLongDate(requireContext(), date)
                    )
                }
            })
        }
    }

    /**
     * Logs completion, then closes the host activity when one is attached.
     */
    override fun onDataLoaded() {
        analyticsManager.trackActionEvent(
            "driver_license_capture_flow_done"
        )
        activity?.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes fall through to the superclass only.
        if (requestCode == 12458) {
            client.handleActivityResult(
                resultCode,
                data,
                object : Ixsafen.IxsafenResultListener {
                    override fun userCompleted(captures: Captures) {
                        // Captures are not passed on; the view model is only told the flow
                        // completed.
                        validateDriverLicenseViewModel.onVerificationCompleted()
                    }

                    // Whatever the exit code, the user sees the same cancelled message.
                    override fun userExited(result: ExitCode) {
                        val toast = Toast.makeText(
                            activity,
                            getString(R.string.error_photo_capture_cancelled), Toast.LENGTH_LONG
                        )
                        ToastStyler.styleToast(toast).show()
                    }

                    override fun onError(error: IxsafenException) {
                        // Errors are recorded in Crashlytics before the toast is shown.
                        Firebase.crashlytics.recordException(error)
                        val toast = Toast.makeText(
                            activity,
                            getString(R.string.error_photo_capture_general), Toast.LENGTH_LONG
                        )
                        ToastStyler.styleToast(toast).show()
                    }
                }
            )
        }
    }

    /**
     * Only the licence checkbox is handled; its state goes straight to the view model.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            getBinding.driverLicenseCheckBox.id -> {
                validateDriverLicenseViewModel.setNotifyEnabled(isChecked)
            }
        }
    }

    /**
     * Uses the ids of the bound buttons to tell which one was clicked.
     */
    override fun onClick(view: View) {
        when (view.id) {
            getBinding.findNumberButton.id -> {
                startActivity(Intent(requireContext(), ValidateDriverLicenseFindNumberActivity::class.java))
            }

            getBinding.validateButton.id -> {
                // Text is sent as typed. An unset birth date or country tag is cast to null rather
                // than throwing.
                validateDriverLicenseViewModel.submitDriverLicense(
                    getBinding.driverLicenseBirthNameTextField.text.toString(),
                    getBinding.driverLicenseFirstNameTextField.text.toString(),
                    getBinding.driverLicenseLastNameTextField.text.toString(),
                    getBinding.birthDateTextField.tag as Date?,
                    getBinding.driverLicenseNumberTextField.text.toString(),
                    getBinding.countryTextField.tag as CountryCode?,
                    testAutoSubmit = false
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The client is created before any view exists, so it is ready when a token arrives.
        client = IxsafenFactory.create(requireContext()).client
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ValidateDriverLicenseBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    /**
     * Dropping the binding here is what makes getBinding throw afterwards.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // Fills the form with test values
    @SuppressLint("SetTextI18n")
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returns true for every item, including ids that match no branch.
        when (menuItem.itemId) {
            R.id.login -> {
                val user = validateDriverLicenseViewModel.getUserMe()
                // If there is no current user, nothing is filled.
                user?.let {
                    getBinding.driverLicenseBirthNameTextField.setText(user.getLastName())
                    getBinding.driverLicenseFirstNameTextField.setText(user.firstName)
                    getBinding.birthDateTextField.setText(
                        if (user.getBirthDate() != null) DateUtils.formatLongDate(
                            requireContext(),
                            user.getBirthDate()
                        ) else "16 novembre 1983"
                    )
                    // Sets the tag together with the text so submission gets a Date even when the
                    // user has none.
                    getBinding.birthDateTextField.tag =
                        user.getBirthDate() ?: Date(437848967000L)
                    getBinding.driverLicenseNumberTextField.setText("1234567890")
                    // Only the country tag is set; the visible country text is left as it was.
                    getBinding.countryTextField.tag = CountryCode.FR
                }
            }

            // Each remaining item writes a fixed label into the birth name field and changes
            // nothing else.
            R.id.passportfr -> getBinding.driverLicenseBirthNameTextField.setText("Visual Authenticity - Face Detection")
            R.id.driverlicensefr -> getBinding.driverLicenseBirthNameTextField.setText("Image Integrity - Supported Document")
            R.id.residencepermitfr -> getBinding.driverLicenseBirthNameTextField.setText("Visual Authenticity - Fonts")
            R.id.passportbe -> getBinding.driverLicenseBirthNameTextField.setText("Face Comparison - Face Match")
            R.id.identityfr -> getBinding.driverLicenseBirthNameTextField.setText("Image Integrity - Face Detected")
            R.id.passportuk -> getBinding.driverLicenseBirthNameTextField.setText("Visual Authenticity - Spoofing Detection")
            R.id.driverlicenseuk -> getBinding.driverLicenseBirthNameTextField.setText("Image Integrity - Source Integrity")
            R.id.passportus -> getBinding.driverLicenseBirthNameTextField.setText("Data Validation - Document Numbers")
            R.id.driverlicenseus -> getBinding.driverLicenseBirthNameTextField.setText("Data Consistency - Document Type")
            R.id.kycfr -> getBinding.driverLicenseBirthNameTextField.setText("Visual Authenticity - Security Features")
            R.id.residencepermitbe -> getBinding.driverLicenseBirthNameTextField.setText("Image Integrity - Image Quality")
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Disabled until the last name LiveData emits true.
        getBinding.driverLicenseLastNameTextField.setEnable(false)
        getBinding.driverLicenseCheckBox.setOnCheckedChangeListener(this)
        DatePickerTrigger.setFieldClickListener(activity, getBinding.birthDateTextField.editText, this)
        getBinding.findNumberButton.setOnClickListener(this)
        getBinding.validateButton.setOnClickListener(this)
        (requireActivity() as MenuHost).addMenuProvider(
            this, viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        // The view model is registered with the base class first, then cast back to its concrete
        // type for this fragment's calls.
        setBaseViewModel(ViewModelProvider(this)[ValidateDriverLicenseViewModel::class.java])
        validateDriverLicenseViewModel = baseViewModel as ValidateDriverLicenseViewModel
        validateDriverLicenseViewModel.loadInitialData()

        // Base class observers are set up before this fragment's own observers.
        observeViewModel()

        observeSecondErrorDialog()
        observeFirstErrorDialog()
        observeLastNameValid()
        observeSdkToken()

        // Runs last, once the binding and the view model are in place.
        loadCountryOptions()
    }

    /**
     * Turns each SDK analytics event into an app action event named after its screen.
     */
    class IxsafenAnalyticsListener(
        private val context: Context,
        private val analyticsManager: AnalyticsManager
    ) : IxsafenAnalyticsEventListener {
        override fun onEvent(event: IxsafenAnalyticsEvent) {
            val screenName =
                    event.properties[IxsafenAnalyticsPropertyKey.SCREEN_NAME] as String?
            val docType =
                    event.properties[IxsafenAnalyticsPropertyKey.DOCUMENT_TYPE] as String?
            val countryCode =
                    event.properties[IxsafenAnalyticsPropertyKey.COUNTRY_CODE] as String?
            val props = JSONObject()
            // Document type and country code are added only when the event carries them; missing
            // ones are left out, not stored as null.
            if (docType != null) props.put("document_type", docType)
            if (countryCode != null) props.put("country_code", countryCode)
            // A null screen name yields the event name "ixsafen_start_null" through string
            // templating.
            analyticsManager.trackActionEvent("ixsafen_start_$screenName", props)
        }
    }
}
