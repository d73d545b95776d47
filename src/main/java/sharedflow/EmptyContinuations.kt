/*
 * Shares one zero-length continuation array for use when nothing needs resuming.
 */
package sharedflow

import kotlin.coroutines.Continuation

internal object EmptyContinuations {
    @JvmField
    val EMPTY = arrayOfNulls<Continuation<Unit>?>(0)
}
