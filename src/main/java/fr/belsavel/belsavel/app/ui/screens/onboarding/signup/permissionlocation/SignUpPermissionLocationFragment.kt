/*
 * Onboarding step that asks for location access. The primary button checks Play services and then
 * requests foreground location. The permission callbacks inherited from the base class report the
 * outcome as the signup_select_permission_location_completed event, then open the next onboarding
 * screen whether or not access was granted. The tertiary button opens the data policy legal
 * document without leaving the step.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionlocation

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.AppVisibility
import app.ui.binding.PrimaryTertiaryButtonBinding
import app.config.SessionPrefs
import dagger.hilt.android.AndroidEntryPoint
import app.database.DatabaseManager
import fr.belsavel.belsavel.app.ui.screens.help.legaldocument.LegalDocumentActivity
import javax.inject.Inject
import onboarding.OnboardingNavigationUtil
import org.json.JSONObject
import app.util.DeviceInfo

/**
 * Fragment que solicita permisos de ubicación al usuario
 */
@AndroidEntryPoint
class SignUpPermissionLocationFragment : Hilt_SignUpPermissionLocationFragment(), View.OnClickListener {

    @Inject
    lateinit var sessionStore: SessionPrefs

    @Inject
    lateinit var dbManager: DatabaseManager

    private var _binding: PrimaryTertiaryButtonBinding? = null
    /**
     * Usable only while the view exists; it throws once onDestroyView has cleared it.
     */
    private val binding get() = _binding!!

    companion object {
        fun create(): SignUpPermissionLocationFragment {
            return SignUpPermissionLocationFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PrimaryTertiaryButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.primaryButton.setOnClickListener(this)
        binding.tertiaryButton.setOnClickListener(this)
    }

    private fun openNextScreen() {
        val intent = OnboardingNavigationUtil.resolveNextScreen(
            requireActivity(),
            dbManager,
            analyticsManager,
            sessionStore,
            SignUpPermissionLocationActivity::class
        )

        // The next activity starts before this one finishes, and finishing keeps this step off the
        // back stack.
        activity?.startActivity(intent)
        activity?.finish()
    }

    override fun onLocationReceived(location: Location) {
        // Las actualizaciones de ubicación no se usan en esta pantalla
    }

    /**
     * Records a refusal as permission "never", then advances exactly like a granted result.
     */
    override fun onPermissionDenied() {
        val infos = JSONObject().apply {
            put("permission", "never")
        }
        analyticsManager.trackActionEvent(
            "signup_select_permission_location_completed",
            infos
        )

        openNextScreen()
    }

    override fun onLocationPermissionResult(granted: Boolean) {
        // A false result sends no event here but still advances.
        if (granted) {
            val deviceInfo = DeviceInfo.getInstance(requireContext())
            val infos = JSONObject().apply {
                // Background access reports "always"; otherwise access counts as foreground-only
                // and reports "only_app_open".
                put("permission", if (deviceInfo.hasBackgroundLocationPermission()) "always" else "only_app_open")
                // The checks run in order: hasLocationPermissions returning true gives "fine" even
                // if coarse is also held, coarse alone gives "approximate", and neither gives
                // "none".
                put("precision", when {
                    deviceInfo.hasLocationPermissions() -> "fine"
                    deviceInfo.hasCoarseLocationPermission() -> "approximate"
                    else -> "none"
                })
            }
            analyticsManager.trackActionEvent(
                "signup_select_permission_location_completed",
                infos
            )
        }

        openNextScreen()
    }

    override fun getLocationPermissionRequest(): AppVisibility {
        // Returns AppVisibility.None; in this class the request is made only from the primary
        // button's handler.
        return AppVisibility.None
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.primaryButton.id -> {
                val deviceInfo = DeviceInfo.getInstance(requireContext())
                // When checkPlayServices returns false, no permission request is made from this
                // tap.
                if (deviceInfo.checkPlayServices(this)) {
                    requestLocationPermission(AppVisibility.Foreground)
                }
            }

            binding.tertiaryButton.id -> {
                val intent = Intent(activity, LegalDocumentActivity::class.java).apply {
                    // The extra names which legal document the started activity should show.
                    putExtra("extra_legal_document_name", "data_policy")
                }
                startActivity(intent)
            }
        }
    }
}
