/*
 * A single primary button closes the sign-up explanation. Its click logs an analytics event and,
 * when the arguments say the user came from the onboarding, starts home before finishing the
 * hosting activity. The view binding is held only between onCreateView and onDestroyView, and
 * newInstance is the one place the origin is written into the arguments.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.explanation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.AppSettings
import app.ui.binding.SinglePrimaryButtonBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import javax.inject.Inject

/**
 * The last sign-up step: how the app works. Coming from the onboarding ("come_from" is
 * "onboarding"), its button opens home in a new task; from anywhere else it closes the screen.
 */
@AndroidEntryPoint
class SignUpExplanationFragment : Hilt_SignUpExplanationFragment(), View.OnClickListener {

    @Inject
    lateinit var appSettings: AppSettings

    private var _binding: SinglePrimaryButtonBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only use it while the view
     * exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SinglePrimaryButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.primaryButton.setText(R.string.sign_up_explanation_button)
        binding.primaryButton.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onClick(v: View) {
        // Null when there are no arguments or the key was stored as null, which takes the
        // plain-finish path below.
        val comeFrom = arguments?.getString(EXTRA_COME_FROM)
        analyticsManager.trackActionEvent("signup_explanation_completed")
        if (comeFrom == "onboarding") {
            startActivity(Intent(activity, HomeActivity::class.java).apply {
                // CLEAR_TASK with NEW_TASK empties the current task, so home becomes its root and
                // back cannot return to sign-up.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
        }
        // Runs on both paths; if the fragment is already detached, activity is null and nothing
        // happens.
        activity?.finish()
    }

    companion object {
        private const val EXTRA_COME_FROM = "come_from"

        fun newInstance(comeFrom: String?): SignUpExplanationFragment = SignUpExplanationFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_COME_FROM, comeFrom) }
        }
    }
}
