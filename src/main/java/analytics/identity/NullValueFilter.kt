package analytics.identity

/**
 * Allows filtering [Map]'s that contain nullable values such that they will not be present in the
 * returned [Map].
 */
internal object NullValueFilter {
    fun <T> filterNonNull(map: Map<String, T?>): Map<String, T> {
        return filterNonNullValues(map)
    }

    private fun <T> filterNonNullValues(map: Map<String, T?>): Map<String, T> {
        // The `!!` cannot throw because filterValues already dropped null entries. For example,
        // {a=1, b=null} gives {a=1}.
        return map.filterValues { it != null }.mapValues {
            it.value!!
        }
    }
}
