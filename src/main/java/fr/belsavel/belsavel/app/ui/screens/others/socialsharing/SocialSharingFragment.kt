/*
 * Shows a share card with confetti and lets the user either share an image and link through the
 * system chooser or move on to a follow-up screen. onViewCreated reads the arguments that
 * newInstance stored and builds the view model through its assisted factory. It then observes the
 * share details, which fill the card, log a seen event and fire a centred confetti burst. Touches
 * on the content fire confetti at the finger, and each button logs an analytics event before
 * sharing or navigating. The binding exists only between onCreateView and onDestroyView, where
 * pending handler callbacks are also cleared.
 */
package fr.belsavel.belsavel.app.ui.screens.others.socialsharing

import app.analytics2.ImageManager
import app.model.ShareDetailsBean
import app.parcel.Gift
import app.ui.binding.ConfettiCardBinding
import app.util.FileCache
import app.util.Logger

import android.app.PendingIntent
import android.content.ClipData
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnTouchListener
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import nl.dionsegijn.konfetti.core.Party as ConfettiConfig
import nl.dionsegijn.konfetti.core.Position as EmitterPosition

import nl.dionsegijn.konfetti.core.emitter.Emitter as RateBuilder

import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size

import dagger.hilt.android.AndroidEntryPoint

import fr.belsavel.belsavel.app.receivers.SharingContentReceiver
import fr.belsavel.belsavel.app.ui.screens.match.rate.CarpoolerRateActivity
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine.SlotMachineActivity

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class SocialSharingFragment : Hilt_SocialSharingFragment(), OnClickListener, OnTouchListener {

    companion object {
        /**
         * The keys written here must match the ones read in onViewCreated. Null arguments are
         * stored as null, and journeyId is stored under the "extra_match_id" key.
         */
        fun newInstance(chatData: String?, shareDetails: ShareDetailsBean?, userId: String?, journeyId: String?, shareConfig: Gift?): SocialSharingFragment =
            SocialSharingFragment().apply {
                arguments = Bundle().apply {
                    putString("data", chatData)
                    putParcelable("extra_share_details", shareDetails)
                    putString("extra_user_id", userId)
                    putString("extra_match_id", journeyId)
                    putParcelable("extra_slot_machine_result", shareConfig)
                }
            }
    }

    @Inject
    lateinit var socialSharingViewModelFactory: SocialSharingViewModel.SocialSharingAssistedFactory

    @Inject
    lateinit var imageManager: ImageManager

    @Inject
    lateinit var fileManagerUtils: FileCache

    private var _binding: ConfettiCardBinding? = null
    /**
     * Non-null accessor for the view binding; it throws if used before onCreateView or after
     * onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Returns false so the touch is never consumed and still reaches the content view; confetti
     * fires only for touches on the content view.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == binding.content.id) {
            handleTouch(event)
        }
        return false
    }

    private lateinit var socialSharingViewModel: SocialSharingViewModel
    /**
     * Runs delayed UI updates on the main thread; onDestroyView removes its pending callbacks so
     * they cannot touch a destroyed binding.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.content.setOnTouchListener(this)
        binding.actionButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)
        binding.primaryButton.setOnClickListener(this)
        // Without arguments the view model is never created and nothing is observed.
        val bundle = arguments
        if (bundle != null) {
            val userId = bundle.getString("extra_user_id")
            val journeyId = bundle.getString("extra_match_id")
            val shareConfig = BundleCompat.getParcelable(bundle, "extra_slot_machine_result", Gift::class.java)

            val factory = SocialSharingViewModel.provideFactory(socialSharingViewModelFactory, userId, journeyId, shareConfig)

            // The provider scopes the view model to this fragment, so it survives configuration
            // changes and keeps its loaded state.
            baseViewModel = ViewModelProvider(this, factory)[SocialSharingViewModel::class.java]
            socialSharingViewModel = baseViewModel as SocialSharingViewModel
            observeViewModel()

            // Share details passed in take precedence over chat data; if neither is present,
            // nothing is requested and the card stays empty.
            observeShareDetails()
            val shareDetails = BundleCompat.getParcelable(bundle, "extra_share_details", ShareDetailsBean::class.java)
            if (shareDetails != null) {
                socialSharingViewModel.showCopilotShare(shareDetailsBean = shareDetails)
            } else {
                val chatData = arguments?.getString("data")
                if (chatData != null) {
                    socialSharingViewModel.sendChatData(chatData)
                }
            }
            // Only a copilot source shows the secondary button here; otherwise its visibility is
            // left as the layout defines it.
            if (socialSharingViewModel.isCopilotSource) {
                binding.secondaryButton.isVisible = true
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ConfettiCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        _binding = null
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.secondaryButton.id -> {
                logShareScreenLater()
                navigateAfterShare()
            }

            binding.actionButton.id -> {
                shareContent()
            }

            binding.primaryButton.id -> {
                logGoToSendShareCompleted()
                navigateAfterShare()
            }
        }
    }

    /**
     * A non-null title leads to the rate screen, passing title and url as its extras. Otherwise
     * the slot machine screen opens only when a share config exists. In every case the hosting
     * activity finishes afterwards.
     */
    private fun navigateAfterShare() {
        if (socialSharingViewModel.title != null) {
            val props = JSONObject().apply {
                put("from", socialSharingViewModel.source)
            }
            analyticsManager.trackActionEvent("carpooler_rate_screen_seen", props)

            Intent(activity, CarpoolerRateActivity::class.java).apply {
                putExtra("extra_user_id", socialSharingViewModel.title)
                putExtra("extra_match_id", socialSharingViewModel.url)
                putExtra("from", socialSharingViewModel.source)
                socialSharingViewModel.shareConfig?.let {
                    putExtra("extra_slot_machine_result", it)
                }
                startActivity(this)
            }
        } else {
            socialSharingViewModel.shareConfig?.let {
                val intent = Intent(activity, SlotMachineActivity::class.java)
                intent.putExtra("extra_slot_machine_result", it)
                startActivity(intent)
            }
        }
        activity?.finish()
    }

    private fun logGoToSendShareCompleted() {
        // Create JSONObject for properties
        try {
            // org.json drops a key whose value is null, so the event has no "kind" when no share
            // details have been loaded.
            val props = JSONObject().apply {
                put("kind", socialSharingViewModel.shareDetails.value?.kind)
            }
            analyticsManager.trackActionEvent("click_go_to_send_share_completed", props)
        } catch (e: JSONException) {
            Logger.instance.logDebug("Corvane", "generate event properties")
        }
    }
    
    private fun logShareScreenLater() {
        // Create JSONObject for properties
        try {
            val props = JSONObject().apply {
                put("from", socialSharingViewModel.source)
                put("kind", socialSharingViewModel.shareDetails.value?.kind)
                put("decision", "later")
            }
            analyticsManager.trackActionEvent("share_screen_completed", props)
        } catch (e: JSONException) {
            Logger.instance.logDebug("Corvane", "generate event properties")
        }
    }

    private fun shareContent() {
        // Runs in the fragment's lifecycle scope, so the download and share are cancelled if the
        // fragment is destroyed first.
        lifecycleScope.launch {
            val props = JSONObject().apply {
                put("from", socialSharingViewModel.source)
                put("kind", socialSharingViewModel.shareDetails.value?.kind)
                put("decision", "share")
            }
            analyticsManager.trackActionEvent("share_screen_completed", props)

            // Stays Uri.EMPTY when there is no image URL, the download returns null, or the
            // fragment is detached. In that case the share carries only the text.
            var contentUri = Uri.EMPTY
            withContext(Dispatchers.IO) {
                val file = socialSharingViewModel.shareDetails.value?.imageUrl?.let {
                    fileManagerUtils.downloadToTempFile(it, "social_sharing", "png")
                }
                // requireContext throws once the fragment is detached, so the isAdded check guards
                // the FileProvider call after the slow download.
                if (file != null && this@SocialSharingFragment.isAdded) {

                    contentUri = FileProvider.getUriForFile(requireContext(), "dk.fdm.tamed.provider", file)
                }
            }

            val requestCode = 45786
            val receiverIntent = Intent(context, SharingContentReceiver::class.java)
                .putExtra("sharing_req_code_extra", requestCode)
            // The chooser reports the user's choice to SharingContentReceiver through this pending
            // intent. FLAG_MUTABLE lets the system add the chosen component to it, and
            // FLAG_UPDATE_CURRENT refreshes any earlier intent with the same request code.
            val pendingIntent =
                PendingIntent.getBroadcast(context, requestCode, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, socialSharingViewModel.shareDetails.value?.url)
                type = "text/plain"
                putExtra(Intent.EXTRA_TITLE, socialSharingViewModel.shareDetails.value?.pageTitle)
                // The image travels as clip data together with FLAG_GRANT_READ_URI_PERMISSION,
                // which gives the target app read access to the FileProvider URI while the MIME
                // type stays text/plain.
                clipData = ClipData.newRawUri(null, contentUri)
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            val shareIntent = Intent.createChooser(sendIntent, null, pendingIntent.intentSender)
            startActivity(shareIntent)
            // One second after the chooser opens, the buttons switch to the post-share state; this
            // callback is cancelled if the view is destroyed first.
            handler.postDelayed({
                updateButtonVisibility()
            }, 1000)
        }
    }

    /**
     * Hides the share and later buttons and shows the primary one, but only for a copilot source.
     */
    private fun updateButtonVisibility() {
        if (socialSharingViewModel.isCopilotSource) {
            binding.actionButton.isVisible = false
            binding.secondaryButton.isVisible = false
            binding.primaryButton.isVisible = true
        }
    }

    /**
     * A null event means an automatic burst. It is centred horizontally at 30% of the view's
     * height, while a touch places the emitter at the finger's coordinates.
     */
    private fun handleTouch(event: MotionEvent? = null) {
        if (isAdded) {
            val emitterPosition = if (event != null) {
                EmitterPosition.Absolute(event.x, event.y)
            } else {
                EmitterPosition.Relative(0.5, 0.3)
            }
            // Emits at most 100 particles over a 100 ms window. They start after a 500 ms delay
            // and fade out over a 4 s lifetime.
            val emitter = RateBuilder(100L, TimeUnit.MILLISECONDS).max(100)
            val config = ConfettiConfig(
                spread = 360,
                speed = 0f,
                maxSpeed = 30f,
                damping = 0.9f,
                size = listOf(Size(12), Size(16, 6f)),
                colors = listOf(Color.parseColor("#da0400"), Color.parseColor("#d9c84d"), Color.parseColor("#de7828")),
                shapes = listOf(Shape.Circle),
                timeToLive = 4000L,
                fadeOutEnabled = true,
                delay = 500,
                position = emitterPosition,
                emitter = emitter
            )
            binding.confetti.start(config)
        }
    }

    private fun observeShareDetails() {
        // Tied to the view lifecycle, so updates stop after onDestroyView. Every emission,
        // including a repeat after recreation, logs share_screen_seen again and fires another
        // burst.
        socialSharingViewModel.shareDetails.observe(viewLifecycleOwner) {
            binding.title.text = it?.title
            binding.body.text = it?.desc
            // Falls back to a zero margin when the fragment has no context.
            imageManager.loadWithHorizontalMargin(
                url = it?.imageUrl, view = binding.image,
                marginDp = context?.resources?.getDimensionPixelSize(fr.belsavel.belsavel.R.dimen.ui_side_margin) ?: 0
            )
            val props = JSONObject().apply {
                put("from", socialSharingViewModel.source)
                put("kind", it?.kind)
            }
            analyticsManager.trackActionEvent("share_screen_seen", props)
            handleTouch()
        }
    }
}
