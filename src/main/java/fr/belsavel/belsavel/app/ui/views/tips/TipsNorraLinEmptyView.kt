/*
 * Transit pass tip with an add button and no status image; its text and image come from
 * bindMessageAndImage rather than from a NorraLin. It sends a displayed event and a clicked event,
 * and the action property of the clicked event tells dismiss from confirm.
 */
package fr.belsavel.belsavel.app.ui.views.tips

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.belsavel.belsavel.R
import org.json.JSONObject

class TipsNorraLinEmptyView(context: Context, attrs: AttributeSet?) :
    TipsView(
        context,
        attrs
    ) {
    init {
        addView(binding.root)
    }

    override fun onDisplayed() {
        analyticsManager.trackActionEvent("tips_transit_pass_displayed")
    }

    override fun onCloseClicked() {
        val properties = JSONObject()
        properties.put("action", "dismiss")
        analyticsManager.trackActionEvent(
            "tips_transit_pass_clicked",
            properties
        )
    }

    override fun onAcceptClicked() {
        val properties = JSONObject()
        properties.put("action", "confirm")
        analyticsManager.trackActionEvent(
            "tips_transit_pass_clicked",
            properties
        )
    }

    fun bindMessageAndImage(
        isBackendResource: Boolean,
        fullName: String?,
        imageUrl: String?
    ) {
        // isBackendResource picks one of two description strings; String.format then fills in
        // fullName using the default locale.
        val bodyText =
            context.getString(if (isBackendResource) R.string.tips_transit_pass_empty_backend_description else R.string.tips_transit_pass_empty_description)
        binding.bodyView.text = String.format(bodyText, fullName)
        imageManager.loadImage(imageUrl, binding.secondIcon)
    }

    /**
     * TipsView's init reads these getters during construction, before this class's own init runs,
     * so they return constants.
     */
    override val backgroundImage: Int?
        get() = 2131230900

    @get:DrawableRes
    override val statusImage: Int?
        get() = null

    @get:StringRes
    override val acceptTipsText: Int?
        get() = R.string.tips_transit_pass_add

    @get:StringRes
    override val closeTipsText: Int?
        get() = R.string.tips_transit_pass_dismiss
}
