/*
 * Builds the celebration view, logs a view event, then asks the view model to load the public
 * user. Each non-null user it emits fills the avatar, icon and title, then fires a centred
 * confetti burst. Touches on the content area fire more bursts at the touch point. The button
 * reads comeFrom, which is set only in logSponsorSuccessView, so onViewCreated must call that
 * before any click can arrive. The binding exists only from onCreateView to onDestroyView.
 */
package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.mysponsorsuccess

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics2.ImageManager
import app.ui.binding.CelebrationScreenBinding
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import app.config.RemoteConfigStore
import app.config.SessionPrefs
import dagger.hilt.android.AndroidEntryPoint
import app.database.DatabaseManager
import fr.belsavel.belsavel.R
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import app.profile2.PublicUserViewModel as MySponsorSuccessViewModel
import onboarding.OnboardingNavigationUtil
import org.json.JSONObject
import nl.dionsegijn.konfetti.core.emitter.Emitter
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Celebration screen after a sponsorship. Confetti bursts once when the user loads and again on
 * each touch. The button always finishes the activity, and first starts the next onboarding screen
 * when opened from onboarding.
 */
// The celebration screen's avatar and title under the names this screen gives them.
private val CelebrationScreenBinding.pictureImageView get() = avatarImage
private val CelebrationScreenBinding.titleTextView get() = titleView

@AndroidEntryPoint
class MySponsorSuccessFragment : Hilt_MySponsorSuccessFragment(), View.OnClickListener, View.OnTouchListener {

    @Inject
    lateinit var imageManager: ImageManager
    @Inject
    lateinit var sessionStore: SessionPrefs
    @Inject
    lateinit var dbManager: DatabaseManager

    private var binding: CelebrationScreenBinding? = null
    /**
     * Throws outside the window from onCreateView to onDestroyView, so only view callbacks and
     * observers tied to viewLifecycleOwner may call it.
     */
    private fun getBinding(): CelebrationScreenBinding = binding!!
    private var comeFrom: String? = null
    private lateinit var mySponsorSuccessViewModel: MySponsorSuccessViewModel

    companion object {

        /**
         * Passing null stores a null "come_from". That reads back as null, so it never matches
         * "onboarding" in onClick.
         */
        fun newInstance(comeFrom: String?): MySponsorSuccessFragment {
            val f = MySponsorSuccessFragment()
            val bundle = Bundle()
            bundle.putString("come_from", comeFrom)
            f.arguments = bundle

            return f
        }
    }

    private fun logSponsorSuccessView() {
        // This is the only place comeFrom is assigned. onClick depends on it, so this call must
        // come before the button can be clicked.
        comeFrom = arguments?.getString("come_from")

        val props = JSONObject()
        // Null and empty origins are left out of the properties rather than sent as an empty
        // value.
        if (!comeFrom.isNullOrEmpty()) {
            props.put("come_from", comeFrom)
        }

        analyticsManager.trackActionEvent("view_sponsor_success", props)
    }

    private fun showConfetti(event: MotionEvent?) {
        // Keeps a burst from starting once the fragment is no longer attached.
        if (!isAdded) {
            return
        }

        // A touch bursts from its own pixel coordinates. Null, as passed after the user loads,
        // bursts from the horizontal centre, 30% of the way down the view.
        val emitterPosition = if (event != null) {
            Position.Absolute(event.x, event.y)
        } else {
            Position.Relative(x = 0.5, y = 0.3)
        }

        val colors = listOf(
                Color.parseColor("#da0400"),
                Color.parseColor("#d9c84d"),
                Color.parseColor("#de7828")
        )

        val emptyShape = Shape.Circle
        val shapes = listOf(emptyShape)
        val sizes = listOf(
                Size(sizeInDp = 12),
                Size(sizeInDp = 16, mass = 6f)
        )
        // Emits at most 100 pieces over 100 milliseconds.
        val rateConfig = Emitter((100).toLong(), TimeUnit.MILLISECONDS).max(100)
        // Throws pieces in every direction (spread 360) at speeds from 0 to 30, slowed by damping
        // 0.9. Each piece fades out over its 4000 ms lifetime.
        val confettiConfig = Party(
                spread = 360,
                speed = 0f,
                maxSpeed = 30f,
                damping = 0.9f,
                size = sizes,
                colors = colors,
                shapes = shapes,
                timeToLive = 4000,
                fadeOutEnabled = true,
                position = emitterPosition,
                emitter = rateConfig)
        getBinding().confettiView.start(confettiConfig)
    }

    private fun navigateToHome() {
        val activity = requireActivity()
        // Lets the onboarding helper choose the next screen's intent, given the current activity,
        // the stores and this activity's class.
        val intent = OnboardingNavigationUtil.resolveNextScreen(activity, dbManager, analyticsManager, sessionStore, MySponsorSuccessActivity::class)
        startActivity(intent)
    }


    private fun observeSponsorSuccess() {
        // Bound to viewLifecycleOwner, so updates stop at onDestroyView, when binding becomes
        // null. A null user leaves the avatar, icon, title and body unchanged.
        mySponsorSuccessViewModel.userLiveData.observe(viewLifecycleOwner, Observer { user ->
            if (user != null) {
                imageManager.loadUserAvatar(
                        user.pictureUrl,
                        getBinding().pictureImageView,
                        user.placeholderType
                )
                // Shows only the second element of the pair from drawableFor, tinted with the
                // primary colour.
                val iconDrawable = user.drawableFor(requireContext()).second
                getBinding().iconImage.setImageDrawable(iconDrawable)
                getBinding().iconImage.setColorFilter(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.primaryColor
                        )
                )
                getBinding().iconImage.visibility = View.VISIBLE

                recordSessionUtils.occludeView(getBinding().titleTextView)
                // Fills the string resource's placeholders with the user's label and then the
                // "sponsorship_reward" remote config value, in that order.
                getBinding().titleTextView.text = String.format(
                        getString(R.string.sponsor_banner_title),
                        user.label,
                        RemoteConfigStore.getInstance(requireContext()).getString("sponsorship_reward")
                )
                getBinding().titleTextView.visibility = View.VISIBLE
                getBinding().bodyView.visibility = View.VISIBLE

                // Runs on every non-null emission, so each new user value fires another centred
                // burst.
                showConfetti(null)
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CelebrationScreenBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        getBinding().contentLayout.setOnTouchListener(this)
        getBinding().primaryButton.setOnClickListener(this)
        logSponsorSuccessView()

        // The view model is scoped to this fragment. It is assigned to baseViewModel before
        // observeViewModel runs, and loading is requested only after both observers are attached.
        baseViewModel = ViewModelProvider(this).get(MySponsorSuccessViewModel::class.java)
        mySponsorSuccessViewModel = baseViewModel as MySponsorSuccessViewModel

        observeViewModel()
        observeSponsorSuccess()

        mySponsorSuccessViewModel.loadPublicUser()
    }


    /**
     * Returning false leaves the touch unconsumed, so the view's own handling still runs.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == getBinding().contentLayout.id) {
            showConfetti(event)
        }
        return false
    }

    override fun onClick(view: View) {
        if (view.id == getBinding().primaryButton.id) {
            // Only an onboarding origin starts the next screen. Any other origin, or none, just
            // finishes the activity.
            if (comeFrom == "onboarding") {
                navigateToHome()
            }
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree, which the fragment instance can outlive.
        binding = null
    }
}
