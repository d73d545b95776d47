/*
 * Suspending fetches of sponsor and reward lists; the remote implementation throws errors instead
 * of returning Result.failure.
 */
package app.ride

import app.data.sponsorship.RewardItem
import app.data.sponsorship.SponsorItem
import kotlin.Result
import java.util.ArrayList

interface ListSource {
    suspend fun fetchPrimaryList(): Result<ArrayList<SponsorItem>>
    suspend fun fetchSecondaryList(): Result<ArrayList<RewardItem>>
}
