/*
 * Runs a three-wheel slot machine screen for a gift result that arrives as a fragment argument.
 * onViewCreated fills each wheel with its own shuffled copy of the image list. When a gift is
 * present, it also builds the ViewModel and starts loading the user profile. Once the ViewModel
 * publishes the gift, observeResult draws its contacts. On play, spin turns each result value into
 * a scroll offset for its wheel and, 8.5 seconds later, hands the gift to the result activity and
 * finishes. Menu items can post built-in gifts that replace the loaded one.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.slotmachine

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SlotMachineGiftBinding
import app.ui.binding.WheelPickerBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result.SlotMachineResultActivity
import fr.belsavel.belsavel.app.ui.views.slotmachine.WheelView
import app.parcel.Contact
import app.parcel.Gift
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.util.Logger
import app.analytics2.ImageManager
import app.review.AppReviewHelper
import app.config.AppSettings
import slot.SlotItem

@AndroidEntryPoint
class SlotMachineFragment : Hilt_SlotMachineFragment(), View.OnClickListener, MenuProvider {

    @Inject
    lateinit var settingsStore: AppSettings

    @Inject
    lateinit var imageManager: ImageManager

    @Inject
    lateinit var slotMachineViewModelFactory: SlotMachineViewModel.AssistedFactory

    private lateinit var slotMachineViewModel: SlotMachineViewModel

    private var binding: WheelPickerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = WheelPickerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MenuHost).addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        setupWheel(binding!!.firstWheel)
        setupWheel(binding!!.secondWheel)
        setupWheel(binding!!.thirdWheel)
        binding!!.primaryButton.setOnClickListener(this)
        binding!!.secondaryButton.setOnClickListener(this)
        val args = arguments
        // With no arguments or no gift, no ViewModel is built and nothing is observed. Spinning
        // then moves no wheel, and the result screen gets a null extra.
        if (args != null) {
            val slotMachineResult =
                BundleCompat.getParcelable(args, "extra_slot_machine_result", Gift::class.java)
            if (slotMachineResult != null) {
                val factory = SlotMachineViewModel.createFactory(slotMachineViewModelFactory, slotMachineResult)
               baseViewModel = ViewModelProvider(this, factory).get(SlotMachineViewModel::class.java)
                slotMachineViewModel = baseViewModel as SlotMachineViewModel
                observeViewModel()
                observeResult()
                // observeResult is registered before the load starts, so the emission the load
                // makes is seen.
                slotMachineViewModel.loadUserMe()
            }
        }
    }

    @Inject
    lateinit var reviewManagerUtils: AppReviewHelper

    override fun onResume() {
        super.onResume()

        // The rating check runs on every resume, not once per fragment.
        if (reviewManagerUtils.shouldShowRating(requireContext())) {
            requestAppReview()
        }
    }

    private fun requestAppReview() {
        lifecycleScope.launch {
            // The coroutine may resume after the fragment is detached, so the activity is read
            // again and the launch ends if it is gone.
            val activity = activity ?: return@launch
            reviewManagerUtils.showRatingPrompt(activity, settingsStore, analyticsManager)
                .onFailure {
                    Logger.logError("Tamed", "Failed to start app review", it)
                    Firebase.crashlytics.recordException(it)
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setupWheel(wheelView: WheelView) {
        val slotItems = mutableListOf<SlotItem>()
        // Each image id is added exactly once, so a wheel holds one slot per image (10 here) and
        // each id is found at one position only.
        slotImageIds.indices.forEach { slotImageResId ->
            slotItems.add(SlotItem(slotImageIds[slotImageResId]))
        }
        // Shuffling gives each wheel its own order, which is why computeTargetOffset searches the
        // given wheel's list rather than using targetIndex directly.
        Collections.shuffle(slotItems)
        wheelView.slotItems = ArrayList(slotItems)
        wheelView.setNumberOfVisibleItems(3)
    }

    // Scroll offset for five full turns that stop on the target image.
    private fun computeTargetOffset(wheelView: WheelView, targetIndex: Int): Int {
        var targetSlotIndex = 0
        // The search keeps the last match. If nothing matches, targetSlotIndex stays 0. Result
        // values wrap, so a value of 12 picks slotImageIds[12 % 10], image index 2.
        wheelView.slotItems.indices.forEach { slotItemIndex ->
            if (wheelView.slotItems[slotItemIndex].imageResId == slotImageIds[targetIndex % slotImageIds.size])
                targetSlotIndex = slotItemIndex
        }
        // Item height is one third of firstWheel, since three items are visible. All wheels are
        // assumed to share that height. Example: height 300 gives 100 per item, and 10 images give
        // 1000.
        val wheelHeight = (binding!!.firstWheel.height / 3) * slotImageIds.size
        // Continuing the example with target slot 4: 1000 * 5 + (2 - 4) * 100 = 4800, returned as
        // -4800.
        return ((wheelHeight * 5) + (2 - targetSlotIndex) * (binding!!.firstWheel.height / 3)) * -1
    }

    private fun spin() {
        binding!!.run {
            // Both buttons stay disabled from here on, since the screen finishes when the result
            // opens, so a second tap cannot start another spin.
            primaryButton.isEnabled = false
            secondaryButton.isEnabled = false

            val result = if (::slotMachineViewModel.isInitialized) slotMachineViewModel.resultLiveData.value else null
            if (null != result) {
                // Each later wheel gets a larger second fling argument (5_000, 6_250, 7_500), so
                // they stop one after another.
                firstWheel.fling(computeTargetOffset(firstWheel, result.result[0]), 5_000)
                secondWheel.fling(computeTargetOffset(secondWheel, result.result[1]), 6_250)
                thirdWheel.fling(computeTargetOffset(thirdWheel, result.result[2]), 7_500)
            }

            // The 8_500 delay is longer than the largest value passed to fling above. This Handler
            // is not tied to the lifecycle, so openResultScreen checks isAdded itself.
            Handler(Looper.getMainLooper()).postDelayed({
                openResultScreen()
            }, 8_500)
        }
    }

    private fun openResultScreen() {
        // The delayed callback can fire after the fragment has been removed, and then no activity
        // is started.
        if (isAdded) {
            val i = Intent(activity, SlotMachineResultActivity::class.java)
            i.putExtra(
                "extra_slot_machine_result",
                if (::slotMachineViewModel.isInitialized) slotMachineViewModel.resultLiveData.value else null
            )
            startActivity(i)
            // Finishing the host activity keeps back navigation from returning to the wheels.
            activity?.finish()
        }
    }

    override fun onClick(v: View) {
        binding!!.run {
            if (v.id == primaryButton.id) {
                analyticsManager.trackActionEvent("clicked_slot_machine_play")
                spin()
            } else if (v.id == secondaryButton.id) {
                analyticsManager.trackActionEvent("clicked_slot_machine_ignore")
                activity?.finish()
            }
        }
    }

    private fun observeResult() {
        // Observing with viewLifecycleOwner stops callbacks after onDestroyView has cleared
        // binding.
        slotMachineViewModel.resultLiveData.observe(viewLifecycleOwner) { slotMachineResultBean ->
            if (slotMachineResultBean.contacts.isNotEmpty()) {
                // Every emission, including one from the menu, rebuilds the contact row from
                // scratch, so earlier contacts are not duplicated.
                binding!!.firstWheelRow.removeAllViews()
                slotMachineResultBean.contacts.forEach {
                    val secondWheelView = SlotMachineGiftBinding.inflate(layoutInflater)
                    // An empty email skips the avatar load, but the label is still filled from the
                    // name.
                    if (!TextUtils.isEmpty(it?.email)) {
                        imageManager.loadWithFallback(it?.email, secondWheelView.avatarImage)
                    }
                    secondWheelView.labelView.text = getString(R.string.gift_with_amount, it?.name)
                    binding!!.firstWheelRow.addView(secondWheelView.root)
                }
                binding!!.firstWheelRow.visibility = View.VISIBLE
            } else binding!!.firstWheelRow.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Ten drawables. Each gift result value is taken modulo this size to pick one image per
         * wheel.
         */
        private val slotImageIds = intArrayOf(
            R.drawable.ic_slot_machine_01, // 0
            R.drawable.ic_slot_machine_02, // 1
            R.drawable.ic_slot_machine_03, // 2
            R.drawable.ic_slot_machine_04, // 3
            R.drawable.ic_slot_machine_05, // 4
            R.drawable.ic_slot_machine_06, // 5
            R.drawable.ic_slot_machine_07, // 6
            R.drawable.ic_slot_machine_08, // 7
            R.drawable.ic_slot_machine_09, // 8
            R.drawable.ic_slot_machine_10  // 9
        )

        /**
         * The gift is stored under the key onViewCreated reads. Passing null yields a screen
         * without a ViewModel.
         */
        fun newInstance(slotMachineResultBean: Gift?): SlotMachineFragment {
            return SlotMachineFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("extra_slot_machine_result", slotMachineResultBean)
                }
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // No menu is inflated here.
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Each handled item builds a fixed Gift and posts it through the ViewModel. This replaces
        // the loaded result, so the contact row redraws and a later spin and the result screen use
        // the new gift.
        when (menuItem.itemId) {
            R.id.action_set_cash25 -> {
                // These values stop the wheels on images 2, 5 and 2, because 12 wraps to 2.
                val cash25Result = Gift(intArrayOf(2, 5, 12))
                slotMachineViewModel.postResult(cash25Result)
            }

            R.id.action_set_voucher_email -> {
                val voucherEmailResult = Gift(
                    "c2973a09-6c78-411d-a050-cf341e5f0c02",
                    intArrayOf(0, 0, 0),
                    "une carte Amazon de 25 euros"
                ).apply {
                    this.mode = Gift.DeliveryMode.email
                }
                slotMachineViewModel.postResult(voucherEmailResult)
            }

            R.id.action_set_voucher -> {
                val voucherDigitalResult = Gift(
                    "c2973a09-6c78-411d-a050-cf341e5f0c02",
                    intArrayOf(0, 0, 0),
                    "une carte Amazon de 25 euros"
                ).apply {
                    this.mode = Gift.DeliveryMode.none
                }
                slotMachineViewModel.postResult(voucherDigitalResult)
            }

            R.id.action_set_voucher_worldline -> {
                // The primary contact comes from the profile that loadUserMe stored.
                val bean = slotMachineViewModel.userMeBean.findPrimaryContact()
                val voucherWorldlineResult = Gift(
                    "c2973a09-6c78-411d-a050-cf341e5f0c02",
                    intArrayOf(0, 0, 0),
                    "une carte Amazon de 25 euros", "1"
                ).apply {
                    this.mode = Gift.DeliveryMode.postal
                    this.contacts.add(Contact().apply {
                        if (bean != null) {
                            id = "1"
                            name = bean.partner!!.holdingName
                            // The email field carries the partner logo URL, which observeResult
                            // passes to imageManager as the avatar source.
                            email = bean.partner!!.logoUrl
                        } else {
                            // Without a primary contact, a fixed name and image URL fill the same
                            // fields.
                            id = "1"
                            name = "Sample Holding"
                            email =
                                "http://cdn.example/preprod/c/3811bef7-0734-45e9-b54c-9506240ecdda.png"
                        }
                    })
                }
                slotMachineViewModel.postResult(voucherWorldlineResult)
            }

            R.id.action_set_voucher_postal -> {
                val voucherPostalResult = Gift(
                    "c2973a09-6c78-411d-a050-cf341e5f0c02",
                    intArrayOf(0, 0, 0),
                    "une carte Amazon de 25 euros"
                ).apply {
                    this.mode = Gift.DeliveryMode.postal
                }
                slotMachineViewModel.postResult(voucherPostalResult)
            }

            R.id.action_set_portable -> {
                val voucherPostalPortable = Gift(
                    "c2973a09-6c78-411d-a050-cf341e5f0c02",
                    intArrayOf(0, 0, 0),
                    "une carte Amazon de 50 euros"
                ).apply {
                    this.mode = Gift.DeliveryMode.postal_and_email
                }
                slotMachineViewModel.postResult(voucherPostalPortable)
            }

            // Ids not listed above are left to other handlers.
            else -> return false
        }
        // Returning true marks the item as consumed.
        return true
    }
}
