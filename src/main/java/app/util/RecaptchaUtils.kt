package app.util

import android.app.Application
import app.config.AppSettings
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import fr.belsavel.belsavel.R

/**
 * Gets the reCAPTCHA tokens that the login, sign-up and security wall calls send. The client is
 * made once for the app's site key and kept. When no client or token can be had, the callback
 * gets null and the call goes without one.
 */
class RecaptchaUtils(
    private val application: Application,
    private val settingsStore: AppSettings,
    private val deviceUtils: DeviceInfo
) {
    private var client: RecaptchaClient? = null

    suspend fun getClient(): RecaptchaClient? {
        client?.let { return it }
        client = Recaptcha.getClient(application, application.getString(R.string.recaptcha_site_key)).getOrNull()
        return client
    }

    suspend fun initClient() {
        getClient()
    }

    suspend fun getRecaptchaToken(action: String, onToken: (String?) -> Unit) {
        onToken(getClient()?.execute(RecaptchaAction.custom(action))?.getOrNull())
    }
}
