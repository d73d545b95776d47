/*
 * Looks up a Hilt entry point of the requested type from the application behind any supplied
 * context.
 */
package app.entrypoint

import android.content.Context
import dagger.hilt.android.internal.Contexts
import dagger.hilt.EntryPoints

object EntryPointAccessors {
    @JvmStatic
    fun <T> get(context: Context, entryPoint: Class<T>): T {
        val app = context.applicationContext
        val entryPointHolder = Contexts.getApplication(app)
        return EntryPoints.get(entryPointHolder, entryPoint)
    }
}
