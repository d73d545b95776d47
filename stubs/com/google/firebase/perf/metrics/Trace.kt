// Stand-in for Firebase Performance's Trace (see FirebasePerformance): logs its duration on stop.
package com.google.firebase.perf.metrics

import android.util.Log

class Trace(private val name: String) {
    private var startMillis = 0L

    fun start() {
        startMillis = System.currentTimeMillis()
    }

    fun stop() {
        Log.d("FirebasePerformance", "trace $name: ${System.currentTimeMillis() - startMillis} ms")
    }
}
