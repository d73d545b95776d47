// Stand-in for the reCAPTCHA Enterprise SDK (com.google.android.recaptcha, not served; its
// verdicts come from the maker's server): a client for the site key that answers, for each action,
// a token made of the site key, the action, the time and a random part.
package com.google.android.recaptcha

import android.app.Application
import java.util.UUID

class RecaptchaAction private constructor(val action: String) {
    companion object {
        @JvmField val LOGIN = RecaptchaAction("login")
        @JvmField val SIGNUP = RecaptchaAction("signup")

        @JvmStatic
        fun custom(customAction: String) = RecaptchaAction(customAction)
    }
}

class RecaptchaClient internal constructor(private val siteKey: String) {
    suspend fun execute(action: RecaptchaAction, timeout: Long = 10_000L): Result<String> =
        Result.success(listOf(siteKey, action.action, System.currentTimeMillis(), UUID.randomUUID()).joinToString("."))
}

object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String, timeout: Long = 10_000L): Result<RecaptchaClient> =
        if (siteKey.isBlank()) Result.failure(IllegalArgumentException("empty site key"))
        else Result.success(RecaptchaClient(siteKey))
}
