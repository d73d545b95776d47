/*
 * Turns the outcome of server calls into one-shot events that a screen observes: loading, data
 * loaded, unauthorized, finish requested, a message resource id, or an unnamed error to display.
 * manageGenericServerResponse is the single path for this. handleFailure and both handleError
 * overloads route into it, and the Throwable overload first wraps the error in a failed Result.
 */
package app.ui.base

import androidx.lifecycle.ViewModel
import app.util.SingleLiveEvent
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.MaintenanceException
import fr.belsavel.belsavel.app.exceptions.NoInternetConnectionException
import fr.belsavel.belsavel.app.exceptions.PoorNetworkException
import fr.belsavel.belsavel.app.exceptions.UnauthorizedException
import fr.belsavel.belsavel.app.exceptions.UnnamedException
import kotlin.Result

open class BaseViewModel : ViewModel() {

    val messageResId: SingleLiveEvent<Int> = SingleLiveEvent()

    val loading: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val dataLoaded: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val unauthorized: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val finishRequested: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val unexpectedError: SingleLiveEvent<UnnamedException> = SingleLiveEvent()

    /**
     * Unless speculative is set, loading is cleared before any outcome event is posted. A
     * successful result sets dataLoaded and posts no error event. A failure never sets dataLoaded.
     */
    fun manageGenericServerResponse(result: Result<*>, speculative: Boolean = false) {
        if (!speculative) setLoading(false)

        if (result.isSuccess) {
            dataLoaded.value = true
        }

        // Branches are tested top to bottom, so an exception matching several types is handled by
        // the first. Unauthorized posts no message. Any type not listed gets the generic message.
        result.exceptionOrNull()?.let { error ->
            when (error) {
                is UnauthorizedException -> unauthorized.value = true
                is NoInternetConnectionException -> messageResId.value = R.string.error_no_internet_connection
                is PoorNetworkException -> messageResId.value = R.string.error_net_poor
                is MaintenanceException -> messageResId.value = R.string.error_there_is_a_maintenance
                is UnnamedException -> unexpectedError.value = error
                else -> messageResId.value = R.string.error_generic
            }
        }
    }

    // The view models report a failed call under these names too.
    fun handleFailure(result: Result<*>) = manageGenericServerResponse(result)

    fun handleError(result: Result<*>) = manageGenericServerResponse(result)

    fun handleError(error: Throwable) = manageGenericServerResponse(Result.failure<Any>(error))

    fun showMessage(messageResId: Int) {
        this.messageResId.value = messageResId
    }

    fun setLoading(loading: Boolean) {
        // Posts only on a change, so repeated setLoading(true) calls do not re-notify observers.
        // The first call always posts, because the initial value is null.
        if (this.loading.value!=loading) this.loading.value = loading
    }

    /**
     * The generic message is posted before the finish request, so its observer runs first.
     */
    fun notifyGenericFailure() {
        messageResId.value = R.string.error_generic
        finishRequested.value = true
    }
}
