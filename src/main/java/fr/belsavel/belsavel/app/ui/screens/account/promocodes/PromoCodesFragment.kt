/*
 * Lets the user enter a promo code and lists the codes already activated, with all data going
 * through a PromoCodeViewModel. onViewCreated fetches the view model, attaches four LiveData
 * observers, then calls reloadPromoCodes, and a button click sends the typed text to
 * applyPromoCode. promoResults rebuilds the list, loadingLiveData hides the keyboard, and
 * typeEvent logs an analytics event and can open the sponsorship success screen. An error string
 * resource id passed as an argument is shown in a dialog, which the fragment dismisses in
 * onDestroy.
 */
package fr.belsavel.belsavel.app.ui.screens.account.promocodes

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FormButtonBinding
import app.ui.binding.LabelRowBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.mysponsorsuccess.MySponsorSuccessActivity
import app.model.ReferralRequest
import org.json.JSONObject
import app.util.DateUtils
import app.util.DialogStyler
import app.promo.PromoCodeViewModel

@AndroidEntryPoint
class PromoCodesFragment : Hilt_PromoCodesFragment(), View.OnClickListener {

    /**
     * This is non-null only between onCreateView and onDestroyView, and clearing it means the
     * fragment keeps no views once its view is destroyed.
     */
    private var _binding: FormButtonBinding? = null
    private lateinit var promoCodesViewModel: PromoCodeViewModel

    /**
     * The dialog is kept in a field so that onDestroy can dismiss it if it is still showing.
     */
    private var dialog: AlertDialog? = null

    companion object {
        /**
         * errorMessage is a string resource id, or -1 when there is no error dialog to show.
         */
        fun newInstance(errorMessage: Int): PromoCodesFragment {
            return PromoCodesFragment().apply {
                arguments = Bundle().also {
                    it.putInt("error_message", errorMessage)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments

        // This runs in onCreate rather than onViewCreated, so the dialog appears once per fragment
        // instance and not each time the view is rebuilt.
        if (args != null && args.getInt("error_message") != -1) {
            showErrorDialog(getString(args.getInt("error_message")))
        }
    }

    // LIFECYCLE
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = FormButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        this.dialog?.dismiss()
        this.dialog = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding!!.button.setOnClickListener(this@PromoCodesFragment)

        // The cast on the next line holds only because this assignment creates a
        // PromoCodeViewModel.
        this.baseViewModel = ViewModelProvider(this@PromoCodesFragment)[PromoCodeViewModel::class.java]

        // This must run before the observe calls below, which read this lateinit field.
        this.promoCodesViewModel = super.baseViewModel as PromoCodeViewModel

        observeViewModel()
        observePromoCodes()
        observeClearFocus()
        observePromoAdded()

        // FETCH DATA
        this.promoCodesViewModel.reloadPromoCodes()
    }

    private fun showErrorDialog(message: String) {
        dialog = AlertDialog.Builder(this.requireContext()).create()

        this.dialog?.setMessage(message)
        this.dialog?.setButton(AlertDialog.BUTTON_POSITIVE,
            getString(R.string.ok),
            this::onDialogButtonClick)
        this.dialog?.show()

        DialogStyler.styleDialog(requireContext(), dialog)
    }

    // GETTERS
    private val binding: FormButtonBinding
        get() = _binding!!

    // OBSERVERS
    private fun observeClearFocus() {
        // The keyboard is hidden and focus cleared on every loading emission, whatever its value.
        this.promoCodesViewModel.loadingLiveData.observe(viewLifecycleOwner) {
            this@PromoCodesFragment.binding!!.textField.editText.clearFocus()
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
            (imm as InputMethodManager).hideSoftInputFromWindow(this@PromoCodesFragment.binding!!.textField.editText.windowToken, 0)
        }
    }

    private fun observePromoAdded() {
        this.promoCodesViewModel.typeEvent.observe(viewLifecycleOwner) { type ->
            // TRACK
            val params = JSONObject()
            params.put("promo_code", this@PromoCodesFragment.promoCodesViewModel.promoCode)
            analyticsManager.trackActionEvent("promo_code_added", params)

            // Every event is tracked whatever its kind, but only a referral code opens the success
            // screen.
            if (type == ReferralRequest.ReferralKind.referral) {
                startActivity(Intent(activity, MySponsorSuccessActivity::class.java).also {
                    it.putExtra("come_from", "promo_code")
                })
            }
        }
    }

    private fun observePromoCodes() {
        this.promoCodesViewModel.promoResults.observe(viewLifecycleOwner) {
            // A null value is ignored and leaves the current list on screen, while any non-null
            // list clears the input field and rebuilds all rows.
            if (it != null) {
                this@PromoCodesFragment.binding!!.textField.text = ""

                this@PromoCodesFragment.binding!!.layout.removeAllViews()

                if (it.size == 0) {
                    val errorTextView = TextView(activity)
                    errorTextView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                    errorTextView.gravity = Gravity.CENTER
                    errorTextView.text = getString(R.string.activated_promo_codes_history_empty)
                    binding!!.layout.addView(errorTextView)

                } else {
                    // With three codes, index 0 loses its footer padding and index 2 shows its
                    // header, and a single code gets both changes.
                    for (index in 0 until it.size) {
                        val promo = it[index]

                        val binding = LabelRowBinding.inflate(this.layoutInflater)
                        binding.mediumLabel.text = promo.title
                        binding.labelView.text = DateUtils.formatNumericDate(requireContext(), promo.date)
                        binding.descriptionLabel.text = promo.description

                        if (index == 0) {
                            binding.footerLayout.setPadding(0, 0, 0, 0)
                        }
                        if (index == it.size - 1) {
                            binding.headerLayout.visibility = View.VISIBLE
                        }

                        this@PromoCodesFragment.binding!!.layout.addView(binding.root)
                    }
                }
            }
        }
    }

    // :: UTILS
    override fun onClick(view: View) {
        // The typed text is passed to applyPromoCode as entered, and the outcome comes back
        // through the observers above.
        if (view.id == this.binding!!.button.id) {
            promoCodesViewModel.applyPromoCode(binding!!.textField.text.toString())
        }
    }

    private fun onDialogButtonClick(dialogInterface: DialogInterface, which: Int) {
        // The button only dismisses the dialog
    }
}
