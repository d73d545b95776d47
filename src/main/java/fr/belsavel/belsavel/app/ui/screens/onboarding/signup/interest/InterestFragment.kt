/*
 * Lets the user pick a ride role (both, driver or passenger) with a radio group and shows a
 * matching icon. The fragment builds its view model with the edit flag from its arguments. It
 * observes the view model's events and then asks it to load any saved role. Each radio change
 * stores the role on the view model and animates the icon: a shrink to zero, then a drawable swap,
 * then an overshoot back to full size. The primary button submits the role. Navigation goes
 * through onInterestSaved, reached either from a pre-existing role in sign-up mode or from
 * onDataLoaded.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.RadioChoiceDialogBinding
import app.config.SessionPrefs
import dagger.hilt.android.AndroidEntryPoint
import app.database.DatabaseManager
import fr.belsavel.belsavel.R
import javax.inject.Inject
import app.data.models.UserProfile
import onboarding.OnboardingNavigationUtil

@AndroidEntryPoint
class InterestFragment : Hilt_InterestFragment(), View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {
    @Inject
    lateinit var interestViewModelFactory: InterestViewModel.AssistedFactory

    private lateinit var interestViewModel: InterestViewModel

    @Inject
    lateinit var sessionStore: SessionPrefs
    @Inject
    lateinit var dbManager: DatabaseManager

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: RadioChoiceDialogBinding? = null
    private val binding: RadioChoiceDialogBinding
        get() = _binding!!

    /**
     * When a saved role is being restored, hasExistingInterest is true and both halves of the
     * animation run with zero duration, so the icon changes without visible motion.
     */
    private fun animateToIcon(newIconRes: Int) {
        val scaleDownX: ObjectAnimator = ObjectAnimator.ofFloat(
            binding.iconView,
            "scaleX",
            *floatArrayOf(0.0f)
        )
        scaleDownX.duration = if (interestViewModel.hasExistingInterest) 0 else 500
        scaleDownX.interpolator = AccelerateInterpolator()

        val scaleDownY: ObjectAnimator = ObjectAnimator.ofFloat(
            binding.iconView,
            "scaleY",
            *floatArrayOf(0.0f)
        )
        scaleDownY.duration = if (interestViewModel.hasExistingInterest) 0 else 500
        scaleDownY.interpolator = AccelerateInterpolator()

        val scaleDown: AnimatorSet = AnimatorSet()
        scaleDown.play(scaleDownX).with(scaleDownY)
        scaleDown.start()

        scaleDown.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // The animation can end after the view is destroyed or the fragment detached; in
                // that case the swap is skipped.
                val currentBinding = _binding ?: return
                val currentActivity = activity ?: return
                currentBinding.iconView.setImageDrawable(ContextCompat.getDrawable(currentActivity, newIconRes))
                animateIn()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    private fun animateIn() {
        // Scale up animation
        val scaleUpX: ObjectAnimator = ObjectAnimator.ofFloat(
            binding.iconView,
            "scaleX",
            *floatArrayOf(1.0f)
        )
        scaleUpX.duration = if (interestViewModel.hasExistingInterest) 0 else 400
        scaleUpX.interpolator = OvershootInterpolator()

        val scaleUpY: ObjectAnimator = ObjectAnimator.ofFloat(
            binding.iconView,
            "scaleY",
            *floatArrayOf(1.0f)
        )
        scaleUpY.duration = if (interestViewModel.hasExistingInterest) 0 else 400
        scaleUpY.interpolator = OvershootInterpolator()

        val scaleUp = AnimatorSet()
        scaleUp.play(scaleUpX).with(scaleUpY)
        scaleUp.start()

        // Cleared only after the instant restore, so later taps by the user animate with the
        // normal 500 ms shrink and 400 ms grow.
        if (interestViewModel.hasExistingInterest) {
            interestViewModel.hasExistingInterest = false
        }
    }

    override fun onClick(view: View) {
        // Only the primary button is wired to this listener; it submits the current selection.
        if (view.id == binding.primaryButton.id) {
            interestViewModel.submit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.descriptionView.text = getString(R.string.interest_description,"Ta’Med")
        binding.primaryButton.setOnClickListener(this)
        binding.radioGroup.setOnCheckedChangeListener(this)
        // Set by newInstance; defaults to false when the arguments are absent.
        val isEditMode = arguments?.getBoolean("extra_edit_mode") ?: false

        if (isEditMode) {
            binding.primaryButton.text = getString(R.string.btn_update)
        } else {
            binding.primaryButton.text = getString(R.string.btn_next)
        }

        val factory = InterestViewModel.provideFactory(interestViewModelFactory, isEditMode)
        // Also stored in the inherited baseViewModel, then cast back to reach the
        // interest-specific members below.
        baseViewModel = ViewModelProvider(this, factory).get(InterestViewModel::class.java)
        interestViewModel = baseViewModel as InterestViewModel

        // The observers are registered before loadSavedInterest runs, so the events it emits reach
        // this fragment.
        observeViewModel()
        observeSelection()
        observeEditDone()

        interestViewModel.loadSavedInterest()
    }

    private fun observeEditDone() {
        interestViewModel.navigateEvent.observe(viewLifecycleOwner) {
            onInterestSaved()
        }
    }

    /**
     * Checking a radio button here fires onCheckedChanged, which records the role and animates the
     * icon. Any role outside the three listed, such as unknown, leaves the group unchanged.
     */
    private fun observeSelection() {
        interestViewModel.selectionEvent.observe(viewLifecycleOwner) {
            when (it) {
                UserProfile.RideRole.both -> {
                    binding.radioOne.isChecked = true
                }

                UserProfile.RideRole.driver -> {
                    binding.radioTwo.isChecked = true
                }

                UserProfile.RideRole.passenger -> {
                    binding.radioThree.isChecked = true
                }

                else -> {}
            }
        }
    }

    /**
     * In sign-up mode, it starts the next onboarding screen, resolved with InterestActivity as the
     * current step. In both modes, it then closes the hosting activity.
     */
    private fun onInterestSaved() {
        if (!interestViewModel.isEditMode) {
            requireActivity().apply {
                this@InterestFragment.startActivity(
                    OnboardingNavigationUtil.resolveNextScreen(
                        activity = this,
                        dbManager = dbManager,
                        analyticsManager = analyticsManager,
                        sessionStore = sessionStore,
                        currentScreen = InterestActivity::class
                    )
                )
            }
        }

        activity?.finish()
    }

    /**
     * Logs a completion event, then a role-specific event; a null selection or any role other than
     * driver or passenger is logged as both. Then it leaves the screen.
     */
    override fun onDataLoaded() {
        analyticsManager.updateUserProperties()
        analyticsManager.logEvent("signup_select_interest_completed", null, true)
        when (interestViewModel.selectedInterest) {
            UserProfile.RideRole.driver -> analyticsManager.logEvent("signup_select_interest_driver", null, true)
            UserProfile.RideRole.passenger -> analyticsManager.logEvent("signup_select_interest_passenger", null, true)
            else -> analyticsManager.logEvent("signup_select_interest_both", null, true)
        }
        onInterestSaved()
    }

    /**
     * Maps each radio id to a role and icon. The description text is visible only for the combined
     * role; INVISIBLE keeps its layout space for the other roles.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.radio_one -> {
                interestViewModel.selectedInterest = UserProfile.RideRole.both
                binding.descriptionView.visibility = View.VISIBLE

                animateToIcon(R.drawable.ic_passenger_driver)
            }

            R.id.radio_three -> {
                interestViewModel.selectedInterest = UserProfile.RideRole.passenger
                binding.descriptionView.visibility = View.INVISIBLE
                animateToIcon(R.drawable.ic_passenger)
            }

            R.id.radio_two -> {
                interestViewModel.selectedInterest = UserProfile.RideRole.driver
                binding.descriptionView.visibility = View.INVISIBLE
                animateToIcon(R.drawable.ic_drive)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = RadioChoiceDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not hold the view hierarchy after the view is destroyed.
        _binding = null
    }

    companion object {
        /**
         * The edit flag travels in the arguments, so it survives the fragment being recreated.
         */
        fun newInstance(isEditMode: Boolean): InterestFragment {
            return InterestFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("extra_edit_mode", isEditMode)
                }
            }
        }
    }
}
