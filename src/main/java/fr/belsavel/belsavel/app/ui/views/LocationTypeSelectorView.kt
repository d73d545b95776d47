/*
 * Small labeled card showing whether a place is a single spot or an area, with a matching pin
 * icon. Tapping it opens an info dialog that explains that kind. bindLocationType sets the icon,
 * the text and the click handler together from the PlaceKind. It needs a FragmentManager to show
 * the dialog.
 */
package fr.belsavel.belsavel.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import app.ui.binding.LabelSmallCardBinding
import dialogs.InfoDialog
import fr.belsavel.belsavel.R
import app.model3.PlaceKind

class LocationTypeSelectorView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val binding = LabelSmallCardBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    private fun showPickerDialog(manager: FragmentManager, @StringRes title: Int, @StringRes description: Int) {
        // Title and description are passed as string resource ids, and the dialog is shown under
        // the fragment tag "dialog".
        val dialog = InfoDialog.factory.create(title, description)
        dialog.show(manager, "dialog")
    }

    fun bindLocationType(fragmentManager: FragmentManager, type: PlaceKind) {
        // Other PlaceKind values change nothing, so the label, icon and click listener from any
        // earlier bind stay in place.
        when (type) {
            PlaceKind.spot -> {
                binding.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pin_shop, 0, 0, 0)
                binding.label.text = context.getString(R.string.place_type_spot)
                // The listener is set on this whole view and replaces the one from any earlier
                // bind.
                setOnClickListener { showPickerDialog(fragmentManager, R.string.about_spot_title, R.string.about_spot) }
            }
            PlaceKind.area -> {
                binding.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pin_circle, 0, 0, 0)
                binding.label.text = context.getString(R.string.place_type_area)
                setOnClickListener { showPickerDialog(fragmentManager, R.string.about_area_title, R.string.about_area) }
            }
            else -> {
            }
        }
    }

}
