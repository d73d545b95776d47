/*
 * Receives a non-null Contract through its one method, onResult.
 */
package app.callbacks

import app.model.Contract

interface ResultCallback {
    fun onResult(contract: Contract)
}
