/*
 * Asks for the notification permission during sign-up and then moves on to the next onboarding
 * screen. Below API 33 it skips straight ahead from onCreate, because notifications need no
 * runtime permission there. Otherwise, a tap on the single button calls
 * requestNotificationPermission. The overridden result callbacks log the
 * "signup_select_permission_notification_selected" event with a permission flag and then call
 * navigateToNext. navigateToNext asks OnboardingNavigationUtil for the next intent from this
 * activity class, starts it and finishes the host.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionnotification

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.SessionPrefs
import app.database.DatabaseManager
import onboarding.OnboardingNavigationUtil
import app.ui.binding.SinglePrimaryButtonBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import javax.inject.Inject
import org.json.JSONObject

@AndroidEntryPoint
class SignUpPermissionNotificationFragment : Hilt_SignUpPermissionNotificationFragment(), View.OnClickListener {

    @Inject
    lateinit var sessionStore: SessionPrefs

    @Inject
    lateinit var dbManager: DatabaseManager

    private var _binding: SinglePrimaryButtonBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            navigateToNext()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SinglePrimaryButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.primaryButton.setText(R.string.permission_accept)
        binding.primaryButton.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object Factory {

        fun newInstance(): SignUpPermissionNotificationFragment =
            SignUpPermissionNotificationFragment()
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.primaryButton.id -> requestNotificationPermission(requireContext())
        }
    }

    override fun onNotificationPermissionResult(granted: Boolean) {
        // When granted is false, nothing is logged here and the code only navigates; the logged
        // false flag comes from onNotificationPermissionDenied.
        if (granted) {
            val data = JSONObject().apply {
                put("permission", true)
            }
            analyticsManager.trackActionEvent(
                "signup_select_permission_notification_selected",
                data
            )
        }
        navigateToNext()
    }

    override fun onNotificationPermissionDenied() {
        val data = JSONObject().apply {
            put("permission", false)
        }
        analyticsManager.trackActionEvent(
            "signup_select_permission_notification_selected",
            data
        )
        navigateToNext()
    }

    private fun navigateToNext() {
        val nextIntent = OnboardingNavigationUtil.resolveNextScreen(
            requireActivity(),
            dbManager,
            analyticsManager,
            sessionStore,
            SignUpPermissionNotificationActivity::class
        )
        startActivity(nextIntent)
        // Finishing the host after starting the next screen keeps this step out of the back stack.
        activity?.finish()
    }
}
