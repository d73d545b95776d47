/*
 * List contract whose change methods each return an e_2 result; g() gives a MutableList builder
 * whose build() turns it back into an e_2, and @UnsafeVariance lets E appear in parameters.
 */
package o0

interface e_2<out E> : c_2<E>, b_2<E> {

    fun add(element: @UnsafeVariance E): e_2<E>

    fun add(index: Int, element: @UnsafeVariance E): e_2<E>

    fun addAll(elements: Collection<@UnsafeVariance E>): e_2<E>

    fun w(index: Int): e_2<E>

    fun remove(element: @UnsafeVariance E): e_2<E>

    fun removeAll(elements: Collection<@UnsafeVariance E>): e_2<E>

    fun z(predicate: (E) -> Boolean): e_2<E>

    fun set(index: Int, element: @UnsafeVariance E): e_2<E>

    fun g(): a_2<@UnsafeVariance E>

    interface a_2<E>: MutableList<E> {
        fun build(): e_2<E>
    }
}
