/*
 * Suspending cab request and confirmation calls; the remote implementation turns thrown exceptions
 * into Result.failure.
 */
package app.ride

import android.os.Bundle
import app.model.CabBean
import app.model.SupportContact
import kotlin.Result

interface CabSource {
    suspend fun requestCab(bundle: Bundle): Result<CabBean>
    suspend fun confirmCab(bundle: Bundle): Result<SupportContact>
}
