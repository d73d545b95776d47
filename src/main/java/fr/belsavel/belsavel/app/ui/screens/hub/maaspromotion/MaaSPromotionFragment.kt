/*
 * Shows a promotion screen built from the name and logo passed to newInstance. A tap on its button
 * records an analytics event, opens RideEditActivity with the ride and encoded edit data, and
 * finishes the hosting activity. newInstance stores the four values under the same argument keys
 * that onViewCreated reads back into fields. The binding exists only between onCreateView and
 * onDestroyView.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.maaspromotion

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.InfoScreenBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.hub.rideedit.RideEditActivity
import javax.inject.Inject
import app.analytics2.ImageManager
import org.json.JSONObject
import app.model.ride.RideBean

@AndroidEntryPoint
class MaaSPromotionFragment : Hilt_MaaSPromotionFragment(), View.OnClickListener {

    @Inject
    lateinit var imageManager: ImageManager
    private var _binding: InfoScreenBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, while _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var rideBean: RideBean

    private lateinit var data: String

    private lateinit var name: String

    /**
     * Only the button is registered with this listener. The lateinit fields read below are filled
     * in onViewCreated, which runs before any tap can arrive.
     */
    override fun onClick(v: View) {
        if (v.id == binding.button.id) {
            val intent = Intent(context, RideEditActivity::class.java).apply {
                putExtra("extra_base64_prepare_edit_ride_data", data)
                putExtra("extra_ride", rideBean)
            }
            val properties = JSONObject().apply {
                put("maas_name", name)
            }
            analyticsManager.trackActionEvent("maas_promotion_screen_completed", properties)
            startActivity(intent)
            // Finishing the host activity means Back from the ride editor does not return to this
            // screen.
            activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = InfoScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the old view hierarchy while it has
        // no view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener(this)
        arguments?.let {
            // Missing values fall back to an empty RideBean and empty strings rather than
            // throwing.
            rideBean = BundleCompat.getParcelable(it, "extra_ride", RideBean::class.java) ?: RideBean()
        }
        data = arguments?.getString("extra_base64_prepare_edit_ride_data") ?: ""
        name = arguments?.getString("name") ?: ""
        // name fills the first placeholder of both string resources.
        binding.titleView.text = getString(R.string.maas_promotion_title, name, "Citymove")
        binding.bodyView.text = getString(R.string.maas_promotion_body, name)
        imageManager.loadImage(arguments?.getString("logo_url"), binding.imageView2)
    }

    companion object MaaSPromotionFragmentFactory {
        fun newInstance(rideBean: RideBean, data: String, name: String, logoUrl: String): MaaSPromotionFragment {
            return MaaSPromotionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("extra_ride", rideBean)
                    putString("extra_base64_prepare_edit_ride_data", data)
                    putString("name", name)
                    putString("logo_url", logoUrl)
                }
            }
        }
    }
}
