/*
 * A LinearLayout that holds one inflated section row offering a social provider as an alternative
 * verification method. After construction, bindTokenProvider fills the row's title, description
 * and leading icon from that provider.
 */
package verification

import app.social.SocialProvider
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.SectionBinding
import fr.belsavel.belsavel.R

class TokenProviderView(
    context: Context,
    attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet) {

    /**
     * The row is inflated with attachToRoot set to false, so init must add it; without the addView
     * call the row would never be shown.
     */
    val binding = SectionBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun bindTokenProvider(tokenProvider: SocialProvider) {
        var title = context.getString(R.string.verification_alternative_title, tokenProvider.getName())
        binding.titleView.setText(title)
        // The description is formatted with the provider name and a fixed app label, in that
        // order.
        var description = context.getString(R.string.verification_alternative_description, tokenProvider.getName(), "Co’Ride")
        binding.descriptionView.setText(description)
        // The icon goes in the left slot of titleLabel, and the zeros leave the other three
        // drawable slots empty.
        binding.titleLabel.setCompoundDrawablesWithIntrinsicBounds(tokenProvider.getIconRes(), 0, 0, 0)
    }
}
