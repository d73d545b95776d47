package chips

import android.content.Context
import android.view.Gravity
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import fr.belsavel.belsavel.R

/**
 * A chip of the hub's filter row: the name of one active match filter.
 */
class FilterChipView(context: Context) : AppCompatTextView(context) {

    init {
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.filter_chip_background)
        val padding = resources.getDimensionPixelSize(R.dimen.margin_normal)
        setPadding(padding, padding / 2, padding, padding / 2)
    }

    fun setFilter(@StringRes filterRes: Int) {
        setText(filterRes)
    }
}
