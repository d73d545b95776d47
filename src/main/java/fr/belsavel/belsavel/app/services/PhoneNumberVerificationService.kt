package fr.belsavel.belsavel.app.services

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.core.app.JobIntentService

import analytics.EventLogger

import app.api.ApiClient
import app.api.UserApi

import fr.belsavel.belsavel.app.exceptions.ApiException
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.NoInternetConnectionException
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException

import org.json.JSONException
import org.json.JSONObject

import session.SessionManager

class PhoneNumberVerificationService : JobIntentService() {

    companion object {
        /**
         * JobIntentService needs the same job ID for every enqueue of this class, so 4578 must
         * stay fixed and unique among the app's jobs.
         */
        fun enqueueWork(context: Context, work: Intent) = JobIntentService.enqueueWork(
                context,
                PhoneNumberVerificationService::class.java,
                4578,
                work
        )
    }

    /**
     * Sends the code as a field update of the current user. The stored session user is replaced
     * only when the call succeeds, and the result tells whether it did.
     */
    private fun saveVerificationCode(code: String?): Boolean {

        // Create bundle
        val params = Bundle()
        params.putString("phone_verification_code", code)

        // Send code
        val user = UserApi.updateUser(ApiClient.getInstance(this),
                params,
                SessionManager.getInstance(this).currentUser()
        )

        // Store updated user
        if (user.isSuccess) SessionManager.getInstance(this).saveUser(user.getOrThrow())
        return user.isSuccess
    }

    override fun onHandleWork(intent: Intent) {

        val code = intent.getStringExtra("extra_verification_code")
        // A missing or empty extra sends nothing.
        if (!TextUtils.isEmpty(code)) {
            // A failed update, or any listed exception, ends the job quietly and skips the event log.
            try {
                if (!saveVerificationCode(code)) return

                val logData = JSONObject()
                logData.put("mode", "automatic")

                EventLogger.logEvent(this, "phone_verified", logData)
            } catch (ignored: JSONException) {
            } catch (ignored: BadRequestException) {
            } catch (ignored: UnauthorizedException) {
            } catch (ignored: ConflictException) {
            } catch (ignored: ApiException) {
            } catch (ignored: PoorNetworkException) {
            } catch (ignored: NoInternetConnectionException) {
            }
        }

    }
}
