package app.social

import android.content.Context
import fr.belsavel.belsavel.R
import java.util.UUID

/**
 * The provider whose token is fetched in the app, from the device's own sign-in service, with no
 * web page. Stand-in: no sign-in service runs here, so the token is one made once per install and
 * kept in the app's preferences; the backend links it to an account like any provider token.
 */
class DefaultTokenProvider : SocialProvider(ID, "Device", R.drawable.ic_avatar, "", "") {
    companion object {
        const val ID = "device"

        fun fetchToken(context: Context, onToken: (String) -> Unit) {
            val prefs = context.getSharedPreferences("default_token_provider", Context.MODE_PRIVATE)
            val token = prefs.getString("token", null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString("token", it).apply()
            }
            onToken(token)
        }
    }
}
