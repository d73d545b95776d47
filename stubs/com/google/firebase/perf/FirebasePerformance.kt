// Stand-in for Firebase Performance's custom traces (com.google.firebase:firebase-perf, not served):
// a trace logs its name and duration when it stops; nothing is sent.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

object FirebasePerformance {
    @JvmStatic
    fun startTrace(traceName: String): Trace = Trace(traceName).apply { start() }
}
