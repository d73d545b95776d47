/*
 * Declares the security-wall authentication operations for a given AuthScope and optional Bundle:
 * the scope-specific validation step, re-requesting authentication, and fetching debug data, each
 * reported as a Result.
 */
package app.ride

import android.os.Bundle

import security.wall.SecurityWallDebugBean
import security.wall.SecurityWallRequestBean

interface AuthRepository {

    suspend fun handleAuthenticationType(
        scope: SecurityWallRequestBean.AuthScope,
        bundle: Bundle?,
    ): Result<Unit>

    suspend fun authenticate(
        scope: SecurityWallRequestBean.AuthScope,
        bundle: Bundle?,
    ): Result<Unit>

    suspend fun fetchAuthUser(
        scope: SecurityWallRequestBean.AuthScope,
        bundle: Bundle?,
    ): Result<SecurityWallDebugBean?>
}
