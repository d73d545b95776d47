/*
 * Lays out each entry of the car_colors string array as a ColorView in a grid and returns the one
 * the user picks. onCreate loads the colors and any preselected color from the arguments, and
 * onViewCreated wires the action button and builds the grid. A tap on a ColorView stores its color
 * and rebuilds the grid to move the highlight. The action button then finishes the activity with
 * RESULT_OK and that color, or shows a toast when no color is chosen.
 */
package fr.belsavel.belsavel.app.ui.screens.account.vehicle.color

import dagger.hilt.android.AndroidEntryPoint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Toast
import androidx.gridlayout.widget.GridLayout
import app.ui.base.ScreenFragment
import app.ui.binding.GridDetailBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.ColorView
import app.callbacks2.DialogListener
import app.util.ToastStyler

/**
 * Allows user to select possible vehicle color
 */
@AndroidEntryPoint
class VehicleColorFragment : Hilt_VehicleColorFragment(), OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView, and the binding getter asserts
     * non-null, so any view access outside that window throws.
     */
    private var _baseBinding: GridDetailBinding? = null
    private var colors: Array<String>? = null
    /**
     * Null means no choice yet, and onClick then refuses to finish and shows the invalid-color
     * toast.
     */
    private var selectedColor: String? = null

    companion object {
        const val FRAGMENT_EXTRA_KEY_COLOR = "extra_color"

        /**
         * Arguments are set only for a non-null color, so with null the arguments stay null and
         * onCreate reads no preselection.
         */
        fun newInstance(color: String?): VehicleColorFragment {
            val factory = VehicleColorFragment()
            if (color != null) {
                val args = Bundle()
                args.putString(FRAGMENT_EXTRA_KEY_COLOR, color)
                factory.arguments = args
            }
            return factory
        }
    }

    private fun populateColors() {
        // Cleared first because this runs again after every pick, and without it the new views
        // would be appended after the old ones.
        binding.gridLayout.removeAllViews()
        if (colors != null) {
            for (index in colors!!.indices) {
                val colorView = ColorView(requireContext())
                val color = colors!![index]
                // Zero width with weight 1 so each color spreads evenly across the columns
                val layoutParams = GridLayout.LayoutParams(
                    ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
                layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED,
                    1f)
                colorView.layoutParams = layoutParams
                colorView.setColor(color, color == selectedColor)
                colorView.setOnDialogActionListener(object : DialogListener {
                    // Each tap rebuilds the whole grid, so every ColorView is recreated and
                    // compares its color against the new selectedColor again, which clears the old
                    // highlight.
                    override fun onDateConfirmed() {
                        selectedColor = color
                        populateColors()
                    }
                })
                binding.gridLayout.addView(colorView)
            }
        }
    }

    //region button onClick events
    override fun onClick(v: View) {
        if (v.id == binding.actionButton.id) {
            if (selectedColor != null) {
                val data = Intent()
                data.putExtra(FRAGMENT_EXTRA_KEY_COLOR, selectedColor)
                activity?.setResult(Activity.RESULT_OK, data)
                activity?.finish()
            } else {
                val toast = Toast.makeText(activity, getString(R.string.vehicle_color_invalid_message), Toast.LENGTH_LONG)
                ToastStyler.styleToast(toast).show()
            }
        }
    }

    //endregion
    //region fragment life cycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val resources = activity?.resources
        // resources is null when no activity is attached, which leaves colors null and the grid
        // empty.
        colors = resources?.getStringArray(R.array.car_colors)

        val args = arguments
        selectedColor = args?.getString(FRAGMENT_EXTRA_KEY_COLOR)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _baseBinding = GridDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views, because the fragment can outlive its view hierarchy.
        _baseBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionButton.setOnClickListener(this)
        populateColors()
    }
    //endregion

    //region ViewBinding
    private val binding
        get() = _baseBinding!!
    //endregion
}
