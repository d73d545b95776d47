/*
 * Suspend operations that send match ratings or fetch a page of ratings, each taking its input in
 * a Bundle and answering with a Result.
 */
package app.ride

import android.os.Bundle
import app.model.ItemCollection

open  interface ReviewRepo {

    suspend fun submitMatchReview(bundle: Bundle): Result<Boolean>

    suspend fun submitMatchRating(userId:String,bundle: Bundle): Result<Boolean>

    suspend fun submitRatingOrConflict(userId:String,bundle: Bundle): Result<Boolean>


    suspend fun fetchReviewPage(bundle: Bundle): Result<ItemCollection?>


}
