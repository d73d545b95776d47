/*
 * Search screen for choosing a vehicle brand, or a model when the intent carries a query type. The
 * activity's intent supplies the optional query type, which is formatted into the model hint used
 * as the title, and a parcelable list that fills the adapter's allItems. Every text change runs
 * the adapter's filter. Picking a row hides the keyboard, returns the bean in a RESULT_OK intent
 * and finishes the activity.
 */
package fr.belsavel.belsavel.app.ui.screens.account.vehicle.brand

import dagger.hilt.android.AndroidEntryPoint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.ScreenFragment
import beans.VehicleBrandModelBean
import app.ui.binding.VehicleBrandBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.vehicle.brand.VehicleBrandAdapter.OnVehicleItemClickListener
import app.util.DatePickerTrigger
import app.util.attachTo
import app.util.DeviceInfo

@AndroidEntryPoint
class VehicleBrandFragment : Hilt_VehicleBrandFragment(), OnVehicleItemClickListener, TextWatcher {

    private var _binding: VehicleBrandBinding? = null

    private val binding: VehicleBrandBinding
        get() = _binding!!

    /**
     * Assigned in onViewCreated; onTextChanged and onBrandSelected depend on that assignment
     * having happened.
     */
    private lateinit var vehicleBrandAdapter: VehicleBrandAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = VehicleBrandBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val queryType = activity?.intent?.getStringExtra(VehicleBrandModelBean.EXTRA_QUERY_TYPE)
        if (queryType != null) {
            binding.inputField.setTitle(String.format(getString(R.string.hint_vehicle_model), queryType))
        } else {
            binding.inputField.setTitle(getString(R.string.hint_vehicle_brand))
        }

        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.setLayoutManager(layoutManager)
        vehicleBrandAdapter = VehicleBrandAdapter(this)
        binding.recyclerView.setAdapter(vehicleBrandAdapter)

        // The watcher is attached only after the adapter exists, because onTextChanged calls
        // vehicleBrandAdapter right away.
        binding.inputField.editText.addTextChangedListener(this)
        binding.inputField.editText.requestFocus()

        DatePickerTrigger.attachTo(requireContext(), binding.inputField.textInputLayout, binding.inputField.editText)

        val intent = activity?.intent
        // A missing extra becomes an empty list, so the screen shows no rows instead of failing.
        val brands = intent?.getParcelableArrayListExtra<VehicleBrandModelBean>(VehicleBrandModelBean.EXTRA_ALL_ITEMS)
            ?: ArrayList<VehicleBrandModelBean>()

        vehicleBrandAdapter.allItems.clear()
        vehicleBrandAdapter.allItems.addAll(brands)
        vehicleBrandAdapter.notifyDataSetChanged()

        // Runs after allItems is filled. The adapter shows only items, which only the filter
        // fills, so rows appear only once a text change reaches the filter.
        binding.inputField.setText("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onBrandSelected(vehicleBrandModelBean: VehicleBrandModelBean) {
        // The keyboard is hidden before the result is set and the activity finishes.
        DeviceInfo.getInstance(requireContext()).hideKeyboard(activity)
        val bundle = Bundle()
        bundle.putParcelable(VehicleBrandModelBean.EXTRA_VEHICLE_BRAND_BEAN, vehicleBrandModelBean)
        val data = Intent()
        data.putExtras(bundle)
        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground, not only after a pick.
     */
    override fun onPause() {
        super.onPause()
        DeviceInfo.getInstance(requireContext()).hideKeyboard(activity)
    }

    override fun beforeTextChanged(v: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Filter does its matching on a background thread and delivers publishResults on the UI
        // thread, so quick typing can queue several passes.
        vehicleBrandAdapter.filter.filter(s.toString())
    }

    override fun afterTextChanged(s: Editable?) {

    }

    companion object {

        fun newInstance(): VehicleBrandFragment {
            return VehicleBrandFragment()
        }
    }
}
