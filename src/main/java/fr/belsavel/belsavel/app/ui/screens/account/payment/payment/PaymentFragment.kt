/*
 * Shows the user's saved card, saved IBAN and wallet balance, and sends taps to add, delete,
 * history and tutorial screens. onViewCreated wires one shared click listener, marks the window
 * secure and obtains the MatchActions view model. It then asks the model to load and subscribes to
 * the user and wallet-balance streams, which switch each section between a filled row and an "add"
 * label. onResume calls refresh, so returning from the screens started here updates the rows.
 * Delete choices in the per-section popup menus go through a confirmation dialog before the view
 * model's remove methods run.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.payment

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.PopupMenu
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ScrollContentBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard.CreditCardActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.iban.IbanActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyActivity
import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.transactionhistory.WalletTransactionHistoryActivity
import fr.belsavel.belsavel.app.ui.screens.help.tutorials.TutorialActivity
import media.CreditCardRegistration
import tutorial.TutorialName
import app.util.CurrencyFormatter
import app.util.DialogStyler
import viewmodels.MatchActions

@AndroidEntryPoint
class PaymentFragment : Hilt_PaymentFragment(), View.OnClickListener {

    /**
     * Assigned in onViewCreated, which the fragment lifecycle runs before onResume, so refresh()
     * there finds it set.
     */
    private lateinit var paymentViewModel: MatchActions

    /**
     * Nullable so the fragment does not keep the view hierarchy after onDestroyView.
     */
    private var _binding: ScrollContentBinding? = null

    /**
     * Throws if read outside onCreateView..onDestroyView, for example from a callback that arrives
     * after the view is gone.
     */
    private val binding: ScrollContentBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = ScrollContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the add-card, IBAN and add-money screens
        // this fragment starts.
        paymentViewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fourthLabel.text = getString(R.string.money_pot_description, "Ta’Med")

        // Every clickable view shares this fragment as its listener, and onClick dispatches by
        // view id.
        binding.firstLabel.setOnClickListener(this)
        binding.secondLabel.setOnClickListener(this)
        binding.firstRow.setOnClickListener(this)
        binding.menuCardButton.setOnClickListener(this)

        binding.thirdRow.setOnClickListener(this)
        binding.menuWalletButton.setOnClickListener(this)

        binding.secondRow.setOnClickListener(this)
        binding.menuIbanButton.setOnClickListener(this)

        binding.firstTertiaryButton.setOnClickListener(this)
        binding.secondTertiaryButton.setOnClickListener(this)

        // Keep payment details out of screenshots and the recent apps preview
        activity?.apply {
            // The mask equals the value, so only the secure bit changes; nothing in this class
            // clears it, so it stays on the hosting activity's window.
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        // Scoped to this fragment, so the same instance is returned after a configuration change.
        baseViewModel = androidx.lifecycle.ViewModelProvider(this)[MatchActions::class.java]
        paymentViewModel = baseViewModel as MatchActions
        // paymentViewModel must be assigned before the observe calls below, which read it.
        paymentViewModel.loadData()
        observeViewModel()
        observeBalance()
        observeAmount()
    }

    private fun openTutorial(tutorialName: TutorialName) {
        val intent = Intent(activity, TutorialActivity::class.java)
        // The cast selects the Parcelable overload of putExtra; the receiving activity has to read
        // it under the same key.
        intent.putExtra("tutorial_name", tutorialName as Parcelable)
        startActivity(intent)
    }

    override fun onClick(v: View) {
        // A view whose id matches no branch is ignored.
        when (v.id) {
            binding.firstLabel.id -> {
                startActivity(Intent(activity, CreditCardActivity::class.java))
            }

            binding.secondLabel.id -> {
                startActivity(Intent(activity, IbanActivity::class.java))
            }

            // The row and its menu button open the same menu anchored at the button, so the popup
            // appears in one place either way.
            binding.firstRow.id -> {
                val menuCardButton = binding.menuCardButton
                showMenu(menuCardButton, 1)
            }

            binding.menuCardButton.id -> {
                val menuCardButton = binding.menuCardButton
                showMenu(menuCardButton, 1)
            }

            // Unlike the card and IBAN rows, tapping the wallet row goes straight to add-money;
            // only its menu button opens the history menu.
            binding.thirdRow.id -> {
                val intent = Intent(activity, WalletAddMoneyActivity::class.java)
                intent.putExtra("from", "account")
                startActivity(intent)
            }

            binding.menuWalletButton.id -> {
                val menuWalletButton = binding.menuWalletButton
                showMenu(menuWalletButton, 3)
            }

            binding.secondRow.id -> {
                val menuIbanButton = binding.menuIbanButton
                showMenu(menuIbanButton, 2)
            }

            binding.menuIbanButton.id -> {
                val menuIbanButton = binding.menuIbanButton
                showMenu(menuIbanButton, 2)
            }

            binding.firstTertiaryButton.id -> {
                openTutorial(TutorialName.money_pot_balance)
            }

            binding.secondTertiaryButton.id -> {
                openTutorial(TutorialName.payment)
            }
        }
    }

    private fun observeBalance() {
        // Each emission updates both sections: a non-null photo shows the card row and hides its
        // add label, null does the opposite, and birthPlace drives the IBAN section the same way.
        // For example, photo set and birthPlace null shows the card row and the IBAN add label.
        paymentViewModel.userMe().observe(viewLifecycleOwner) {

            it.photo?.let { creditCard ->
                binding.firstRow.setVisibility(View.VISIBLE)
                // Joins the alias and the formatted expiration with " | " into one line.
                binding.firstDescription.text =
                    String.format(
                        "%s | %s",
                        creditCard.alias, creditCard.formattedExpirationDate
                    )
                applyStatus(creditCard)
                binding.firstLabel.setVisibility(View.GONE)
            } ?: run {
                binding.firstRow.setVisibility(View.GONE)
                binding.firstLabel.setVisibility(View.VISIBLE)
            }

            it.birthPlace?.let { iban ->
                binding.secondRow.setVisibility(View.VISIBLE)
                binding.secondDescription.setText(iban)
                binding.secondLabel.setVisibility(View.GONE)
            } ?: run {
                binding.secondRow.setVisibility(View.GONE)
                binding.secondLabel.setVisibility(View.VISIBLE)
            }
        }

    }

    // index: 1 = credit card menu, 2 = IBAN menu, 3 = wallet menu
    private fun showMenu(view: View, index: Int) {
        // A fresh popup is built on each tap, with items added in code so its content depends only
        // on index; an index outside 1 to 3 adds no items.
        val popup = PopupMenu(requireContext(), view)

        when (index) {
            1 -> {
                popup.menu.add(
                    Menu.NONE, R.id.addCreditCardMenuItem, Menu.NONE,
                    context?.getString(R.string.payment_add_credit_card)
                ).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
                popup.menu.add(
                    Menu.NONE, R.id.deleteCreditCardMenuItem, Menu.NONE,
                    context?.getString(R.string.delete)
                ).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
            }

            2 -> {
                popup.menu.add(
                    Menu.NONE, R.id.addIbanMenuItem, Menu.NONE,
                    context?.getString(R.string.payment_add_iban)
                ).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
                popup.menu.add(
                    Menu.NONE, R.id.deleteIbanMenuItem, Menu.NONE,
                    context?.getString(R.string.delete)
                ).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
            }

            3 -> {
                popup.menu.add(
                    Menu.NONE, R.id.transactionHistoryMenuItem, Menu.NONE,
                    context?.getString(R.string.payment_transaction_history)
                ).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
            }
        }

        // Returns true for every item, including unmatched ids, so each click counts as handled.
        popup.setOnMenuItemClickListener { item ->
            when (item.getItemId()) {
                R.id.addCreditCardMenuItem -> {
                    val intent = Intent(activity, CreditCardActivity::class.java)
                    startActivity(intent)
                }

                R.id.deleteCreditCardMenuItem -> {
                    showConfirmDialog(1)
                }

                R.id.addIbanMenuItem -> {
                    val intent = Intent(activity, IbanActivity::class.java)
                    startActivity(intent)
                }

                R.id.deleteIbanMenuItem -> {
                    showConfirmDialog(2)
                }

                R.id.transactionHistoryMenuItem -> {
                    val intent =
                        Intent(activity, WalletTransactionHistoryActivity::class.java)
                    startActivity(intent)
                }
            }
            true
        }
        popup.show()
    }

    /**
     * Compares the provider against three constants to choose the third label's text and the icon;
     * any other provider hides the icon and leaves thirdLabel's text unchanged.
     */
    private fun applyStatus(creditCard: CreditCardRegistration) {
        val creditCardProvider = creditCard.provider
        if (creditCardProvider == CreditCardRegistration.MASTERCARD_PROVIDER) {
            binding.thirdLabel.setText(getString(R.string.payment_verve_accepted))
            binding.firstIcon.setImageResource(R.drawable.card_mastercard)
        } else if (creditCardProvider == CreditCardRegistration.VISA_PROVIDER) {
            binding.thirdLabel.setText(getString(R.string.payment_visa_accepted))
            binding.firstIcon.setImageResource(R.drawable.card_visa)
        } else if (creditCardProvider == CreditCardRegistration.CB_PROVIDER) {
            binding.thirdLabel.setText(getString(R.string.payment_mastercard_accepted))
            binding.firstIcon.setImageResource(R.drawable.card_cb)
        } else {
            binding.firstIcon.setVisibility(View.GONE)
        }
    }

    private fun observeAmount() {
        // Each balance emission makes the description visible and formats it from the amount and
        // currency through CurrencyFormatter.formatCents.
        paymentViewModel.walletBalance().observe(viewLifecycleOwner) {
            binding.thirdDescription.visibility = View.VISIBLE
            binding.thirdDescription.text = getString(
                R.string.payment_wallet_balance,
                CurrencyFormatter.formatCents(it.currency, it.amount)
            )
        }
    }

    // optionMenu: 1 = delete credit card, 2 = delete IBAN
    private fun showConfirmDialog(optionMenu: Int) {
        // Any optionMenu other than 1 shows the IBAN message; only the positive button acts, and
        // the negative one just dismisses.
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(
            if (optionMenu == 1) R.string.dialog_credit_card_delete_message
            else R.string.dialog_iban_delete_message
        ).setPositiveButton(R.string.delete) { _, _ ->
            handlePaymentAction(optionMenu)
        }.setNegativeButton(R.string.no) { dialog, _ ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
        // Runs after show() because an AlertDialog creates its buttons only when shown, so styling
        // them earlier would find none.
        DialogStyler.styleDialog(activity, dialog)
    }

    private fun handlePaymentAction(optionMenu: Int) {
        // Values other than 1 or 2 do nothing.
        when (optionMenu) {
            1 -> {
                paymentViewModel.removeCreditCard()
            }

            2 -> {
                paymentViewModel.removeIban()
            }
        }
    }

    companion object Factory {
        /**
         * Takes no arguments; PaymentActivity uses it to build the fragment it places.
         */
        fun create(): PaymentFragment {
            return PaymentFragment()
        }
    }
}
