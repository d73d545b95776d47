/*
 * Implements ReviewRepo by calling RatingApi through an ApiClient and keeping the local database
 * in step. Each submit method looks up the match named in the bundle, sends the request, and
 * removes that match locally only after the call goes through. The rating methods also store the
 * rating and comment on the user.
 */
package app.ride

import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import app.api.RatingApi
import app.api.ApiClient
import app.api.getRatings
import app.api.postRating
import app.api.putRating
import app.api.skipRating
import app.database.DatabaseManager
import app.database.MatchTableDao
import app.database.UserPublicDao
import app.model.ItemCollection
import fr.belsavel.belsavel.app.exceptions.ConflictException
import kotlinx.coroutines.withContext

class ReviewRepository(private val apiManager: ApiClient,private val dbManager: DatabaseManager) : ReviewRepo {

    companion object {}

    override suspend fun submitMatchReview(bundle: Bundle): Result<Boolean> {
        // Reads "match_uuid", where the rating methods read "match". This lookup runs before the
        // switch to Dispatchers.IO, so it runs on the caller's dispatcher.
        val match = MatchTableDao.getMatchById(dbManager,bundle.getString("match_uuid")).let { if (it.size > 0) it[0] else null }
        return withContext(Dispatchers.IO){
            RatingApi.skipRating(apiManager,bundle).also {
                //delete match
                if(it.isSuccess){ MatchTableDao.deleteMatch(dbManager, match?.id) }
            }
        }
    }

    override suspend fun submitMatchRating(userId:String,bundle: Bundle): Result<Boolean> {
        return withContext(Dispatchers.IO){
            // The match is read before the request, so its id is still at hand for deletion
            // afterwards. Only the first row is used, and match stays null when none is found.
            val match = MatchTableDao.getMatchById(dbManager,bundle.getString("match")).let { if (it.size > 0) it[0] else null }
           RatingApi.putRating(apiManager,userId,bundle).also {
               if(it.isSuccess){
                    // The rating is stored and the match deleted only when putRating succeeds; any
                    // failure leaves the database untouched.
                    UserPublicDao.updateUserRating(dbManager,userId,bundle.getString("rating")?.toInt(),bundle.getString("comment"))
                   //delete match
                   MatchTableDao.deleteMatch(dbManager, match?.id,)
                }
           }
        }
    }

    override suspend fun submitRatingOrConflict(userId:String,bundle: Bundle): Result<Boolean> {
        return withContext(Dispatchers.IO){
            val match = MatchTableDao.getMatchById(dbManager,bundle.getString("match")).let { if (it.size > 0) it[0] else null }
            RatingApi.postRating(apiClient = apiManager, request = bundle,userUuid = userId).also {
                when{
                    it.isSuccess ->{
                        //delete match
                        UserPublicDao.updateUserRating(dbManager, userId,bundle.getString("rating")?.toInt(),bundle.getString("comment"))
                        MatchTableDao.deleteMatch(dbManager, match?.id,)
                    }
                    // A ConflictException gets the same local update as a success, yet the failed
                    // Result is still returned, so callers see the conflict while the match is
                    // already gone.
                    it.exceptionOrNull() is ConflictException -> {
                        UserPublicDao.updateUserRating(dbManager, userId,bundle.getString("rating")?.toInt(),bundle.getString("comment"))
                        MatchTableDao.deleteMatch(dbManager, match?.id,)
                    }
                }
            }
        }
    }

    //if the page is -987 it's the last page
    override suspend fun fetchReviewPage(bundle: Bundle): Result<ItemCollection?> {
        // getInt gives 0 when "page" is missing.
        val page = bundle.getInt("page")
        val userUUid = bundle.getString("user_uuid")
        if(page == -987) return Result.success(null)
        return withContext(Dispatchers.IO){
            val args= Bundle()//query for the requested page
            args.putString("user_uuid",userUUid)
            // Page size is fixed at ten, and all query values are sent as strings.
            args.putString("page_size", "10")
            args.putString("page", page.toString())
            RatingApi.getRatings(apiClient = apiManager,args)
        }
    }



}
