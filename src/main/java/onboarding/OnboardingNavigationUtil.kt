/*
 * Picks the next onboarding screen from the stored user, the granted permissions, the saved points
 * of interest, the regular rides and the survey options, and builds the Intent for it.
 * resolveNextScreen walks an ordered chain of checks. Some checks fire whatever the current screen
 * is, so missing data sends the user back. Others fire only when their screen comes after
 * currentScreen in onboardingScreens, so a screen the user has already passed is not offered
 * again. navigateNext resolves the same Intent and, when the explanation screen comes next,
 * preloads three partner images in the background.
 */
package onboarding

import kotlinx.coroutines.Dispatchers
import app.database.PartnerDao
import app.analytics2.AnalyticsManager
import app.config.SessionPrefs
import app.data.models.UserProfile
import app.database.DatabaseManager
import app.database.getGalraTraOptions
import app.database.PoiDao
import app.database.RegularRideTable
import app.database.UserMeDao
import app.model3.PartnerBean
import app.poi.PoiUserBean
import app.util.DeviceInfo
import app.util.Logger
import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.mysponsorsuccess.MySponsorSuccessActivity
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.addresses.SignUpAddressesActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.companyaffiliation.SignUpCompanyAffiliationActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.explanation.SignUpExplanationActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.hours.SignUpHoursActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest.InterestActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.galratra.SignUpGalraTraActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionlocation.SignUpPermissionLocationActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionnotification.SignUpPermissionNotificationActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone.SignupPhoneActivity
import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.welcometerritory.SignUpWelcomeTerritoryActivity
import java.util.ArrayList
import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import org.json.JSONObject

// Onboarding screens in navigation order; a screen is only proposed if it comes after the current one
private val onboardingScreens: Array<KClass<out BaseActivity>> = arrayOf(
	SignupPhoneActivity::class,
	MySponsorSuccessActivity::class,
	SignUpPermissionLocationActivity::class,
	SignUpPermissionNotificationActivity::class,
	InterestActivity::class,
	SignUpAddressesActivity::class,
	SignUpCompanyAffiliationActivity::class,
	SignUpHoursActivity::class,
	SignUpGalraTraActivity::class,
	SignUpWelcomeTerritoryActivity::class,
	SignUpExplanationActivity::class
)

object OnboardingNavigationUtil {

// Returns the first screen whose condition holds, in else-if order, so an earlier gap such as a
// missing phone always wins over a later one. The data list is used only by the company
// affiliation branch.
fun resolveNextScreen(
	activity: Activity,
	dbManager: DatabaseManager,
	analyticsManager: AnalyticsManager,
	sessionStore: SessionPrefs,
	currentScreen: KClass<out Activity>,
	data: ArrayList<PartnerBean>? = null
): Intent{
	var intent: Intent
	val userBean = UserMeDao.getUser(dbManager, sessionStore.userId)

	// indexOf gives -1 for a class not in onboardingScreens, such as HomeActivity, so every
	// position guard below passes. From SignUpHoursActivity (index 7), only the survey (8),
	// welcome (9) and explanation (10) screens remain eligible.
	val currentIndex = onboardingScreens.indexOf(currentScreen)

	// A null user also lands here, because userBean?.phone is then null, so the later branches
	// only run when a user with a phone exists.
	if (userBean?.phone.isNullOrEmpty()) {
		Logger.logVerbose("Tamed", "OnboardingNavigationUtil : userBean.getPhone() is empty")
		intent = Intent(activity, SignupPhoneActivity::class.java)
	} else if (!userBean?.firstName.isNullOrEmpty() && onboardingScreens.indexOf(MySponsorSuccessActivity::class) > currentIndex) {
		Logger.logVerbose("Tamed", "OnboardingNavigationUtil : userBean.referralUserId is not empty")
		intent = Intent(activity, MySponsorSuccessActivity::class.java)
		intent.putExtra("come_from", "onboarding")
	} else if (!DeviceInfo.getInstance(activity).hasLocationPermissions() && onboardingScreens.indexOf(SignUpPermissionLocationActivity::class) > currentIndex) {
		Logger.logVerbose("Tamed", "OnboardingNavigationUtil : fine location permission not granted")
		intent = Intent(activity, SignUpPermissionLocationActivity::class.java)
	} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !DeviceInfo.getInstance(activity).hasNotificationPermission() && onboardingScreens.indexOf(SignUpPermissionNotificationActivity::class) > currentIndex) {
		Logger.logVerbose("Tamed", "OnboardingNavigationUtil : notification permission not granted")
		intent = Intent(activity, SignUpPermissionNotificationActivity::class.java)
	} else if (UserProfile.RideRole.unknown == userBean?.role) {
		Logger.logVerbose("Tamed", "OnboardingNavigationUtil : UserBean.INTEREST.unknown")
		intent = Intent(activity, InterestActivity::class.java)
		intent.putExtra("extra_edit_mode", false)
	} else if (PoiDao.getPois(dbManager, null, PoiUserBean.PoiUserKind.home).size == 0) {
		Logger.logVerbose("Tamed", "OnboardingNavigationUtil : PoiUserBean.KIND.home.size() == 0")
		intent = Intent(activity, SignUpAddressesActivity::class.java)
	} else if (PoiDao.getPois(dbManager, null, PoiUserBean.PoiUserKind.work).size == 0) {
		Logger.logVerbose("Tamed", "OnboardingNavigationUtil : PoiUserBean.KIND.work.size() == 0")
		intent = Intent(activity, SignUpAddressesActivity::class.java)
	} else if (!data.isNullOrEmpty()) {
		Logger.logVerbose("Tamed", "OnboardingNavigationUtil : companies is not empty")
		intent = Intent(activity, SignUpCompanyAffiliationActivity::class.java)
		intent.putParcelableArrayListExtra("extra_companies_list", data)
	} else if (RegularRideTable.getAllRegularRides(dbManager).size == 0) {
		Logger.logVerbose("Tamed", "OnboardingNavigationUtil : RegularRides().size() == 0")
		intent = Intent(activity, SignUpHoursActivity::class.java)
	} else if (dbManager.getGalraTraOptions().isEmpty() && onboardingScreens.indexOf(SignUpGalraTraActivity::class) > currentIndex){
		// Shadows the data parameter and holds only the analytics payload {"is_available": false}.
		val data = JSONObject()
		data.put("is_available", false)
		analyticsManager.trackActionEvent("signup_marketing_survey_availability", data)
		Logger.logVerbose("Tamed", "OnboardingNavigationUtil : Marketing Survey is empty")
		intent = resolveNextScreen(activity, dbManager, analyticsManager, sessionStore, SignUpGalraTraActivity::class)
	} else if (!dbManager.getGalraTraOptions().isEmpty() && onboardingScreens.indexOf(SignUpGalraTraActivity::class) > currentIndex) {
		val data = JSONObject()
		data.put("is_available", true)
		analyticsManager.trackActionEvent("signup_marketing_survey_availability", data)
		Logger.logVerbose("Tamed", "OnboardingNavigationUtil : Marketing Survey is not empty")
		intent = Intent(activity, SignUpGalraTraActivity::class.java)
	} else if (userBean?.getTerritoryContacts()?.firstOrNull()?.partner != null && onboardingScreens.indexOf(SignUpWelcomeTerritoryActivity::class) > currentIndex) {
		Logger.logVerbose("Tamed", "OnboardingNavigationUtil : UserPartner Territory != null")
		intent = Intent(activity, SignUpWelcomeTerritoryActivity::class.java)
	} else if (onboardingScreens.indexOf(SignUpExplanationActivity::class) > currentIndex) {
		Logger.logVerbose("Tamed", "OnboardingNavigationUtil : SignUpExplanationActivity")
		intent = Intent(activity, SignUpExplanationActivity::class.java)
 		intent.putExtra("come_from", "onboarding")
		// navigateNext checks for this extra to decide whether to preload partner images.
		intent.putExtra("is_signup_explanation_next", true)
	} else {
		Logger.logVerbose("Tamed", "SignupSuccessfulFragment : ALL GOOD, go to Home Activity !")
		intent = Intent(activity, HomeActivity::class.java)
	}
	return intent
}

// Builds the Intent through resolveNextScreen from the current screen and, when the explanation
// screen is next, starts preloading partner images.
fun navigateNext(
	activity: Activity,
	fragment: Fragment,
	dbManager: DatabaseManager,
	analyticsManager: AnalyticsManager,
	sessionStore: SessionPrefs,
	currentScreen: KClass<out Activity>
){
	// No companies list is passed, so the company affiliation branch is never chosen on this path.
	val intent = resolveNextScreen(activity, dbManager, analyticsManager, sessionStore, currentScreen)

	if (intent.hasExtra("is_signup_explanation_next")) {
		val images = listOf(
			R.string.partners_image1,
			R.string.partners_image2,
			R.string.partners_image3
		)

		// Runs on the IO dispatcher inside the fragment's lifecycleScope, so the work is cancelled
		// when that lifecycle is destroyed. isAdded is checked again before each image, so the
		// remaining preloads are skipped once the fragment is detached.
		fragment.lifecycleScope.launch(Dispatchers.IO) {
			for (image in images) {
				if (fragment.isAdded)PartnerDao.preloadImage(activity, image)
			}
		}
	}
}
}
