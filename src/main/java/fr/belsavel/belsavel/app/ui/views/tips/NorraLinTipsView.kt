/*
 * Base class for transit pass tips that show a picture of a NorraLinResource and a description
 * chosen by the subclass, with fixed update and dismiss button texts. bind must run before the tip
 * is displayed or clicked, because subclass analytics and description read the lateinit fields it
 * sets.
 */
package fr.belsavel.belsavel.app.ui.views.tips

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.belsavel.belsavel.R
import norralin.NorraLin
import norralin.NorraLinResource

abstract class NorraLinTipsView(context: Context, attrs: AttributeSet?) : TipsView(context, attrs) {
    protected lateinit var norraLin: NorraLin
    protected lateinit var norraLinResource: NorraLinResource

    init {
        // binding is already inflated at this point, because TipsView's init runs before this one.
        addView(binding.root)
    }

    @get:DrawableRes
    override val backgroundImage: Int?
        get() = 2131230900

    @get:DrawableRes
    override val statusImage: Int?
        get() = 2131231115

    @get:StringRes
    override val acceptTipsText: Int?
        get() = R.string.tips_transit_pass_update

    @get:StringRes
    override val closeTipsText: Int?
        get() = R.string.tips_transit_pass_dismiss

    abstract val description: String

    fun bind(norraLinResource: NorraLinResource, norraLin: NorraLin) {
        this.norraLinResource = norraLinResource
        this.norraLin = norraLin
        imageManager.loadImage(norraLinResource.pictureLargeUrl, binding.secondIcon)
        binding.bodyView.text = description
    }
}
