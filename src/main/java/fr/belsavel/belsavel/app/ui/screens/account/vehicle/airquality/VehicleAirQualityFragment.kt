/*
 * Lets the user pick one air quality class from a grid of buttons and sends the pick back to the
 * calling activity as its result. The current choice lives in airQuality. onCreate seeds it from
 * saved state or from the arguments, and onSaveInstanceState stores it again. onViewCreated builds
 * the grid, and each button's listener stores its class and rebuilds the whole grid so the
 * selected look moves. The action button shows a styled toast while nothing is chosen; otherwise
 * it sets RESULT_OK with the class and finishes the activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.vehicle.airquality

import dagger.hilt.android.AndroidEntryPoint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.gridlayout.widget.GridLayout
import app.ui.base.ScreenFragment
import app.ui.binding.GridScreenBinding
import app.callbacks2.DialogListener
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.AirQualityView
import java.util.Random
import app.util.ToastStyler

@AndroidEntryPoint
class VehicleAirQualityFragment : Hilt_VehicleAirQualityFragment(), View.OnClickListener {

    /**
     * Class key such as "class_3", or null while nothing is chosen; this is the only state that
     * the grid buttons and the action button share.
     */
    private var airQuality: String? = null

    private var _binding: GridScreenBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: GridScreenBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments, so a choice made before rotation is not reset
        // to the launch value.
        airQuality = if (savedInstanceState != null) {
            savedInstanceState.getString(EXTRA_AIR_QUALITY)
        } else {
            getArguments()?.getString(EXTRA_AIR_QUALITY)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_AIR_QUALITY, airQuality)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = GridScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener(this)

        addClassButtons()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view hierarchy go while the fragment instance
        // itself lives on.
        _binding = null
    }

    override fun onClick(v: View) {
        if (v.id == binding.actionButton.id) {
            // isEmpty treats null and "" alike, so both block returning a result.
            if (TextUtils.isEmpty(airQuality)) {
                val toast = Toast.makeText(
                    activity,
                    getString(R.string.validation_message_air_quality),
                    Toast.LENGTH_LONG
                )
                val mToast = ToastStyler.styleToast(toast)
                mToast.show()
            } else {
                val data = Intent()
                data.putExtra(EXTRA_AIR_QUALITY, airQuality)
                // activity is null once the fragment is detached, and then neither the result nor
                // the finish happens.
                activity?.setResult(Activity.RESULT_OK, data)
                activity?.finish()
            }
        }
    }

    /**
     * Rebuilds the grid from scratch on each call. It runs again after every pick, so
     * removeAllViews is needed to stop the buttons from being duplicated.
     */
    private fun addClassButtons() {
        val classes: MutableList<String> = ArrayList()
        classes.add("class_0")
        classes.add("class_1")
        classes.add("class_2")
        classes.add("class_3")
        classes.add("class_4")
        classes.add("class_5")
        classes.add("class_unclassified")

        binding.gridLayout.removeAllViews()

        val count = classes.size

        for ((index, item) in classes.withIndex()) {
            val button = AirQualityView(requireContext())
            button.layoutParams = createButtonLayoutParams()
            // The second argument flags the one button whose key equals the current choice as
            // selected.
            button.setAirQuality(item, item == airQuality)
            button.setOnDialogActionListener(object : DialogListener {
                override fun onDateConfirmed() {
                    // For example, tapping class_2 sets airQuality to "class_2", and the rebuild
                    // then draws class_2 as selected and every other class as unselected.
                    airQuality = item
                    addClassButtons()
                }
            })
            binding.gridLayout.addView(button)

            // Pad a short first row with empty cells so the buttons keep their column width
            if (index == 0 && count == 1) {
                val firstSpacer = View(context)
                firstSpacer.id = Random().nextInt()
                firstSpacer.layoutParams = createButtonLayoutParams()
                binding.gridLayout.addView(firstSpacer)
                val secondSpacer = View(context)
                secondSpacer.id = Random().nextInt()
                secondSpacer.layoutParams = createButtonLayoutParams()
                binding.gridLayout.addView(secondSpacer)
            } else if (index == 1 && count == 2) {
                val spacer = View(context)
                spacer.id = Random().nextInt()
                spacer.layoutParams = createButtonLayoutParams()
                binding.gridLayout.addView(spacer)
            }
        }
    }

    /**
     * A width of 0 combined with a column weight of 1 makes every cell take an equal share of the
     * row, instead of sizing to its content.
     */
    private fun createButtonLayoutParams(): GridLayout.LayoutParams {
        val params = GridLayout.LayoutParams(
            ViewGroup.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
        return params
    }

    companion object {
        const val EXTRA_AIR_QUALITY = "extra_air_quality"

        /**
         * Arguments are set only for a non-null value; when they are absent, the safe call in
         * onCreate yields a null airQuality.
         */
        fun newInstance(airQuality: String?): VehicleAirQualityFragment {
            val fragment = VehicleAirQualityFragment()

            if (airQuality != null) {
                val arguments = Bundle()
                arguments.putString(EXTRA_AIR_QUALITY, airQuality)
                fragment.arguments = arguments
            }
            return fragment
        }
    }
}
