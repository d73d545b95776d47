/*
 * Base tip card with up to two buttons, a header image and a status image. It sends clicks first
 * to the subclass analytics hooks and then to a DialogListener. Construction inflates
 * TipsProfileBinding and configures it at once from the four abstract properties, so subclasses
 * return constants there and add binding.root themselves. analyticsManager and imageManager are
 * lateinit and must be set before animateIn, any click, or any subclass bind that loads images.
 * animateIn reports the display and then fades the card in while lifting it.
 */
package fr.belsavel.belsavel.app.ui.views.tips

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.ui.binding.TipsProfileBinding
import app.callbacks2.DialogListener
import app.analytics2.AnalyticsManager
import app.analytics2.ImageManager
import app.util.PaymentValidator as DimensionUtils

abstract class TipsView(context: Context, attrs: AttributeSet?) : BaseView(context, attrs),
    View.OnClickListener {
    protected val binding: TipsProfileBinding

    lateinit var analyticsManager: AnalyticsManager

    lateinit var imageManager: ImageManager
    private var onDialogActionListener: DialogListener? = null

    @get:DrawableRes
    abstract val backgroundImage: Int?

    @get:DrawableRes
    abstract val statusImage: Int?

    @get:StringRes
    abstract val closeTipsText: Int?

    @get:StringRes
    abstract val acceptTipsText: Int?

    abstract fun onDisplayed()

    abstract fun onCloseClicked()

    abstract fun onAcceptClicked()

    init {
        binding = TipsProfileBinding.inflate(LayoutInflater.from(context), this, false)
        bindViews()
    }

    private fun bindViews() {
        // The local copy makes the smart cast to Int possible, since an abstract property's getter
        // could return a different value on each read.
        val closeTipsText = closeTipsText
        // A null text hides the button and gives it no click listener, so onClick never receives
        // it.
        if (closeTipsText != null) {
            binding.secondTipsButton.setOnClickListener(this)
            binding.secondTipsButton.text = context.getString(closeTipsText)
        } else {
            binding.secondTipsButton.visibility = GONE
        }
        val acceptTipsText = acceptTipsText
        if (acceptTipsText != null) {
            binding.firstTipsButton.setOnClickListener(this)
            binding.firstTipsButton.text = context.getString(acceptTipsText)
        } else {
            binding.firstTipsButton.visibility = GONE
        }
        val backgroundImage = backgroundImage
        if (backgroundImage != null) {
            binding.firstIcon.setImageDrawable(ContextCompat.getDrawable(context, backgroundImage))
        } else {
            // A missing background hides the whole header, not only firstIcon.
            binding.headerLayout.visibility = GONE
        }
        val statusImage = statusImage
        if (statusImage != null) {
            binding.avatarView.setImageDrawable(ContextCompat.getDrawable(context, statusImage))
        } else {
            binding.avatarView.visibility = GONE
        }
    }

    fun animateIn() {
        onDisplayed()
        // The target is 10 dp upward. An ObjectAnimator given one value starts from the current
        // translationY, so repeated calls do not lift the card further.
        val distancePixels = -1 * DimensionUtils.dpToPx(context, 10)
        val tx = ObjectAnimator.ofFloat(
            this, TRANSLATION_Y,
            distancePixels.toFloat()
        )
        tx.duration = 1000
        val op = ObjectAnimator.ofFloat(this, ALPHA, 0f, 1f)
        op.duration = 1000
        val animation = AnimatorSet()
        animation.playTogether(tx, op)
        animation.startDelay = 500
        animation.start()
    }

    /**
     * The subclass hook runs before the listener, so the analytics event is sent even if the
     * listener then closes the tip.
     */
    override fun onClick(view: View) {
        if (view.id == binding.secondTipsButton.id) {
            onCloseClicked()
            if (onDialogActionListener != null) {
                onDialogActionListener!!.onClose()
            }
        } else if (view.id == binding.firstTipsButton.id) {
            onAcceptClicked()
            if (onDialogActionListener != null) {
                onDialogActionListener!!.onAccept()
            }
        }
    }

    fun setOnDialogActionListener(onDialogActionListener: DialogListener) {
        this.onDialogActionListener = onDialogActionListener
    }
}
