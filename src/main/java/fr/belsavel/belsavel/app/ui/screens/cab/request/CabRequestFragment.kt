/*
 * Cab request screen: the primary button or the refresh menu item asks CabRequestViewModel for a
 * cab, and the fragment reacts to the view model's outcome streams. A found cab opens the
 * confirmation screen and a not-found result opens CabNotFoundActivity, and each of these finishes
 * this activity. Partner or insurance refusals show a toast, a missing payment method opens a
 * dialog that leads to the card or wallet screens, and a card error shows an error dialog. The
 * view model must be created in onViewCreated before any observer is registered, because every
 * observe helper reads it.
 */
package fr.belsavel.belsavel.app.ui.screens.cab.request

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ScrollMessageBinding
import dialogs.InfoDialog.InfoDialogFactory.ButtonPosition
import dialogs.PriceDialog
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyActivity
import fr.belsavel.belsavel.app.ui.screens.cab.confirmation.CabConfirmationActivity
import fr.belsavel.belsavel.app.ui.screens.cab.notfound.CabNotFoundActivity
import javax.inject.Inject
import app.callbacks2.DialogListener
import app.model.CabBean
import app.util.DialogStyler
import app.util.ToastStyler

@AndroidEntryPoint
class CabRequestFragment : Hilt_CabRequestFragment(), View.OnClickListener {
    @Inject lateinit var cabRequestViewModelFactory: CabRequestViewModel.ViewModelFactory
    private var binding: ScrollMessageBinding? = null
    private val requireBinding: ScrollMessageBinding
        get() = binding!!

    private lateinit var cabRequestViewModel: CabRequestViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the fragment receive options menu callbacks, which onOptionsItemSelected needs in
        // order to see the refresh item.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ScrollMessageBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The refresh item calls requestCab with force set. Returning false for other items lets other
     * handlers process them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_refresh_infos) {
            cabRequestViewModel.requestCab(force = true)
            true
        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.primaryButton.setOnClickListener(this)

        // Set by newInstance under the same key; null when no match id was given.
        val matchId = arguments?.getString("extra_match_id")
        val factory = CabRequestViewModel.provideFactory(cabRequestViewModelFactory, matchId)
        // ViewModelProvider keeps the instance for this fragment, so the factory runs only when no
        // model exists yet, and a recreated view reuses the same one. The instance is stored both
        // in baseViewModel and in the typed field.
        baseViewModel = ViewModelProvider(this, factory)[CabRequestViewModel::class.java]
        cabRequestViewModel = baseViewModel as CabRequestViewModel

        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and registered again on the next onViewCreated.
        observeViewModel()
        observeFoundCab()
        observeNotFound()
        observePartnerUnavailable()
        observeInsuranceNotEligible()
        observeMissingPaymentMethod()
        observeCreditCardError()
    }

    override fun onClick(v: View) {
        when (v.id) {
            requireBinding.primaryButton.id -> {
                cabRequestViewModel.requestCab()
            }
        }
    }

    private fun showPaymentMethodDialog() {
        val dialog = PriceDialog.factory.newInstance()

        dialog.setListener(object : DialogListener {
            override fun onOptionSelected(position: ButtonPosition) {
                // FIRST opens the credit card screen. Any other button opens the wallet top-up
                // screen, tagged with this dialog as its origin.
                if (position == ButtonPosition.FIRST) {
                    val addCardIntent = Intent(requireContext(), CreditCardActivity::class.java).apply {
                        putExtra("extra_set_should_ask_continue_post_add_credit_card", true)
                    }

                    startActivity(addCardIntent)
                } else {
                    val addWallet = Intent(requireContext(), WalletAddMoneyActivity::class.java).apply {
                        putExtra("extra_set_should_ask_continue_post_refill_wallet", true)
                        putExtra("from", "dialog_payment_method")
                    }

                    startActivity(addWallet)
                }
            }
        })

        dialog.show(childFragmentManager, "dialog")
    }

    private fun showErrorDialog() {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder
            .setMessage(R.string.message_error_common)
            .setPositiveButton(R.string.common_ok_capitalize) { dialog, _ -> dialog.dismiss() }
        val errorDialog = alertDialogBuilder.create()

        errorDialog.show()
        // Styling runs after show(), when an AlertDialog has built its views.
        DialogStyler.instance.styleDialog(activity, errorDialog)
    }

    /**
     * foundCab is plain LiveData, so a new observer receives the last cab again; finishing
     * right after keeps this screen off the back stack.
     */
    private fun observeFoundCab() = cabRequestViewModel.foundCab.observe(viewLifecycleOwner) { cab ->
        analyticsManager.trackActionEvent("cab_requested")
        val confirmationIntent = Intent(activity, CabConfirmationActivity::class.java).apply {
            putExtra(CabBean.EXTRA_CAB_BEAN_KEY, cab)
            putExtra("extra_match_id", cabRequestViewModel.matchId)
        }

        startActivity(confirmationIntent)
        activity?.finish()
    }

    /**
     * Replaces this screen with the not-found screen, whose retry button only finishes that
     * screen.
     */
    private fun observeNotFound() = cabRequestViewModel.notFound.observe(viewLifecycleOwner) {
        val confirmationIntent = Intent(activity, CabNotFoundActivity::class.java)
        startActivity(confirmationIntent)
        activity?.finish()
    }

    /**
     * Shows only a toast, so this screen stays open and the user can try again with the primary
     * button.
     */
    private fun observeInsuranceNotEligible() = cabRequestViewModel.insuranceNotEligible.observe(viewLifecycleOwner) {
        val toast = Toast.makeText(activity, getString(R.string.message_not_eligible_for_cab), Toast.LENGTH_SHORT)
        ToastStyler.styleToast(toast).show()
    }

    /**
     * Each event opens a new PriceDialog on the child fragment manager.
     */
    private fun observeMissingPaymentMethod() = cabRequestViewModel.missingPaymentMethod.observe(viewLifecycleOwner) {
        showPaymentMethodDialog()
    }

    private fun observePartnerUnavailable() = cabRequestViewModel.partnerUnavailable.observe(viewLifecycleOwner) {
        val toast = Toast.makeText(activity, getString(R.string.message_partner_unavailable), Toast.LENGTH_SHORT)
        ToastStyler.styleToast(toast).show()
    }

    /**
     * Tracks the failure before showing the generic error dialog.
     */
    private fun observeCreditCardError() = cabRequestViewModel.creditCardError.observe(viewLifecycleOwner) {
        analyticsManager.trackActionEvent("error_credit_card_add_failed")
        showErrorDialog()
    }

    companion object {
        /**
         * The match id goes into arguments rather than a field so it survives fragment recreation;
         * onViewCreated reads it back.
         */
        fun newInstance(matchId: String?): CabRequestFragment {
            return CabRequestFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_match_id", matchId)
                }
            }
        }
    }
}
