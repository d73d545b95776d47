// Stand-in for Firebase Performance's URLConnection instrumentation (com.google.firebase:firebase-perf,
// not served): it logs the URL and hands the connection back unchanged; nothing is sent.
package com.google.firebase.perf.network

import android.util.Log
import java.net.URLConnection

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: URLConnection): URLConnection {
        Log.d("FirebasePerf", "instrument ${connection.url}")
        return connection
    }
}
