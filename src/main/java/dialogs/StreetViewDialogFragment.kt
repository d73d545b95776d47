/*
 * Shows a titled dialog holding a Street View panorama for a given position, with a confirm button
 * that closes it. newInstance stores the title and LatLng in the arguments, and onCreate reads
 * them back. onViewCreated creates the MapView and requests the panorama asynchronously, and the
 * result arrives in onStreetViewPanoramaReady. That callback shows or hides a fallback message as
 * the panorama changes. Each lifecycle call (create, resume, pause, save, low memory, destroy) is
 * forwarded to the MapView, which expects them in that order.
 */
package dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import app.ui.binding.DialogBinding
import app.util.Logger
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback
import com.google.android.gms.maps.StreetViewPanorama
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.StreetViewSource
import fr.belsavel.belsavel.R
class StreetViewDialogFragment : DialogFragment(), View.OnClickListener, OnStreetViewPanoramaReadyCallback {

    private var binding: DialogBinding? = null
    private var title: String? = null
    /**
     * If this is null, the panorama is never given a position.
     */
    private var position: LatLng? = null

    companion object {

        fun newInstance(title: String, position: LatLng): StreetViewDialogFragment {
            val fragment = StreetViewDialogFragment()

            val args = Bundle()
            args.putString("extra_title", title)
            args.putParcelable("extra_position", position)
            fragment.arguments = args

            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme)
        arguments?.run {
            title = getString("extra_title")
            position = BundleCompat.getParcelable(this, "extra_position", LatLng::class.java)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The MapView is destroyed before the binding is cleared, because binding!! is still
        // needed here.
        binding!!.mapView.onDestroy()
        binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Uses safe calls because this can arrive while no view exists.
        binding?.mapView?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded with binding!!, assuming the view is alive at these
        // points.
        binding!!.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The MapView writes its state into the same bundle. It comes back as savedInstanceState
        // in onViewCreated.
        binding!!.mapView.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.let { window ->

            window.attributes?.let { params ->
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // dimAmount 0 means that, although FLAG_DIM_BEHIND is set, nothing behind the
                // dialog is darkened.
                params.dimAmount = 0.0f
                params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }

        }

        dialog?.window?.run {

            val colorDrawable = ColorDrawable(Color.TRANSPARENT)
            val horizontalMargin = resources.getDimensionPixelSize(R.dimen.margin_horizontal)

            setBackgroundDrawable(
                android.graphics.drawable.InsetDrawable(
                    colorDrawable, horizontalMargin
                )
            )

            // The window resizes when the soft keyboard shows.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // mapView.onCreate must come before getStreetViewPanoramaAsync and the later forwarded
        // lifecycle calls. It restores any state saved in onSaveInstanceState.
        binding!!.mapView.onCreate(savedInstanceState)
        binding!!.mapView.getStreetViewPanoramaAsync(this)
        // The title is set right away, while the panorama fills in later.
        binding!!.dialogTitleView.text = title
        binding!!.confirmButton.setOnClickListener(this)

    }

    /**
     * A null view gives a null id, which matches no branch.
     */
    override fun onClick(view: View?) {

        when (view?.id) {
            binding!!.confirmButton.id -> dismiss()
        }
    }

    /**
     * The change listener is registered before setPosition, so the change caused by that call is
     * seen too.
     */
    override fun onStreetViewPanoramaReady(panorama: StreetViewPanorama) {

        // Show the fallback message when no panorama exists at the requested position
        panorama.setOnStreetViewPanoramaChangeListener { location ->

            if (location?.links != null) {

                // A location with links counts as a found panorama, so the fallback message is
                // hidden.
                Logger.logVerbose("Tamed", "onStreetViewPanoramaChange location available")

                binding!!.messageLabel.visibility = View.GONE

            } else {

                Logger.logVerbose("Tamed", "onStreetViewPanoramaChange location NOT available")

                // A null location, or one without links, shows the fallback message.
                binding!!.messageLabel.visibility = View.VISIBLE
            }
        }

        // StreetViewSource.OUTDOOR limits the search to outdoor panoramas. If none is found, the
        // listener above shows messageLabel.
        position?.let { pos ->
            panorama.setPosition(pos, StreetViewSource.OUTDOOR)
        }
    }
}
