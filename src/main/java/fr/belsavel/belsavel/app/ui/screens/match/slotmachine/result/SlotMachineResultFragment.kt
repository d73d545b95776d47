/*
 * Shows the outcome of a slot machine spin and routes the user onward. onViewCreated reads the
 * Gift from the arguments, creates the result ViewModel through the assisted factory, registers
 * the observers and asks it to load the result. A non-empty giftId renders as a win, with the
 * sender's name and avatar when giftBy matches a contact; anything else renders as a loss. The
 * primary button calls sendGift; onDataLoaded opens the delivery screen with the same gift and
 * closes this activity, while giftEmptyEvent just closes it.
 */
package fr.belsavel.belsavel.app.ui.screens.match.slotmachine.result

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import app.parcel.Contact
import app.parcel.Gift
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ProfileLabelBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.match.slotmachine.delivery.SlotMachineDeliveryActivity
import javax.inject.Inject
import app.analytics2.ImageManager

@AndroidEntryPoint
class SlotMachineResultFragment : Hilt_SlotMachineResultFragment(), View.OnClickListener {

    private lateinit var slotMachineResultViewModel: SlotMachineResultViewModel

    /**
     * Held only between onCreateView and onDestroyView, so the fragment keeps no reference to a
     * destroyed view.
     */
    private var binding: ProfileLabelBinding? = null

    @Inject
    lateinit var slotMachineResultViewModelFactory: SlotMachineResultViewModel.AssistedFactory

    @Inject
    lateinit var imageManager: ImageManager

    /**
     * Throws if called outside that window, e.g. from a callback arriving after onDestroyView.
     */
    private fun requireBinding(): ProfileLabelBinding {
        return binding!!
    }

    private fun observeCompletion() {
        // Tied to viewLifecycleOwner so the observer goes away with the view; it logs a loss click
        // and closes the host activity.
        slotMachineResultViewModel.giftEmptyEvent.observe(viewLifecycleOwner) {
            analyticsManager.trackActionEvent("clicked_slot_machine_result_loose")
            activity?.finish()
        }
    }

    private fun observeResult() {
        slotMachineResultViewModel.resultLiveData.observe(viewLifecycleOwner) { slotMachineResultBean ->
            if (!slotMachineResultBean?.giftId.isNullOrEmpty()) {
                analyticsManager.trackActionEvent("view_slot_machine_result_win")
                recordSessionUtils.occludeView(requireBinding().titleView)
                requireBinding().titleView.text = String.format(
                    getString(R.string.text_slot_machine_result_win_title), slotMachineResultViewModel.userMeBean.name
                )
                requireBinding().bodyView.text =
                    String.format(getString(R.string.text_slot_machine_result_win_body), slotMachineResultBean?.gift)
                requireBinding().iconView.setImageResource(R.drawable.ic_result_win)

                // Only the three modes that lead to the delivery form get the register label; any
                // other mode shows OK, though the button still calls sendGift.
                if (slotMachineResultBean?.mode == Gift.DeliveryMode.postal_and_email || slotMachineResultBean?.mode == Gift.DeliveryMode.postal || slotMachineResultBean?.mode == Gift.DeliveryMode.email) {
                    requireBinding().primaryButton.text = getString(R.string.action_slot_machine_register_my_gift)
                } else {
                    requireBinding().primaryButton.text = getString(R.string.action_ok)
                }

                // The sender row keeps its layout visibility unless giftBy names a contact in the
                // gift's own list.
                if (!slotMachineResultBean?.giftBy.isNullOrEmpty()) {
                    // find out who offered the gift
                    val partner = findPartnerOf(slotMachineResultBean)
                    if (partner != null) {
                        // The avatar is loaded only when the contact has an email, while the name
                        // label and row are set either way.
                        if (!TextUtils.isEmpty(partner.email)) {
                            imageManager.loadWithFallback(partner.email, requireBinding().avatarView)
                        }
                        requireBinding().labelView.text =
                            getString(R.string.text_slot_machine_result_win_from, partner.name)
                        requireBinding().row.visibility = View.VISIBLE
                    }
                }


            } else {
                analyticsManager.trackActionEvent("view_slot_machine_result_loose")
                requireBinding().titleView.text = getString(R.string.text_slot_machine_result_lose_title)
                requireBinding().bodyView.text = getString(R.string.text_slot_machine_result_lose_body)

                requireBinding().iconView.setImageResource(R.drawable.ic_result_lose)
                requireBinding().primaryButton.text = getString(R.string.action_slot_machine_play_again)
            }
        }
    }

    /**
     * Linear search returning the first contact whose id equals giftBy; a null gift, a null list
     * or no match gives null. Null entries match only if giftBy is null, which the caller has
     * already ruled out.
     */
    private fun findPartnerOf(slotMachineResultBean: Gift?): Contact? {

        if (slotMachineResultBean != null) {

            val contacts = slotMachineResultBean.contacts
            if (contacts != null) {
                for (contact in contacts) {
                    if (contact?.id == slotMachineResultBean.giftBy) {
                        return contact
                    }
                }
            }

        }

        return null
    }

    /**
     * Forwards the ViewModel's gift under extra_slot_machine_result and finishes the host so Back
     * does not return to this result.
     */
    override fun onDataLoaded() {
        analyticsManager.trackActionEvent("clicked_slot_machine_result_win")
        val intent = Intent(activity, SlotMachineDeliveryActivity::class.java)
        intent.putExtra("extra_slot_machine_result", slotMachineResultViewModel.slotMachineResultBean)
        activity?.startActivity(intent)
        activity?.finish()
    }

    override fun onClick(v: View) {
        // Only the primary button registers this listener, so any other view is ignored.
        if (v.id == requireBinding().primaryButton.id) {
            slotMachineResultViewModel.sendGift()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileLabelBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().primaryButton.setOnClickListener(this)

        // Without arguments no ViewModel is created and nothing is observed or loaded.
        val args = arguments
        if (args != null) {
            // The cast throws if the arguments lack the gift, so the fragment must be built
            // through newInstance.
            val slotMachineResultBean =
                BundleCompat.getParcelable(args, "extra_slot_machine_result", Gift::class.java) as Gift

            // The provider is scoped to this fragment, so after recreation it returns the existing
            // instance and the factory's gift is used only on first creation.
            baseViewModel = ViewModelProvider(
                this,
                SlotMachineResultViewModel.provideFactory(slotMachineResultViewModelFactory, slotMachineResultBean)
            )[SlotMachineResultViewModel::class.java]
            slotMachineResultViewModel = baseViewModel as SlotMachineResultViewModel
            observeViewModel()
            observeResult()
            observeCompletion()
            slotMachineResultViewModel.loadSlotMachineResult()
        }
    }

    companion object {
        /**
         * Puts the gift in the arguments under the key that onViewCreated reads, so it survives
         * fragment recreation.
         */
        fun newInstance(slotMachineResultBean: Gift): SlotMachineResultFragment {
            val fragment = SlotMachineResultFragment()
            val args = Bundle();
            args.putParcelable("extra_slot_machine_result", slotMachineResultBean)
            fragment.arguments = args
            return fragment
        }
    }

}
