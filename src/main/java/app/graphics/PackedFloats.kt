/*
 * Puts x's float bits in the high half of a Long and y's in the low half, then passes the result
 * to g_2.b. Masking y keeps its sign bits from overwriting x.
 */
package app.graphics

import androidx.compose.ui.graphics.g_2

fun packFloatPair(x: Float, y: Float): Long {
    return g_2.b((x.toBits().toLong() shl 32) or (y.toBits().toLong() and 0xFFFFFFFFL))
}
