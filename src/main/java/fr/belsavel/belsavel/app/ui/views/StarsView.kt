/*
 * Shows a row of star images that either displays a rating or, when built as clickable, lets the
 * user pick one. init must run first to create the stars. setStars fills the first n stars and
 * records n as the rate. Taps go through onClick to the RateListener before the stars are redrawn.
 */
package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.get
import app.ui.binding.PlainLinearBinding
import fr.belsavel.belsavel.R

class StarsView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {

    private val binding = PlainLinearBinding.inflate(LayoutInflater.from(context), this@StarsView, false)
    /**
     * This default pair is used for display-only rows; init switches to the star_inactive and
     * star_active pair only when clickable is true.
     */
    private var emptyStarRes = R.drawable.star_inactive_problem
    private var filledStarRes = R.drawable.star_active_problem
    private var clickable = false
    private var listener: RateListener? = null
    private var rate = 0

    init {
        addView(binding.root)
    }

    /**
     * Stores the value without redrawing; call setStars to change what is shown.
     */
    fun setRate(rate: Int) {
        this.rate = rate
    }

    fun getRate(): Int {
        return rate
    }

    fun init(count: Int, clickable: Boolean = false, listener: RateListener? = null) {
        if (clickable) {
            emptyStarRes = R.drawable.star_inactive
            filledStarRes = R.drawable.star_active
        }
        this.clickable = clickable
        this.listener = listener
        binding.contentLayout.removeAllViews()
        for (i in 0 until count) {
            val star = ImageView(context).apply {
                setImageResource(emptyStarRes)
                if (clickable) {
                    // The tag carries the zero-based position that onClick turns into a rating.
                    tag = i
                    setOnClickListener(this@StarsView)
                }
            }
            binding.contentLayout.addView(star)
        }
    }

    override fun onClick(v: View) {
        if (clickable) {
            // For example, position 2 yields a rate of 3.
            val rate: Int = (v.tag as Int)+1
            // The listener hears the new rate before the stars are redrawn.
            listener?.onRateSelected(rate)
            setStars(rate)
        }
    }

    fun setStars(stars: Int) {
        rate = stars
        var currentStars = stars
        val count = binding.root.childCount
        for (i in 0 until count) {
            // Compares before decrementing: with stars at 3, the first three children see 3, 2 and
            // 1 and are filled, while the rest see 0 or less and stay empty.
            if (currentStars-- >= 1) {
                (binding.contentLayout[i] as ImageView).setImageResource(filledStarRes)
            } else {
                (binding.contentLayout[i] as ImageView).setImageResource(emptyStarRes)
            }
        }
    }

    interface RateListener {
        fun onRateSelected(rate: Int)
    }
}
