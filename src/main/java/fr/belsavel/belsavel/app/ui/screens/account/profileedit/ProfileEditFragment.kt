/*
 * Fragment that shows and edits the signed-in user's profile form, backed by ProfileEditViewModel.
 * Data flows in through the view model's currentUser LiveData, whose observer fills every text
 * field. Choices made in dropdown pickers go out through the view model's setters. The birth-date
 * field opens a dialog that checks a minimum age, and the vehicle field launches
 * VehicleEditActivity and shows the returned vehicle. The save button first fetches a reCAPTCHA
 * token, then hands the raw field texts to saveProfile, and the saveSucceeded result closes the
 * host activity. The view binding lives only between onCreateView and onDestroyView, and
 * onViewCreated wires listeners and observers before asking for the user to be loaded.
 */
package fr.belsavel.belsavel.app.ui.screens.account.profileedit

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.data.models.UserProfile as UserBaseBean
import app.data.models.UserMeBean
import app.ui.base.viewModel
import com.google.android.material.textfield.TextInputEditText
import app.config.RemoteConfigStore
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityContract
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ProfileFormBinding
import dialogs.DateSelectorDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.vehicleedit.VehicleEditActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.callbacks2.DialogListener
import app.util.DatePickerTrigger
import app.util.showDropdown
import app.util.attachClickListener
import app.util.DateUtils
import app.util.LocaleManager
import app.util.Logger
import app.util.RecaptchaUtils
import app.util.ToastStyler
import app.data.models.Vehicle
import profile.edit.ProfileEditViewModel
import java.text.Collator
import java.util.Date
import java.util.Locale

/**
 * Implements View.OnClickListener for the save button and DatePickerTrigger.FieldClickListener for
 * the birth-date and vehicle fields, registering itself as both in onViewCreated.
 */
@AndroidEntryPoint
class ProfileEditFragment : Hilt_ProfileEditFragment(), View.OnClickListener, DatePickerTrigger.FieldClickListener {
    companion object {
        fun newInstance(): ProfileEditFragment {
            return ProfileEditFragment()
        }
    }
    @Inject lateinit var languageUtils: LocaleManager
    @Inject lateinit var recaptchaUtils: RecaptchaUtils
    /**
     * Assigned in onViewCreated from the same instance as viewModel, so it must not be read before
     * the view exists.
     */
    private lateinit var profileEditViewModel: ProfileEditViewModel
    /**
     * Non-null only while the view exists. It is set in onCreateView and cleared in onDestroyView.
     */
    private var binding: ProfileFormBinding? = null
    /**
     * Registered in onCreate, because the Activity Result API requires registration before the
     * fragment is started. Launching it later is then allowed at any time.
     */
    private lateinit var editVehicleActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Builds the three ambiance choices, each pairing a label with a null icon and the enum value
     * to store. When a menu item is picked, its itemId is used as an index back into this same
     * list.
     */
    private fun showAmbiancePicker() {
        val items = mutableListOf<Pair<Pair<String, Drawable?>, Any>>()
        items.add(Pair(Pair(getString(R.string.ambiance_music), null), UserBaseBean.AudioPreference.music))
        items.add(Pair(Pair(getString(R.string.ambiance_news), null), UserBaseBean.AudioPreference.news))
        items.add(Pair(Pair(getString(R.string.ambiance_quiet), null), UserBaseBean.AudioPreference.quiet))

        DatePickerTrigger.showDropdown(activity, context, getBinding().textField1.editText, items, object : DatePickerTrigger.MenuItemListener {
            override fun onItemSelected(item: MenuItem) {
                // The cast is safe only because every entry in items carries an AudioPreference.
                // For example, itemId 1 maps to news.
                profileEditViewModel.setAmbiance(items[item.itemId].second as UserBaseBean.AudioPreference)
            }
        })
    }

    /**
     * Same pattern as the ambiance picker, attached to textField4. Item order is always,
     * sometimes, never, so itemId 2 stores ChatPreference.never.
     */
    private fun showDiscussionPicker() {
        val items = mutableListOf<Pair<Pair<String, Drawable?>, Any>>()
        items.add(Pair(Pair(getString(R.string.profile_talking_always), null), UserBaseBean.ChatPreference.always))
        items.add(Pair(Pair(getString(R.string.profile_talking_depend_mood), null), UserBaseBean.ChatPreference.sometimes))
        items.add(Pair(Pair(getString(R.string.profile_talking_never), null), UserBaseBean.ChatPreference.never))

        DatePickerTrigger.showDropdown(activity, context, getBinding().textField4.editText, items, object : DatePickerTrigger.MenuItemListener {
            override fun onItemSelected(item: MenuItem) {
                profileEditViewModel.setDiscussion(items[item.itemId].second as UserBaseBean.ChatPreference)
            }
        })
    }

    /**
     * The list has two entries, or three when the remote config flag enables the diverse option.
     * Item ids therefore run 0..1 or 0..2, and the index lookup stays in range either way.
     */
    private fun showGenderPicker() {
        val items = mutableListOf<Pair<Pair<String, Drawable?>, Any>>()
        items.add(Pair(Pair(getString(R.string.gender_male), null), UserBaseBean.Gender.male))
        items.add(Pair(Pair(getString(R.string.gender_female), null), UserBaseBean.Gender.female))
        if (RemoteConfigStore.getInstance(requireContext()).getBoolean("is_user_gender_diverse_enabled")) {
            items.add(Pair(Pair(getString(R.string.gender_diverse), null), UserBaseBean.Gender.diverse))
        }
        DatePickerTrigger.showDropdown(activity, context, getBinding().textField7.editText, items, object : DatePickerTrigger.MenuItemListener {
            override fun onItemSelected(item: MenuItem) {
                profileEditViewModel.setGender(items[item.itemId].second as UserBaseBean.Gender)
            }
        })
    }

    /**
     * Lists every ISO country, labelled in the app locale from LocaleManager. The value stored is
     * the lowercase code, so "FR" is stored as "fr".
     */
    private fun showCountryPicker() {
        val countryList = mutableListOf<Pair<Pair<String, Drawable?>, Any>>()
        for (countryCode in Locale.getISOCountries()) {
            val country = Locale("", countryCode)
            countryList.add(Pair(Pair(country.getDisplayCountry(languageUtils.getLocale()), null), countryCode.lowercase(Locale.ROOT)))
        }
        // Sorting must happen before showDropdown so the item ids line up with the sorted order.
        // A collator for the app locale orders names alphabetically, so a name starting with "É"
        // sorts among the "E" names.
        val collator = Collator.getInstance(languageUtils.getLocale())
        countryList.sortWith { item1, item2 -> collator.compare(item1.first.first, item2.first.first) }

        DatePickerTrigger.showDropdown(activity, context, getBinding().textField9.editText, countryList, object : DatePickerTrigger.MenuItemListener {
            override fun onItemSelected(item: MenuItem) {
                profileEditViewModel.setNationality(countryList[item.itemId].second as String)
            }
        })
    }

    /**
     * Only yes and no are offered, so the TriState value shown as empty in observeUserBean cannot
     * be chosen here.
     */
    private fun showSmokingPicker() {
        val items = mutableListOf<Pair<Pair<String, Drawable?>, Any>>()
        items.add(Pair(Pair(getString(R.string.profile_smoking_yes), null), UserBaseBean.TriState.yes))
        items.add(Pair(Pair(getString(R.string.profile_smoking_no), null), UserBaseBean.TriState.no))

        DatePickerTrigger.showDropdown(activity, context, getBinding().textField10.editText, items, object : DatePickerTrigger.MenuItemListener {
            override fun onItemSelected(item: MenuItem) {
                profileEditViewModel.setSmoking(items[item.itemId].second as UserBaseBean.TriState)
            }
        })
    }

    /**
     * Throws if called while binding is null, that is, before onCreateView or after onDestroyView.
     * Every observer below uses viewLifecycleOwner so callbacks stop before that happens.
     */
    private fun getBinding(): ProfileFormBinding {
        return binding!!
    }

    /**
     * A result is applied only when the activity returns RESULT_OK with an Intent. The parcelable
     * under Vehicle.EXTRA_KEY may still be null, and showVehicle then clears the field.
     */
    private fun registerVehicleLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(StartActivityContract()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data
                if (data != null) {
                    val vehicle = IntentCompat.getParcelableExtra(data,
                        Vehicle.EXTRA_KEY, Vehicle::class.java)
                    showVehicle(vehicle)
                }
            }
        }
    }

    private fun setBirthDateText(date: Date?) {
        getBinding().textField3.setText(DateUtils.formatLongDate(requireContext(), date))
    }

    /**
     * Shows brand and model joined by one space, so brand "X" and model "Y" display as "X Y". A
     * null vehicle empties the field.
     */
    private fun showVehicle(vehicle: Vehicle?) {
        if (vehicle != null) {
            getBinding().textField11.setText(String.format("%s %s", vehicle.brand, vehicle.model))
        } else {
            getBinding().textField11.setText("")
        }
    }

    /**
     * Runs when the view model reports that the picture was not validated. It redraws the picture
     * from the view model's current URL and the user's gender, logs analytics, and then opens the
     * picture field's feedback dialog.
     */
    private fun observePictureVisibility() {
        profileEditViewModel.pictureNotValidated.observe(viewLifecycleOwner, {
            getBinding().pictureField.setPictureUrl(profileEditViewModel.getProfilePictureUrl(),
                profileEditViewModel.currentUser.value?.gender)
            analyticsManager.trackUserProperties()
            analyticsManager.trackActionEvent("update_profile_picture")
            analyticsManager.trackActionEvent("profile_picture_feedback_displayed")
            getBinding().pictureField.showFeedbackDialog()
        })
    }

    /**
     * Like observePictureVisibility, but for a successful upload, so only the picture is redrawn
     * and no feedback dialog is shown.
     */
    private fun observePictureUpdate() {
        profileEditViewModel.pictureUploaded.observe(viewLifecycleOwner, {
            getBinding().pictureField.setPictureUrl(profileEditViewModel.getProfilePictureUrl(),
                profileEditViewModel.currentUser.value?.gender)
            analyticsManager.trackUserProperties()
            analyticsManager.trackActionEvent("update_profile_picture")
        })
    }

    /**
     * The host activity is finished with RESULT_OK whatever the emitted flag is. Only the two
     * analytics calls depend on it being true.
     */
    private fun observeSaveResult() {
        profileEditViewModel.saveSucceeded.observe(viewLifecycleOwner, {
            if (it) {
                analyticsManager.trackUserProperties()
                analyticsManager.trackActionEvent("update_profile")
            }
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        })
    }

    /**
     * Writes every field of the loaded user into the form on each emission, so a fresh emission
     * overwrites whatever the user typed in those fields.
     */
    private fun observeUserBean() {
        profileEditViewModel.currentUser.observe(viewLifecycleOwner, { userBean ->
            getBinding().pictureField.setParent(this)
            Logger.logVerbose("DemoApp","EditProfile.subscribeUserBean().observe profilePicture = " + userBean.profilePicture + " ")
            getBinding().pictureField.setPictureUrl(userBean.profilePicture, userBean.gender)
            getBinding().textField6.setText(userBean.name)
            getBinding().textField8.setText(userBean.surname)
            // Once identity validation has been requested or completed, name and surname are
            // locked and show the restricted-setting message. Nothing here re-enables them for
            // other statuses.
            if (userBean.kycStatus == UserMeBean.KycStatus.validation_asked ||
                userBean.kycStatus == UserMeBean.KycStatus.validated) {

                getBinding().textField6.setEnable(false, getString(R.string.profile_setting_restricted_cannot_be_modified))
                getBinding().textField8.setEnable(false, getString(R.string.profile_setting_restricted_cannot_be_modified))
            }
            getBinding().textField5.setText(userBean.email)
            // A null phone number is passed as an empty string.
            getBinding().phoneField.setPhoneNumber(userBean.phoneNumber ?: "")
            setBirthDateText(userBean.birthDate)
            // Enum values not listed here, including null, leave the field blank. The same holds
            // for the ambiance, smoking and discussion blocks below.
            when (userBean.gender) {
                UserBaseBean.Gender.male ->
                    getBinding().textField7.setText(getString(R.string.gender_male))
                UserBaseBean.Gender.female ->
                    getBinding().textField7.setText(getString(R.string.gender_female))
                UserBaseBean.Gender.diverse ->
                    getBinding().textField7.setText(getString(R.string.gender_diverse))
                else ->
                    getBinding().textField7.setText("")
            }
            // Turns the stored country code back into a display name. This uses the default
            // locale, while the picker labels use LocaleManager's locale.
            getBinding().textField9.setText(Locale("", userBean.nationality).displayCountry)
            showVehicle(userBean.vehicle)
            when (userBean.musicPreference) {
                UserBaseBean.AudioPreference.music ->
                    getBinding().textField1.setText(getString(R.string.ambiance_music))
                UserBaseBean.AudioPreference.news ->
                    getBinding().textField1.setText(getString(R.string.ambiance_news))
                UserBaseBean.AudioPreference.quiet ->
                    getBinding().textField1.setText(getString(R.string.ambiance_quiet))
                else ->
                    getBinding().textField1.setText("")
            }
            when (userBean.smokingPreference) {
                UserBaseBean.TriState.yes ->
                    getBinding().textField10.setText(getString(R.string.profile_smoking_yes))
                UserBaseBean.TriState.no ->
                    getBinding().textField10.setText(getString(R.string.profile_smoking_no))
                else ->
                    getBinding().textField10.setText("")
            }
            when (userBean.chatPreference) {
                UserBaseBean.ChatPreference.always ->
                    getBinding().textField4.setText(getString(R.string.profile_talking_always))
                UserBaseBean.ChatPreference.sometimes ->
                    getBinding().textField4.setText(getString(R.string.profile_talking_depend_mood))
                UserBaseBean.ChatPreference.never ->
                    getBinding().textField4.setText(getString(R.string.profile_talking_never))
                else ->
                    getBinding().textField4.setText("")
            }
            // The note is written only when it is non-empty, so a null or empty note leaves the
            // field's current text untouched.
            if (userBean.note?.isNotEmpty() == true) {
                getBinding().textField2.setText(userBean.note)
            }
        })
    }

    override fun onImageReady(destinationPictureUri: Uri) { }

    /**
     * Dispatches on which field was tapped. Only textField3, the birth date, and textField11, the
     * vehicle, are registered to call this.
     */
    override fun onFieldClick(editText: TextInputEditText) {
        if (editText == getBinding().textField3.editText) {
            // The minimum age is read at tap time and also fills the error message.
            val minimumUserAge = RemoteConfigStore.getInstance(requireContext()).getInt("minimum_user_age")
            // The dialog opens on the view model's current birth date, and the listener is
            // attached right after show.
            val dialog = DateSelectorDialog.newInstance(profileEditViewModel.birthDate)
            dialog.show(childFragmentManager, "datePicker")
            dialog.setListener(object : DialogListener {
                override fun onDateConfirmed() {
                    val date = dialog.getSelectedDate()
                    // A date that is not older than minimumUserAge is rejected: the view model's
                    // birth date is reset to null and a styled toast is shown. For example, with a
                    // minimum of 18, a date 17 years back is rejected.
                    if (DateUtils.isOlderThanYears(date!!, minimumUserAge)) {
                        profileEditViewModel.setBirthDate(date)
                    } else {
                        profileEditViewModel.setBirthDate(null)
                        val toast = Toast.makeText(activity,
                            getString(R.string.profile_setting_error_birth_date, "Demo\u2019App", minimumUserAge),
                            Toast.LENGTH_LONG)
                        ToastStyler.styleToast(toast).show()
                    }
                    // The field is redrawn from the view model rather than from the dialog, so a
                    // rejected date empties it.
                    setBirthDateText(profileEditViewModel.birthDate)
                }
            })
        } else if (editText == getBinding().textField11.editText) {
            val editVehicleActivityIntent = Intent(activity, VehicleEditActivity::class.java)
            editVehicleActivityLauncher.launch(editVehicleActivityIntent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK answer for request code 69 starts an upload, taken from
        // destinationPictureUri. Every other request is left to the superclass.
        if (requestCode == 69 && resultCode == Activity.RESULT_OK) {
            profileEditViewModel.uploadProfilePicture(destinationPictureUri)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Saving is a two-step call. The token callback reads the field texts when it fires,
            // not when the button is tapped, and passes them with the phone country code to
            // saveProfile.
            getBinding().button.id -> {
                lifecycleScope.launch {
                    recaptchaUtils.getRecaptchaToken("edit") { token ->
                        profileEditViewModel.saveProfile(
                            token,
                            getBinding().textField6.text.toString(),
                            getBinding().textField8.text.toString(),
                            getBinding().textField5.text.toString(),
                            getBinding().phoneField.getSelectedCountryCode(),
                            getBinding().phoneField.getPhoneNumber(),
                            getBinding().textField2.text.toString())
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editVehicleActivityLauncher = registerVehicleLauncher()
        // Requests the reCAPTCHA client early, so it can be ready before the first save tap.
        lifecycleScope.launch {
            recaptchaUtils.getClient()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileFormBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DatePickerTrigger.attachClickListener(activity, getBinding().textField3.editText, this)
        DatePickerTrigger.attachClickListener(activity, getBinding().textField11.editText, this)
        getBinding().button.setOnClickListener(this)
        // viewModel must be set before observeViewModel and the other observers, which read it
        // through profileEditViewModel.
        viewModel = ViewModelProvider(this)[ProfileEditViewModel::class.java]
        profileEditViewModel = viewModel as ProfileEditViewModel
        observeViewModel()
        observeUserBean()
        observeSaveResult()
        observePictureUpdate()
        observePictureVisibility()
        // Each picker call binds a dropdown to its field here. The dropdowns open later, on user
        // interaction.
        showGenderPicker()
        showCountryPicker()
        showAmbiancePicker()
        showSmokingPicker()
        showDiscussionPicker()
        // Called last, once every observer is attached, so the loaded user is rendered by
        // observeUserBean.
        profileEditViewModel.loadCurrentUser()
    }
}
