/*
 * Read-only Map whose g() gives a MutableMap builder that build() turns back into f_2.
 */
package o0

interface f_2<K, V>: Map<K, V> {
    fun g(): a_2<K, V>

    interface a_2<K, V>: MutableMap<K, V> {
        fun build(): f_2<K, V>
    }
}
