/*
 * The companion picks an implementation by storage type: i_2 and p_2 each get their own, and any
 * other storage is logged and yields null.
 */
package o3

import l3.f_2
import q3.i_2
import q3.p_2

interface c_2 {

    suspend fun a(): m3.a_2?

    suspend fun b()

    companion object a_2 {
        fun a(storage: f_2, logger: i3.a_2, amplitude: l3.a_2): c_2? {
            return when (storage) {
                is i_2 -> o3.a_2(storage, logger, amplitude)
                is p_2 -> b_2(storage)
                else -> {
                    logger.d("Custom storage, identify intercept not started")
                    null
                }
            }
        }
    }
}
