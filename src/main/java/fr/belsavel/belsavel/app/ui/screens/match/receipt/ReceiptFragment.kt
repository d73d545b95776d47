/*
 * Shows the receipt for one match, given by the match id in the fragment arguments. onViewCreated
 * builds a ReceiptViewModel for that id through the injected assisted factory, attaches observers
 * and then asks the model to load the match. Each receipt emission is written into the view
 * binding: fare rows are inflated into headerLayout, the totals and avatar are filled in, and
 * driver funding views are added to detailsLayout. A territory partner colour, when there is one,
 * replaces the default gradient on price labels. A separate finish event closes the host activity,
 * and the two buttons open a tutorial or a web page.
 */
package fr.belsavel.belsavel.app.ui.screens.match.receipt

import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ReceiptBinding
import app.ui.binding.ProfileItemBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.help.tutorials.TutorialActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewActivity
import fr.belsavel.belsavel.app.ui.views.DriverFundingView
import app.analytics2.ImageManager
import app.model2.FareItem
import app.model2.MatchBean
import org.json.JSONObject
import tutorial.TutorialName
import app.util.CurrencyFormatter
import app.util.Logger
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Shows the receipt of a match: the fare items, the totals and the driver funding.
 */
@AndroidEntryPoint
class ReceiptFragment : Hilt_ReceiptFragment(), View.OnClickListener {

    /**
     * Non-null view of binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val viewBinding get() = binding!!
    private lateinit var receiptViewModel: ReceiptViewModel
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no views once its
     * view is destroyed.
     */
    private var binding: ReceiptBinding? = null

    @Inject
    lateinit var imageManager: ImageManager

    @Inject
    lateinit var receiptViewModelFactory: ReceiptViewModel.AssistedFactory

    /**
     * Paints the text with a diagonal gradient from colour resource from at the top-left corner to
     * to at the bottom-right corner of the measured view.
     */
    private fun applyGradient(textView: TextView, from: Int, to: Int) {
        // Measured size is only known once the view has been laid out
        textView.post {
            val gradient = LinearGradient(
                0f, 0f,
                textView.measuredWidth.toFloat(), textView.measuredHeight.toFloat(),
                ContextCompat.getColor(requireContext(), from),
                ContextCompat.getColor(requireContext(), to),
                Shader.TileMode.CLAMP
            )
            // Setting the shader on the paint does not redraw the view, so the call below forces
            // the redraw.
            textView.paint.shader = gradient
            textView.invalidate()
        }
    }

    /**
     * Closes the host activity whenever the view model emits a finish event.
     */
    private fun observeFinishRequested() {
        // Bound to viewLifecycleOwner, so events arriving while the view is destroyed are not
        // delivered.
        receiptViewModel.finishRequested.observe(viewLifecycleOwner) {
            activity?.finish()
        }
    }

    private fun subscribeReceipt() {
        // Runs on every receipt emission and rebuilds the rows, so each container below is cleared
        // before views are added to it.
        receiptViewModel.receipt.observe(viewLifecycleOwner) { receiptBean ->
            analyticsManager.trackActionEvent(
                "match_receipt_seen",
                JSONObject().apply {
                    put("match_amount", receiptBean.score)
                    put("match_with", receiptViewModel.matchBean.matchWith)
                }
            )

            // Stays null unless a partner colour applies; later steps use null to choose the
            // gradient instead of a flat colour.
            var silverColorInt: Int? = null
            val territoryPartner = receiptViewModel.territoryPartner
            // A partner whose iconColor is exactly "#000000" is handled like no partner, and the
            // footer gets the default drawable.
            if (territoryPartner != null && territoryPartner.iconColor != "#000000") {
                val topColorInt = Color.parseColor(territoryPartner.iconColor)
                silverColorInt = topColorInt
                viewBinding.footerLayout.setBackgroundColor(topColorInt)
                // The logo is shown only when the partner has a URL; otherwise logoImage keeps its
                // layout visibility.
                territoryPartner.topBarLogoUrl?.let { topBarLogoUrl ->
                    viewBinding.logoImage.visibility = View.VISIBLE
                    imageManager.loadImage(topBarLogoUrl, viewBinding.logoImage)
                }
            } else {
                viewBinding.footerLayout.background =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.bg_ro_blue_card1)
            }

            // roundToInt throws IllegalArgumentException when the value is NaN; the exception is
            // logged and the label keeps its previous text. Example: price 12500 gives 12.5, which
            // rounds to 13.
            try {
                viewBinding.mediumLabel.text =
                    getString(R.string.receipt_distance_s_km, (receiptBean.price / 1000.0).roundToInt())
            } catch (ex: IllegalArgumentException) {
                Logger.logVerbose("Tamed", "subscribeReceipt() receiptBean.price = ${receiptBean.price}")
            }
            // A durationLimit of -1.0 means there is none, and the title label is then left
            // untouched.
            if (receiptBean.durationLimit != -1.0) {
                viewBinding.titleLabel.text =
                    CurrencyFormatter.formatCurrency(receiptBean.title, receiptBean.durationLimit)
                viewBinding.titleLabel.visibility = View.VISIBLE
            }

            if (receiptBean.matchStates.isNotEmpty()) {
                viewBinding.headerLayout.removeAllViews()
                viewBinding.headerLayout.visibility = View.VISIBLE
                for (item in receiptBean.matchStates) {
                    val itemBinding = ProfileItemBinding.inflate(layoutInflater)
                    itemBinding.badgeLabel.text = item.title
                    // A null or empty description hides the subtitle; otherwise an optional item
                    // gets the card title colour.
                    if (item.description.isNullOrEmpty()) {
                        itemBinding.subtitleLabel.visibility = View.GONE
                    } else {
                        if (item.optional) {
                            itemBinding.subtitleLabel.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.ro_blue_card_text_title
                                )
                            )
                        }
                        itemBinding.subtitleLabel.text = item.description
                        itemBinding.subtitleLabel.visibility = View.VISIBLE
                    }

                    // Each amount is formatted with receiptBean.title, which the other totals
                    // below also use.
                    itemBinding.nameLabel.text =
                        CurrencyFormatter.formatCurrency(receiptBean.title, item.amount)
                    if (item.editable) {
                        itemBinding.nameLabel.paintFlags = itemBinding.nameLabel.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }

                    // Taxable rows show valueLabel in the partner colour, or in the gradient when
                    // there is no partner.
                    if (item.taxable) {
                        itemBinding.nameLabel.paintFlags = itemBinding.nameLabel.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        itemBinding.valueLabel.visibility = View.VISIBLE
                        val colorInt = silverColorInt
                        if (colorInt != null) {
                            itemBinding.valueLabel.setTextColor(colorInt)
                        } else {
                            applyGradient(itemBinding.valueLabel, R.color.receipt_price_gradient_dark, R.color.receipt_price_gradient_medium)
                        }
                    }

                    // Passenger-price and company-vehicle rows show the matched user's avatar.
                    // Rows without a reference get a wallet or driver icon. Other rows load the
                    // reference into the avatar view.
                    if (item.type == FareItem.FareType.passenger_price ||
                        item.type == FareItem.FareType.company_vehicle
                    ) {
                        itemBinding.photoView.visibility = View.GONE
                        imageManager.loadUserAvatar(
                            receiptViewModel.matchBean.matchWithUserBean?.description,
                            itemBinding.avatar,
                            receiptViewModel.matchBean.matchWithUserBean?.gender
                        )
                    } else if (item.reference.isNullOrEmpty()) {
                        itemBinding.avatar.visibility = View.GONE
                        if (item.type == FareItem.FareType.promo_code_booster ||
                            item.type == FareItem.FareType.promo_code_discount
                        ) {
                            itemBinding.photoView.setImageResource(R.drawable.ic_receipt_wallet)
                        } else {
                            itemBinding.photoView.setImageResource(R.drawable.ic_receipt_driver)
                        }
                    } else {
                        itemBinding.photoView.visibility = View.GONE
                        imageManager.loadWithFallback(item.reference, itemBinding.avatar)
                    }
                    // The new row is appended, so rows appear in the same order as matchStates.
                    viewBinding.headerLayout.addView(itemBinding.root)
                }
            } else {
                viewBinding.headerLayout.visibility = View.GONE
            }

            // The activity title and the headline depend on whether the other party is the
            // passenger.
            if (receiptViewModel.matchBean.matchWith == MatchBean.MatchParticipant.passenger) {
                activity?.setTitle(getString(R.string.receipt_driver_title))
                viewBinding.headlineTitle.text = getString(R.string.tip_driver)
            } else {
                activity?.setTitle(getString(R.string.receipt_passenger_title))
                viewBinding.headlineTitle.text = getString(R.string.tip_to_passenger)
            }

            // The button is shown only when there is a label; its click opens the receipt subtitle
            // as a URL.
            if (!receiptBean.label.isNullOrEmpty()) {
                viewBinding.primaryButton.text = String.format(getString(R.string.receipt_btn_w0s), receiptBean.label)
                viewBinding.primaryButton.visibility = View.VISIBLE
            }

            // For a selected receipt, the actions block is shown, the score is struck through and
            // extraLargeLabel takes the partner colour or the gradient.
            if (receiptBean.isSelected) {
                viewBinding.actionsLayout.visibility = View.VISIBLE
                viewBinding.subtitleLabel.text = receiptBean.note
                viewBinding.subtitleTitle.paintFlags =
                    viewBinding.subtitleTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                if (silverColorInt != null) {
                    viewBinding.extraLargeLabel.setTextColor(silverColorInt)
                } else {
                    applyGradient(viewBinding.extraLargeLabel, R.color.receipt_price_gradient_dark, R.color.receipt_price_gradient_medium)
                }
            }

            viewBinding.subtitleTitle.text =
                CurrencyFormatter.formatCurrency(receiptBean.title, receiptBean.score)
            // A maxPrice of -1.0 leaves the avatar card hidden; otherwise the card shows the
            // amount and the matched user's avatar when that user is known.
            if (receiptBean.maxPrice != -1.0) {
                viewBinding.emailLabel.text =
                    CurrencyFormatter.formatCurrency(receiptBean.title, receiptBean.maxPrice)
                receiptViewModel.matchBean.matchWithUserBean?.let { driver ->
                    imageManager.loadUserAvatar(
                        driver.description,
                        viewBinding.avatarImage,
                        driver.gender
                    )
                }
                viewBinding.avatarCard.visibility = View.VISIBLE
            }

            // Only when roles is not empty is detailsLayout refilled; with no roles it keeps its
            // earlier content and visibility.
            if (receiptBean.roles.isNotEmpty()) {
                viewBinding.detailsLayout.removeAllViews()
                viewBinding.detailsLayout.visibility = View.VISIBLE
                for (driverFunding in receiptBean.roles) {
                    val linearLayout = DriverFundingView(requireContext())
                    // Each role entry must be non-null, because of the non-null assertion.
                    linearLayout.bindDriverFunding(childFragmentManager, driverFunding!!, receiptBean.title)
                    viewBinding.detailsLayout.addView(linearLayout)
                }
            }
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        // The views are matched by id, because this fragment is the click listener for both
        // buttons.
        when (id) {
            viewBinding.secondaryButton.id -> {
                startActivity(
                    Intent(activity, TutorialActivity::class.java).putExtra(
                        "tutorial_name",
                        TutorialName.price_sharing as Parcelable
                    )
                )
            }

            // When no receipt has been emitted, the url extra is null.
            viewBinding.primaryButton.id -> {
                val intent = Intent(activity, WebViewActivity::class.java).apply {
                    putExtra("title", getString(R.string.profile_map))
                    putExtra("url", receiptViewModel.receipt.value?.subtitle)
                }
                startActivity(intent)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ReceiptBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The buttons are wired first, then the view model is created and observed, and the load is
     * started last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.secondaryButton.setOnClickListener(this)
        viewBinding.primaryButton.setOnClickListener(this)
        // Read with the same key that newInstance writes; a missing argument passes null to the
        // factory.
        val matchId = arguments?.getString("extra_match_id")
        // ViewModelProvider keeps the model across configuration changes, so the factory runs only
        // when no model exists yet for this fragment.
        baseViewModel = ViewModelProvider(
            this,
            ReceiptViewModel.provideFactory(receiptViewModelFactory, matchId)
        )[ReceiptViewModel::class.java]
        // The same instance is stored as baseViewModel and, through the cast, as receiptViewModel.
        receiptViewModel = baseViewModel as ReceiptViewModel
        observeViewModel()
        subscribeReceipt()
        observeFinishRequested()
        // The load starts only after every observer is attached, so all of its emissions reach the
        // view.
        receiptViewModel.loadMatchData()
    }

    companion object {
        /**
         * Stores the match id in the arguments, so it survives recreation of the fragment.
         */
        fun newInstance(matchId: String): ReceiptFragment {
            return ReceiptFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_match_id", matchId)
                }
            }
        }
    }
}
