// Stand-in for Firebase Cloud Messaging's client (com.google.firebase:firebase-messaging: its
// token comes from the Play services app and the maker's server, which the host here lacks). The
// token is made once for this install and kept in the app's preferences; when it is made, the
// app's messaging service is handed it as onNewToken, as the host would do.
package com.google.firebase.messaging

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {

    val token: Task<String>
        get() = Tasks.forResult(installToken())

    @Synchronized
    private fun installToken(): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(KEY_TOKEN, null)?.let { return it }
        val token = UUID.randomUUID().toString().replace("-", "") + ":" + context.packageName
        prefs.edit().putString(KEY_TOKEN, token).apply()
        deliverNewToken(token)
        return token
    }

    private fun deliverNewToken(token: String) {
        val query = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.packageName)
        val service = context.packageManager.queryIntentServices(query, 0).firstOrNull()?.serviceInfo ?: return
        context.startService(
            Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .setClassName(service.packageName, service.name)
                .putExtra(FirebaseMessagingService.EXTRA_TOKEN, token)
        )
    }

    companion object {
        private const val PREFS = "com.google.firebase.messaging"
        private const val KEY_TOKEN = "token"
        private var instance: FirebaseMessaging? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseMessaging = instance
            ?: FirebaseMessaging(FirebaseApp.getInstance().applicationContext).also { instance = it }
    }
}
