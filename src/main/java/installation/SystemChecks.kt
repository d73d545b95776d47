package installation

import android.os.Build
import java.net.NetworkInterface

/**
 * Checks of the device that need no context.
 */
object SystemChecks {

    // A VPN shows as a tunnel or point-to-point network interface that is up.
    fun isVpnActive(): Boolean = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        .any { it.isUp && (it.name.startsWith("tun") || it.name.startsWith("ppp")) }

    // A system built with test keys is a developer's build.
    fun isDeveloperModeOn(): Boolean = Build.TAGS?.contains("test-keys") == true
}
