/*
 * Shows a list of options as radio buttons inside an inflated card and reports which one is
 * checked. setSubcategories rebuilds the buttons and stores each option's name in the button tag.
 * getSelectedCategoryName reads that tag back from the checked button, and clearSelection unchecks
 * them all.
 */
package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.view.ViewCompat
import app.ui.binding.CardRadioGroupBinding
import fr.belsavel.belsavel.R
import app.model.GalraTraOption

class CategorySelectorView(context: Context?, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToParent false and added once in init, so the card root sits inside this
     * LinearLayout.
     */
    private val binding = CardRadioGroupBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun clearSelection() {
        binding.radioGroup.clearCheck()
    }

    fun getSelectedCategoryName(): String? {
        // With nothing checked this is View.NO_ID (-1), findViewById returns null, and the method
        // returns null.
        val resourceId = binding.radioGroup.checkedRadioButtonId
        val button = binding.radioGroup.findViewById<AppCompatRadioButton>(resourceId)
        return button?.tag?.let { tag ->
            tag as String
        }
    }

    fun setSubcategories(subcategories: List<GalraTraOption>) {
        // Old buttons are removed first, so repeated calls replace the options rather than append
        // to them, and any previous check is lost with them.
        binding.radioGroup.removeAllViews()
        val layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
        subcategories.forEach {
            val button = AppCompatRadioButton(context)
            // RadioGroup tracks the checked button by id, so each button needs its own generated
            // id.
            button.id = ViewCompat.generateViewId()
            button.layoutParams = layoutParams
            button.text = it.displayedText
            button.setTextAppearance(R.style.RadioButtonStyle)
            button.tag = it.name
            binding.radioGroup.addView(button)
        }
    }

}
