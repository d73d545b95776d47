/*
 * Walks the user through a six-step tutorial in which each step pairs a description string with a
 * Lottie animation, shown in the shared loading layout. Animations are parsed off the main thread
 * once the view exists, and then the first step is shown. Each button click advances stepIndex and
 * swaps the text, progress and animation. It also disables the button until the animation repeats
 * or a ten-second fallback fires. After the last step, or from the menu's next item, the host
 * activity finishes with RESULT_OK.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.tutorialvalidateidentitydocuments

import kotlinx.coroutines.Dispatchers
import android.animation.Animator
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.base.ScreenFragment
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.ui.binding.LoadingBinding
import fr.belsavel.belsavel.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TutorialValidateIdentityDocumentsFragment : ScreenFragment(),
        View.OnClickListener, Animator.AnimatorListener {

    private var _binding: LoadingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: LoadingBinding
        get() = _binding!!

    private lateinit var stepsText: Array<String>
    /**
     * Indices match stepsText only when every raw resource parses, because failed loads are
     * dropped by mapNotNull.
     */
    private lateinit var stepsAnim: List<LottieComposition>
    /**
     * Shared index into stepsText, stepsAnim and the progress bar; it starts at 0 and only grows.
     */
    private var stepIndex = 0

    private lateinit var animationFallbackHandler: Handler
    /**
     * Kept so a pending fallback can be cancelled before a new one is posted, and in onDestroy.
     */
    private var fallbackRunnable: Runnable? = null

    companion object {

        fun newInstance() = TutorialValidateIdentityDocumentsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to the main looper so the fallback runnable can touch views.
        animationFallbackHandler = Handler(Looper.getMainLooper())
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stepsText = arrayOf(
                getString(R.string.tutorial_validate_identity_documents_step1_desc),
                getString(R.string.tutorial_validate_identity_documents_step2_desc),
                getString(R.string.tutorial_validate_identity_documents_step3_desc),
                getString(R.string.tutorial_validate_identity_documents_step4_desc),
                getString(R.string.tutorial_validate_identity_documents_step5_desc),
                getString(R.string.tutorial_validate_identity_documents_step6_desc))

        binding.loadingAnimation.addAnimatorListener(this)
        binding.primaryButton.setOnClickListener(this)

        loadStepAnimations()
        // The timer for step 0 starts at once, before the compositions have finished loading.
        scheduleAnimationFallback()
    }

    private fun loadStepAnimations() {
        val resIds = intArrayOf(
            R.raw.id_document_step_important_ask,
            R.raw.id_document_step_select_type,
            R.raw.id_document_step_raw_shot,
            R.raw.id_document_step_crop,
            R.raw.id_document_step_filter,
            R.raw.id_document_step_send
        )
        // The coroutine resumes on the main thread after the IO block, so showCurrentStep can
        // update views.
        lifecycleScope.launch {
            val compositions = withContext(Dispatchers.IO) {
                // The synchronous parse blocks, so it runs on the IO dispatcher; a failed parse
                // yields a null value.
                resIds.asList().mapNotNull { LottieCompositionFactory.fromRawResSync(requireActivity(), it).value }
            }
            stepsAnim = compositions
            showCurrentStep()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {

        _binding = LoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        LottieCompositionFactory.clearCache(requireContext())
        fallbackRunnable?.let { animationFallbackHandler.removeCallbacks(it) }
        fallbackRunnable = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onClick(view: View) {
        // The index is raised before the id check. With six steps, clicks one to five show steps
        // at indices 1 to 5. The sixth click makes the index 6, which fails the bound and finishes
        // the activity.
        ++stepIndex
        when (view.id) {
            binding.primaryButton.id -> {
                if (stepIndex <= stepsText.size-1) {
                    binding.progressBar.setProgress(stepIndex)
                    binding.messageText.text = stepsText[stepIndex]
                    binding.loadingAnimation.apply {
                        setComposition(stepsAnim[stepIndex])
                        playAnimation()
                    }
                    binding.primaryButton.isEnabled = false
                    // At index 5 the button reads OK, since the next click ends the tutorial.
                    if (stepIndex == stepsText.size-1) {
                        binding.primaryButton.text = getString(R.string.ok)
                    }
                    // Each step gets a fresh ten-second timer that replaces the previous one.
                    scheduleAnimationFallback()
                } else {
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_next -> {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        }
        // Still delegates to super after finishing the activity.
        return super.onOptionsItemSelected(item)
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
        // The first repeat means one full play has completed, so the user may move on.
        binding.primaryButton.isEnabled = true
    }

    // Re-enables the button after 10 seconds if no animation repeat has done it yet
    private fun scheduleAnimationFallback() {
        fallbackRunnable?.let { animationFallbackHandler.removeCallbacks(it) }
        fallbackRunnable = Runnable {
            // The exception is logged only if no repeat re-enabled the button within the delay.
            if (!binding.primaryButton.isEnabled) {
                Firebase.crashlytics.recordException(Exception("Animation has failed to repeat"))
            }
            binding.primaryButton.isEnabled = true
        }
        // The delay is 10 000 milliseconds after posting.
        animationFallbackHandler.postDelayed(fallbackRunnable!!, 10_000L)
    }

    private fun showCurrentStep() {
        binding.messageText.text = stepsText[stepIndex]
        binding.loadingAnimation.apply {
            setComposition(stepsAnim[stepIndex])
            playAnimation()
        }
        // The total comes from the text count, so the bar shows six steps.
        binding.progressBar.setTotalSteps(stepsText.size)
        binding.progressBar.setProgress(stepIndex)
    }
}
