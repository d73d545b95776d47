/*
 * Runs the same flow as the plain success fragment, but with an image-and-action layout and the
 * French driver bonus message. The view model's user LiveData fills the title and wires the
 * button. A click starts the next onboarding screen and finishes the activity.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.SessionPrefs
import dagger.hilt.android.AndroidEntryPoint
import app.database.DatabaseManager
import app.ui.binding.ImageActionBinding
import fr.belsavel.belsavel.R
import javax.inject.Inject
import onboarding.OnboardingNavigationUtil
import androidx.lifecycle.ViewModelProvider

@AndroidEntryPoint
class SignUpSuccessFrenchDriverBonusFragment : Hilt_SignUpSuccessFrenchDriverBonusFragment(), View.OnClickListener {

    companion object Factory {

        fun create(): SignUpSuccessFrenchDriverBonusFragment {
            return SignUpSuccessFrenchDriverBonusFragment()
        }
    }

    private lateinit var signUpSuccessViewModel: SignUpSuccessViewModel

    private var binding: ImageActionBinding? = null

    /**
     * Throws if read while no view exists, that is, before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = binding!!

    @Inject
    lateinit var sessionStore: SessionPrefs

    @Inject
    lateinit var dbManager: DatabaseManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ImageActionBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released because the fragment can outlive its view.
        binding = null
    }

    // Reported under the same screen name as SignUpSuccessFragment
    override fun trackScreenView() {
        // Strips the suffix from the plain fragment's class name, so "SignUpSuccessFragment" is
        // tracked as "SignUpSuccess" and both variants count as one screen.
        analyticsManager.trackScreenView(
            SignUpSuccessFragment::class.java.simpleName.replace("Fragment", "")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment, so a configuration change returns the same
        // instance and its loaded user.
        baseViewModel = ViewModelProvider(this)[SignUpSuccessViewModel::class.java]
        signUpSuccessViewModel = baseViewModel as SignUpSuccessViewModel

        observeUserProfile()

        signUpSuccessViewModel.fetchUserMe()
    }

    private fun observeUserProfile() {
        // Uses the view lifecycle so no delivery reaches the binding after onDestroyView has set
        // it to null.
        signUpSuccessViewModel.getUserMe().observe(viewLifecycleOwner) {
            recordSessionUtils.occludeView(requireBinding.title)
            // A null user is not skipped: null is passed as the format argument.
            requireBinding.title.text = String.format(
                getString(R.string.signup_success_french_driver_message),
                it?.name
            )

            // Until a user value arrives, this code leaves the button without a listener.
            requireBinding.button.setOnClickListener(this)
        }
    }

    override fun onClick(view: View) {
        if (view.id == requireBinding.button.id) {
            goToNextScreen()
        }
    }

    private fun goToNextScreen() {
        startActivity(
            OnboardingNavigationUtil.resolveNextScreen(
                requireActivity(),
                dbManager,
                analyticsManager,
                sessionStore,
                SignUpSuccessActivity::class
            )
        )
        // Ending the activity keeps back navigation from reopening the bonus screen.
        activity?.finish()
    }
}
