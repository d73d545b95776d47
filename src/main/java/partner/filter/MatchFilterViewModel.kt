/*
 * Backs the match filter screen. refreshMatches loads the profile into currentUser,
 * buildFilterChanges diffs the chosen filters against it into JSON, and saveFilterValues writes
 * them to the profile, then reloads applicants. Until refreshMatches has set currentUser,
 * buildFilterChanges reports every filter as changed.
 */
package partner.filter

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.data.models.UserMeBean
import app.ride.ApplicantService
import app.ride.LocalStorage
import app.ride.SyncService
import app.ui.base.BaseViewModel

import kotlinx.coroutines.launch

import org.json.JSONObject

class MatchFilterViewModel(
    private val userMeRepository: LocalStorage,
    private val favoriteRepository: SyncService,
    private val matchRepository: ApplicantService
) : BaseViewModel() {

    /**
     * Set by refreshMatches and read by buildFilterChanges as the baseline for comparison.
     */
    val currentUser = MutableLiveData<UserMeBean>()

    /**
     * Set to true when the favorites list is empty; nothing here sets it back to false.
     */
    val emptyLiveData = MutableLiveData<Boolean>()

    fun saveFilterValues(filterValues: FilterValues) {
        val bundle = Bundle().apply {
            putString("pref_same_gender", filterValues.sameGenderOnly.toString())
            putString("pref_favorites_users_only", filterValues.favoriteOnly.toString())
            putString("pref_with_public_transport", filterValues.publicTransport.toString())
            // Levels are stored as ordinal strings, so reordering the enum constants changes what
            // a saved value means.
            putString("pref_walk_level", filterValues.walkLevel.ordinal.toString())
            putString("pref_detour_level", filterValues.detourLevel.ordinal.toString())
        }

        viewModelScope.launch {
            setLoading(true)
            val result = userMeRepository.updateUserFromBundle(bundle)
            // Applicants are cleared and reloaded only after the profile update succeeds; on
            // failure the error goes to handleError instead.
            if (result.isSuccess) {
                matchRepository.clearApplicants()
                matchRepository.loadApplicants()
                setLoading(false)
                dataLoaded.value = true
            }
            result.exceptionOrNull()?.let { handleError(it) }
        }
    }


    fun refreshMatches() {
        viewModelScope.launch {
            try {
                currentUser.value = userMeRepository.fetchProfile(false).getOrThrow()
                if (favoriteRepository.getFavorites().isEmpty()) {
                    emptyLiveData.value = true
                }
            } catch (npe: NullPointerException) {
                unauthorized.value = true
            }
        }
    }

    fun buildFilterChanges(filterValues: FilterValues): JSONObject {
        val filterChanges = JSONObject()

        // A null currentUser adds every key; otherwise a key is added only where its compared
        // profile flag differs, e.g. emailVerified false with sameGenderOnly true adds
        // only_same_gender=true.
        if (currentUser.value == null || currentUser.value?.emailVerified != filterValues.sameGenderOnly) {
            filterChanges.put("only_same_gender", filterValues.sameGenderOnly)
        }

        if (currentUser.value == null || currentUser.value?.premium != filterValues.favoriteOnly) {
            filterChanges.put("only_favorites_users", filterValues.favoriteOnly)
        }

        if (currentUser.value == null || currentUser.value?.identityVerified != filterValues.publicTransport) {
            filterChanges.put("public_transport", filterValues.publicTransport)
        }

        if (currentUser.value?.walkLevel != filterValues.walkLevel) {
            // Written with toString, unlike the ordinal that saveFilterValues stores.
            filterChanges.put("walk_level", filterValues.walkLevel.toString())
        }

        if (currentUser.value?.detourLevel != filterValues.detourLevel) {
            filterChanges.put("detour_level", filterValues.detourLevel.toString())
        }

        return filterChanges
    }
}
