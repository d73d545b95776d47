/*
 * Reads a plate number from a text field and checks it in two steps when the primary button is
 * tapped. Empty input, and input that PlateNumberFormatter rejects, each show a styled toast and
 * keep the screen open. Accepted input is formatted and returned to the activity with RESULT_OK
 * under the plate extra key, and the activity then finishes. The keyboard is hidden both on
 * success and whenever the fragment pauses.
 */
package fr.belsavel.belsavel.app.ui.screens.account.vehicle.plate

import dagger.hilt.android.AndroidEntryPoint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Toast
import app.ui.base.ScreenFragment
import app.ui.binding.FormTitleButtonBinding
import fr.belsavel.belsavel.R
import app.util.DeviceInfo
import app.util.PlateNumberFormatter
import app.util.ToastStyler

/**
 * Allows user to enter vehicle plate
 */
@AndroidEntryPoint
class VehiclePlateFragment : Hilt_VehiclePlateFragment(), OnClickListener {

    private var _baseBinding: FormTitleButtonBinding? = null

    companion object {
        /**
         * Private, so a caller that reads the result has to use the same literal key string.
         */
        private const val FRAGMENT_EXTRA_KEY_PLATE = "extra_plate"

        fun newInstance(): VehiclePlateFragment {
            return VehiclePlateFragment()
        }
    }

    //region button onClick events
    override fun onClick(v: View) {
        val plateNumber = binding.formTextField.text.toString()
        if (v.id == binding.primaryButton.id) {
            // Emptiness is checked before validity, so blank input gets the "required" message
            // instead of the "invalid" one.
            if (TextUtils.isEmpty(plateNumber)) {
                val toast = Toast.makeText(activity, getString(R.string.vehicle_plate_required_message), Toast.LENGTH_LONG)
                ToastStyler.styleToast(toast).show()
            } else {
                val instance = PlateNumberFormatter
                if (!instance.isValidPlateNumber(plateNumber)) {
                    val toast = Toast.makeText(activity, getString(R.string.vehicle_plate_invalid_message), Toast.LENGTH_LONG)
                    ToastStyler.styleToast(toast).show()
                } else {
                    val deviceInfo = DeviceInfo.getInstance(requireContext())
                    deviceInfo.hideKeyboard(activity)
                    val data = Intent()
                    // The caller receives the formatted form of the plate, not the raw text typed
                    // in the field.
                    data.putExtra(FRAGMENT_EXTRA_KEY_PLATE, instance.formatPlateNumber(plateNumber))
                    activity?.setResult(Activity.RESULT_OK, data)
                    activity?.finish()
                }
            }
        }
    }

    //endregion
    //region fragment life cycle methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _baseBinding = FormTitleButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _baseBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.primaryButton.setOnClickListener(this)
    }

    /**
     * Runs however the screen is left, including without confirming, so the keyboard is hidden on
     * every exit path.
     */
    override fun onPause() {
        super.onPause()
        val deviceInfo = DeviceInfo.getInstance(requireContext())
        deviceInfo.hideKeyboard(activity)
    }

    //endregion
    //region ViewBinding
    private val binding
        get() = _baseBinding!!
    //endregion
}
