/*
 * Loads the signed-in user's profile and the cached transit passes from two repositories, and
 * publishes the results to the UI through LiveData and one-shot SingleLiveEvent fields. Each
 * public method starts a coroutine in viewModelScope, so its work is cancelled when the view model
 * is cleared. Profile fetches fill norraLinLiveData. norraLinStatus carries the pass state read
 * from the profile's location. The verification methods chain repository calls: export then fetch,
 * sync check then fetch, or refresh all then reload passes. Failures raise error, go to the base
 * class's manageGenericServerResponse, or are only logged.
 */
package app.norralin.landing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.ConflictException
import fr.belsavel.belsavel.app.exceptions.IdfmLinkedAccountAndNorraLinNotSameException
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.ride.NorraLinDataSource
import app.ride.UserMeRepository
import norralin.NorraLin
import norralin.NorraLinResource
import app.data.models.UserMeBean
import app.util.Logger
import app.util.SingleLiveEvent
import app.ui.base.BaseViewModel

class NorraLinLandingViewModel(private val norraLinResourcesRepository: NorraLinDataSource,
                                  private val userMeRepository: UserMeRepository) : BaseViewModel() {

    /**
     * Returns whatever list transitPasses holds at read time, so callers see each reassignment
     * made by loadTransitPasses.
     */
    val norraLinList: List<NorraLinResource> get() = transitPasses

    val norraLinLiveData = MutableLiveData<UserMeBean>()

    val norraLinStatus: SingleLiveEvent<NorraLin.NorraLinState> =
            SingleLiveEvent<NorraLin.NorraLinState>()

    /**
     * Set to true on failures in loadNorraLin and on export failures in verifyNorraLin, and never
     * reset to false here.
     */
    val error: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
    val verified: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
    val linkedAccountConflict: SingleLiveEvent<Boolean> =
            SingleLiveEvent<Boolean>()

    /**
     * loadTransitPasses replaces this list rather than mutating it, and the private setter keeps
     * that swap inside this class.
     */
    var transitPasses = ArrayList<NorraLinResource>()
        private set

    /**
     * A Result is either success or failure, so exactly one of the two checks below acts on it.
     */
    fun loadNorraLin(){
        viewModelScope.launch {
            // loading is the base view model's event, so setLoading(false) below turns it off.
            loading.value = true

            setLoading(true)
            val userMeResult = userMeRepository.getCurrentUser()
            setLoading(false)
            if (userMeResult.isSuccess) {
                val userMe = userMeResult.getOrThrow()
                // A profile whose location is null maps to NorraLinState.none, so observers always
                // receive a non-null state.
                norraLinStatus.value = userMe.location?.state ?: NorraLin.NorraLinState.none
                norraLinLiveData.value = userMe
            }

            if (userMeResult.isFailure) {
                error.value = true
                manageGenericServerResponse(userMeResult)
            }
        }
    }

    fun refreshResources(){
        viewModelScope.launch {
            // Both calls run in order within one coroutine, so the cache is read only after
            // syncPasses returns.
            norraLinResourcesRepository.syncPasses()
            loadTransitPasses()
        }
    }

    fun loadTransitPasses(){
        // Assigned synchronously on the caller's thread, before the coroutine starts, so
        // norraLinList reflects the cache as soon as this method returns.
        transitPasses = norraLinResourcesRepository.getCachedPasses()
        viewModelScope.launch {
            try {
                val userMeResult = userMeRepository.fetchProfile(false)
                // On failure getOrThrow rethrows the Result's exception; only a
                // NullPointerException is caught and turned into unauthorized.
                val userMe = userMeResult.getOrThrow()
                norraLinLiveData.value = userMe
            }catch (e: java.lang.NullPointerException){
                unauthorized.value=true
            }

        }
    }

    fun verifyNorraLin(webViewUrl: String, norraLinId: String){
        // The request body carries the pass id and the callback URL and is sent to exportFiles
        // with an empty file array.
        val jsonObject = JSONObject()
        jsonObject.put("transit_pass_uuid", norraLinId)
        jsonObject.put("webview_callback_url", webViewUrl)

        viewModelScope.launch {
            setLoading(true)
            val responseExport = userMeRepository.exportFiles(jsonObject.toString(), emptyArray())
            if (responseExport.isSuccess) {
                val responseUserMe = userMeRepository.fetchProfile(true)
                if (responseUserMe.isSuccess) {
                    val userMe = responseUserMe.getOrThrow()
                    norraLinStatus.value = userMe.location?.state ?: NorraLin.NorraLinState.none
                }
                // Runs whether or not the profile fetch succeeded, so that result is handed to the
                // generic handler either way.
                manageGenericServerResponse(responseUserMe)
            }

            // On export failure, a ConflictException shows the request-failure message, a
            // linked-account mismatch fires linkedAccountConflict, and any other error goes to the
            // generic handler; setLoading(false) is called here only in the first two branches.
            responseExport.exceptionOrNull()?.let {error ->
                this@NorraLinLandingViewModel.error.value = true
                if (error is ConflictException) {
                    setLoading(false)
                    messageResId.value = R.string.request_failure_error
                } else if(error is IdfmLinkedAccountAndNorraLinNotSameException){
                    setLoading(false)
                    linkedAccountConflict.value=true
                }else {
                    manageGenericServerResponse(responseExport)
                }
            }
        }

    }

    fun refreshVerification() {
        viewModelScope.launch {
            setLoading(true)
            val responseIsSynced = userMeRepository.isSynced()
            if (responseIsSynced.isSuccess) {
                val responseUserMe = userMeRepository.fetchProfile(true)
                manageGenericServerResponse(responseUserMe)
                // Set after a successful sync check even if the profile fetch that precedes it
                // failed.
                verified.value = true
            } else {
                manageGenericServerResponse(responseIsSynced)
            }
        }
    }

    fun forceVerification() {
        viewModelScope.launch {
            setLoading(true)
            val response = userMeRepository.refreshAll()
            setLoading(false)
            if (response.isSuccess) {
                loadTransitPasses()
            }

            // A failed refreshAll is only logged and raises no error event for the UI.
            response.exceptionOrNull()?.let { Logger.instance.logError("Tamed", "NorraLinLandingViewModel.debugForceNorraLinVerification",it) }
        }
    }
}
