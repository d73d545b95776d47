/*
 * Generic factories that delegate to other packages' implementations of f_2, e_2 and g_2.
 */
package o0

import p0.l_2

fun <K, V> a(): f_2<K, V> = q0.d_2.f.a()

fun <E> b(): e_2<E> = l_2.b()

fun <E> c(): g_2<E> = r0.b_2.e.a()
