/*
 * Card showing a partner's funding progress toward its cap, as a progress bar and an amount/cap
 * label, and opening an info dialog on tap. bindDriverFunding must run before the card is clicked,
 * because onClick reads the partnerName and fragmentManager that it stores. imageManager is an
 * injected field and must be set before a bind with a logo URL, since only that path uses it.
 */
package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import app.ui.binding.TagProgressBinding
import dialogs.InfoDialog
import fr.belsavel.belsavel.R
import app.model2.ReceiptTerritoryFunding
import app.analytics2.ImageManager
import javax.inject.Inject
import app.util.CurrencyFormatter

class DriverFundingView(context: Context, attrs: AttributeSet? = null) : HiltDriverFundingViewLayout(context, attrs), View.OnClickListener {

    @Inject
    lateinit var imageManager: ImageManager
    private val binding =
        TagProgressBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * Both lateinit fields are set only by bindDriverFunding, so a click before binding throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var partnerName: String
    private lateinit var fragmentManager: FragmentManager

    init {
        binding.cardView.setOnClickListener(this)
        addView(binding.root)
    }

    fun bindDriverFunding(fragmentManager: FragmentManager, driverFunding: ReceiptTerritoryFunding, currency: String?) {
        this.fragmentManager = fragmentManager
        partnerName = driverFunding.partnerName
        // The tag appears once the current amount reaches or passes the cap, for example 50 of 50.
        if (driverFunding.currentAmount >= driverFunding.maxAmount) {
            binding.tagView.visibility = VISIBLE
        }
        binding.progressBar.progress = (driverFunding.currentAmount/driverFunding.maxAmount*100).toInt()
        // The label reads current/max, with both amounts formatted using the same currency code.
        binding.titleLabel.text = String.format("%s/%s", CurrencyFormatter.formatCurrency(currency, driverFunding.currentAmount), CurrencyFormatter.formatCurrency(currency, driverFunding.maxAmount))
        // Without partnerColor the bar keeps its layout color. A string that Color.parseColor
        // cannot read makes it throw IllegalArgumentException.
        driverFunding.partnerColor?.let { binding.progressBar.setIndicatorColor(Color.parseColor(it)) }
        val partnerLogoURL = driverFunding.partnerLogo
        // Without a logo the icon is hidden and the partner name is appended to the subtitle's
        // current text in its place.
        if (partnerLogoURL.isNullOrEmpty()) {
            binding.iconImage.visibility = GONE
            binding.subtitleLabel.text = String.format("%s %s", binding.subtitleLabel.text, partnerName)
        } else {
            imageManager.loadImage(partnerLogoURL, binding.iconImage)
        }
    }

    override fun onClick(v: View) {
        // init registers this listener only on the card view, so the card id is the only one
        // handled.
        when (v.id) {
            binding.cardView.id -> {
                val dialog = InfoDialog.factory.create(titleRes = R.string.driver_funding_subtitle_generic, cancelable = false, message = context.getString(R.string.driver_funding_generic, partnerName))
                dialog.show(fragmentManager, "javaClass")
            }
        }
    }

}
