package app.analytics

import android.os.Bundle

/**
 * Collects string event parameters in a [Bundle].
 */
class ParamBundle {

    val bundle = Bundle()

    /**
     * A later put with the same key replaces the earlier value.
     */
    fun putString(key: String, value: String) {
        bundle.putString(key, value)
    }

}
