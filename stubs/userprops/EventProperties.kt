// Stand-in for the analytics SDK's set of user properties (not served by the registry): the
// values that the Amplitude stand-in's identify and the experiment stand-in's user are given.
package userprops

class EventProperties {
    private val values = LinkedHashMap<String, Any?>()

    fun putString(key: String, value: String?) = apply { values[key] = value }
    fun putBoolean(key: String, value: Boolean) = apply { values[key] = value }
    fun putArray(key: String, value: Array<*>) = apply { values[key] = value.toList() }
    fun putStringArray(key: String, value: Array<String>) = apply { values[key] = value.toList() }
    fun remove(key: String) = apply { values.remove(key) }
    fun toMap(): Map<String, Any?> = LinkedHashMap(values)
}
