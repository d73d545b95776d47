/*
 * Fills a description card with progress toward a carpool objective for a bonus: a tag icon and a
 * current/objective counter, a title in singular or plural, and a hint text with an icon chosen by
 * the bonus state. setCarpoolState sets each part it decides on in one call. Some branches leave
 * the hint text or its icon untouched, so values from an earlier call stay visible.
 */
package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.binding.DescriptionCardBinding
import app.model.FrenchDriverBonus
import app.util.DateUtils
import fr.belsavel.belsavel.R
import java.util.Date

class FrenchDriverBonusCarpoolCountView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val binding = DescriptionCardBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun setCarpoolState(state: FrenchDriverBonus.BonusState, current: Int, objective: Int, expiration: Date? = null) {

        binding.cardTagTextIcon.setImageResource(
            if (state == FrenchDriverBonus.BonusState.validated) R.drawable.ic_french_driver_bonus_count_reached
            else R.drawable.ic_french_driver_bonus_count_open)

        // The counter never exceeds the objective: current 5 with objective 3 shows 3/3.
        val label = "%d/%d".format(current.coerceAtMost(objective), objective)
        binding.cardTagText.text = label

        val description = if(objective > 1) R.string.french_driver_bonus_carpools_objective else R.string.french_driver_bonus_carpool_objective
        binding.cardHintTitle.text = context.getText(description)

        // Validated takes priority over the deadline. Otherwise the deadline shows only when the
        // state is not not_eligible, at least one carpool is counted and an expiration date is
        // given; in every other case the hint text keeps its previous value.
        if(state == FrenchDriverBonus.BonusState.validated){
            binding.cardHintText.text = context.getString(R.string.french_driver_bonus_objective_reached)
        } else if(state != FrenchDriverBonus.BonusState.not_eligible && current != 0 && expiration != null) {
            // State none centers the deadline text, while the states that also get an icon below
            // align it left beside that icon.
            if (state == FrenchDriverBonus.BonusState.none) {
                binding.cardHintText.gravity = Gravity.CENTER
            } else {
                binding.cardHintText.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            }
            binding.cardHintText.text = context.getString(R.string.french_driver_bonus_deadline, DateUtils.formatNumericDate(context, expiration))

        }

        // Only these four states map to a hint icon; none and any other state leave the compound
        // drawable as it was.
        val drawableRes = when (state) {
            FrenchDriverBonus.BonusState.waiting -> R.drawable.ic_french_driver_bonus_state_waiting
            FrenchDriverBonus.BonusState.warning -> R.drawable.ic_french_driver_bonus_state_warning
            FrenchDriverBonus.BonusState.validated -> R.drawable.ic_french_driver_bonus_state_validated
            FrenchDriverBonus.BonusState.not_eligible -> R.drawable.ic_french_driver_bonus_state_not_eligible
            else -> null
        }

        if(drawableRes != null){

            val drawable = ContextCompat.getDrawable(context, drawableRes)
            // setCompoundDrawables needs bounds already set on the drawable, so an 80 by 80 pixel
            // box is given here.
            drawable?.setBounds(0, 0, 80, 80)
            binding.cardHintText.setCompoundDrawables(drawable, null, null, null)
        }
    }
}
