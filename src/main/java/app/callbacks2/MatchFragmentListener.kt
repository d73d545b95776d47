/*
 * Declares a single refresh callback with no arguments or result.
 */
package app.callbacks2

interface MatchFragmentListener {
    fun refresh()
}
