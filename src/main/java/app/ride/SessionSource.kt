/*
 * Loads share details by Bundle or by key; only the Bundle lookup may yield null.
 */
package app.ride

import android.os.Bundle
import app.model.ShareDetailsBean
import kotlin.Result

interface SessionSource {
    suspend fun loadSession(bundle: Bundle): Result<ShareDetailsBean?>
    suspend fun loadSessionByKey(key: String): Result<ShareDetailsBean>
}
