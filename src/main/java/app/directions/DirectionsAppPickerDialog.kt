/*
 * Lets the user pick an installed navigation app and hands it the destination of a match.
 * newInstance packs the title, address, coordinates and participant role into the arguments, and
 * onCreate unpacks them into fields. The base dialog then lists those packages from getAppPackages
 * that are installed. A pick is routed by package name to a method that builds that app's own URI,
 * pins the intent to that package and starts it, showing a toast if it cannot be launched. The
 * dialog is dismissed afterwards in every case.
 */
package app.directions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.os.BundleCompat
import fr.belsavel.belsavel.R
import app.model2.MatchBean
import app.model.InstalledApp
import app.util.styleToast as styled
import com.google.android.gms.maps.model.LatLng
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class DirectionsAppPickerDialog : AppPickerDialog() {
    /**
     * These four fields are filled in onCreate from the arguments; if the fragment has no
     * arguments they stay unset and any open method throws.
     */
    private lateinit var title: String
    private lateinit var address: String
    private lateinit var position: LatLng
    private lateinit var matchWith: MatchBean.MatchParticipant

    /**
     * Opens Citymapper.
     */
    private fun openCitymapper() {
        try {
            val location =
                "${position.latitude},${position.longitude}"

            // URLEncoder uses form encoding, so a title such as "Main Square" becomes
            // "Main+Square".
            val name: String = URLEncoder.encode(title, "UTF-8")
            val encodedAddress: String = URLEncoder.encode(address, "UTF-8")
            val uri = ("citymapper://directions?endcoord=$location"
                    + "&endname=$name&endaddress=$encodedAddress").toUri()

            val intent = Intent(Intent.ACTION_VIEW, uri)

            intent.setPackage("com.citymapper.app.release")
            startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
            // Both failures here, an app that cannot be found and an unsupported charset, show the
            // same short styled toast.
            Toast.makeText(
                activity, activity?.getString(R.string.message_couldnt_launch_app), Toast.LENGTH_SHORT
            ).styled().show()
        } catch (ignored: UnsupportedEncodingException) {
            Toast.makeText(
                activity, activity?.getString(R.string.message_couldnt_launch_app), Toast.LENGTH_SHORT
            ).styled().show()
        }
    }

    /**
     * Opens Google Maps.
     */
    private fun openGoogleMaps() {
        try {
            // The mode letter depends on the role: driver gives "w" and every other role gives
            // "d", so a driver gets q=48.85,2.35&mode=w.
            val uri = "google.navigation:q=${position.latitude},${position.longitude}&mode=${
                when (matchWith) {
                    MatchBean.MatchParticipant.driver -> "w"
                    else -> "d"
                }
            }".toUri()

            val intent = Intent(Intent.ACTION_VIEW, uri)

            // Pinning the package means only that app can handle the intent; if it is not
            // installed, startActivity throws ActivityNotFoundException and the toast below is
            // shown.
            intent.setPackage("com.google.android.apps.maps")

            startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
            Toast.makeText(
                activity, activity?.getString(R.string.message_couldnt_launch_app), Toast.LENGTH_SHORT
            ).styled().show()
        }
    }

    /**
     * Opens HERE.
     */
    private fun openHere() {
        try {
            val uri = "here.directions://mylocation/${position.latitude},${position.longitude}".toUri()

            val intent = Intent(Intent.ACTION_VIEW, uri)

            intent.setPackage("com.here.app.maps")

            startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
            Toast.makeText(
                activity, activity?.getString(R.string.message_couldnt_launch_app), Toast.LENGTH_SHORT
            ).styled().show()
        }
    }

    /**
     * Opens Sygic.
     */
    private fun openSygic() {
        try {
            // Unlike the other URIs, this one takes longitude before latitude, and it picks "walk"
            // for the driver role and "drive" otherwise.
            val uri = "com.sygic.aura://coordinate|${position.longitude}|${position.latitude}|${
                when (matchWith) {
                    MatchBean.MatchParticipant.driver -> "walk"
                    else -> "drive"
                }
            }".toUri()

            val intent = Intent(Intent.ACTION_VIEW, uri)

            intent.setPackage("com.sygic.aura")

            startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
            Toast.makeText(
                activity, activity?.getString(R.string.message_couldnt_launch_app), Toast.LENGTH_SHORT
            ).styled().show()
        }
    }

    /**
     * Opens TomTom.
     */
    private fun openTomTom() {
        try {
            // Unlike the other apps, this one gets the encoded address instead of coordinates,
            // sent with the google.navigation scheme but pinned to its own package.
            val uri = "google.navigation:q=${URLEncoder.encode(address, "UTF-8")}".toUri()

            val intent = Intent(Intent.ACTION_VIEW, uri)

            intent.setPackage("com.tomtom.gplay.navapp")

            startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
            Toast.makeText(
                activity, activity?.getString(R.string.message_couldnt_launch_app), Toast.LENGTH_SHORT
            ).styled().show()
        } catch (ignored: UnsupportedEncodingException) {
            Toast.makeText(
                activity, activity?.getString(R.string.message_couldnt_launch_app), Toast.LENGTH_SHORT
            ).styled().show()
        }
    }

    /**
     * Opens Waze.
     */
    private fun openWaze() {
        try {
            val uri = "waze://?q=${position.latitude},${position.longitude}&navigate=yes".toUri()

            val intent = Intent(Intent.ACTION_VIEW, uri)

            intent.setPackage("com.waze")

            startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
            Toast.makeText(
                activity, activity?.getString(R.string.message_couldnt_launch_app), Toast.LENGTH_SHORT
            ).styled().show()
        }
    }

    override fun onAppSelected(appInfo: InstalledApp) {
        // A package name outside these six cases launches nothing, yet the dialog is still
        // dismissed below.
        when (appInfo.packageName) {
            "com.citymapper.app.release" -> openCitymapper()
            "com.google.android.apps.maps" -> openGoogleMaps()
            "com.here.app.maps" -> openHere()
            "com.sygic.aura" -> openSygic()
            "com.tomtom.gplay.navapp" -> openTomTom()
            "com.waze" -> openWaze()
        }

        // Dismissing after the launch attempt closes the picker whether or not an app was actually
        // started.
        dismiss()
    }

    /**
     * Returns the package names of the apps that can be selected.
     */
    override fun getAppPackages(): List<String> {
        // This order is the order of the list shown, minus any package that is not installed.
        return listOf(
            // Google Maps
            "com.google.android.apps.maps",

            // Waze
            "com.waze",

            // TomTom
            "com.tomtom.gplay.navapp",

            // Sygic
            "com.sygic.aura",

            // HERE
            "com.here.app.maps",

            // Citymapper
            "com.citymapper.app.release"
        )
    }

    /**
     * Returns the featured app.
     */
    override val featuredApp: InstalledApp?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            // Each value is forced with !!, so a missing or mistyped key throws a
            // NullPointerException here; the keys must match those written in newInstance.
            title = getString("extra_title")!!
            address = getString("extra_address")!!
            position = BundleCompat.getParcelable(this, "extra_position", LatLng::class.java)!!
            matchWith =
                BundleCompat.getParcelable(this, "extra_match_with", MatchBean.MatchParticipant::class.java)!!
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The base onViewCreated runs first and fills the list; only the title is set here.
        binding.picker2Title.text = getString(R.string.title_app_picker_dialog)
    }

    companion object Factory {
        /**
         * Creates and returns a new instance.
         *
         * @param title the title of the destination
         * @param address the address of the destination
         * @return the created instance
         */
        fun newInstance(
            title: String,
            address: String,
            position: LatLng,
            matchWith: MatchBean.MatchParticipant
        ): DirectionsAppPickerDialog {
            // The values go into arguments rather than constructor parameters so that they survive
            // the framework recreating the fragment.
            val appPickerDialog = DirectionsAppPickerDialog()

            val arguments = Bundle()

            arguments.putString("extra_title", title)
            arguments.putString("extra_address", address)
            arguments.putParcelable("extra_position", position)
            arguments.putParcelable("extra_match_with", matchWith)
            appPickerDialog.setArguments(arguments)

            return appPickerDialog
        }
    }
}
