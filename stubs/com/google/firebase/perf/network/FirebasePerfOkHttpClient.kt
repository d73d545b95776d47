// Stand-in for Firebase Performance's OkHttp instrumentation (com.google.firebase:firebase-perf,
// not served): it runs the call and logs its URL, status and duration; nothing is sent.
package com.google.firebase.perf.network

import android.util.Log
import okhttp3.Call
import okhttp3.Response

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun execute(call: Call): Response {
        val start = System.currentTimeMillis()
        val response = call.execute()
        Log.d("FirebasePerf", "${call.request().url} ${response.code} ${System.currentTimeMillis() - start} ms")
        return response
    }
}
