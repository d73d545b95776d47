package o0

import s0.d_2

interface c_2<out E> : List<E>, b_2<E> {
    override fun subList(fromIndex: Int, toIndex: Int): c_2<E> {
        // The view reads through to this list and is not a copy.
        return a_2(this, fromIndex, toIndex)
    }

    // Read-only view over a range of the source list
    private class a_2<out E>(
        private val source: c_2<E>,
        private val offset: Int,
        private val toIndex: Int,
    ) : AbstractList<E>(), c_2<E> {

        private val length: Int

        init {
            d_2.c(offset, toIndex, source.size)
            // For example, offset 2 and toIndex 5 give size 3.
            length = toIndex - offset
        }

        override val size: Int get() = length

        override fun get(index: Int): E {
            d_2.a(index, length)
            return source[offset + index]
        }

        // A view of a view is created directly over the original source
        override fun subList(fromIndex: Int, toIndex: Int): c_2<E> {
            d_2.c(fromIndex, toIndex, length)
            // Offsets add up, so subList(1, 3) of a view at offset 2 covers source indices 3 to 5.
            return a_2(source, fromIndex + offset, offset + toIndex)
        }
    }
}
