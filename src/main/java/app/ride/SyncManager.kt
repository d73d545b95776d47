/*
 * Builds favorite and timeline lists from local DAOs and keeps the stored favorites in step with
 * the API. getFavorites and getTimeline read the database on the calling thread. getFavoriteUsers
 * and removeFavoriteUser switch to the IO dispatcher, call the API and then update FavoriteDao. A
 * fetched favorite list passes through saveNewItems, which may replace the stored favorites, set
 * the unseen flag, post a refresh event and sync the new users.
 */
package app.ride

import app.api.FavoriteUsersApi
import app.api.ApiClient
import app.api.getFavoriteUsers
import app.api.removeFavoriteUser
import app.bean.FlaggedParcelItem
import app.bean.SimpleInfoBean
import app.config.AppSettings
import app.data.models.TransactionBean
import app.database.DatabaseManager
import app.database.FavoriteDao
import app.database.MatchTableDao
import app.database.RideTable
import app.database.UserPublicDao
import app.model.DayBean
import app.model.RideWrapper
import app.model2.MatchBean
import app.model4.UsersRefreshEvent
import app.adapter.DisplayableItem
import app.util.InstanceHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

class SyncManager(
    private val apiManager: ApiClient,
    private val dbManager: DatabaseManager,
    private val settingsStore: AppSettings,
    private val userPublicRepository: UserPublicRepository
) : SyncService {

    /**
     * Pairs each stored favorite with the match count that MatchTableDao reports for its id2,
     * keeping the order in which the DAO returns favorites.
     */
    override fun getFavorites(): ArrayList<Pair<TransactionBean, Int>> {
        val result = ArrayList<Pair<TransactionBean, Int>>()
        val favorites = FavoriteDao.instance.getFavorites(dbManager)
        
        for (fav in favorites) {
            val matchCount = MatchTableDao.instance.countMatchesForUserNextDays(dbManager, fav.id2)
            result.add(Pair(fav, matchCount))
        }
        return result
    }
    
    override fun getTimeline(userId: String): ArrayList<DisplayableItem> {
        val timeline = ArrayList<DisplayableItem>()
        
        val userPublic = UserPublicDao.instance.getUserPublic(dbManager, userId)
        if (userPublic != null) {
            timeline.add(userPublic)
        }
        
        val calendar = Calendar.getInstance()
        val days = 7
        
        // Starting from the current date, the seven iterations cover today through six days ahead.
        // Each day adds a DayBean, then either one SimpleInfoBean if there are no rides, or, for
        // each ride, a RideWrapper or that ride's sorted matches.
        for (i in 0 until days) {
            val date = calendar.time
            timeline.add(DayBean(date))
            
            val rides = RideTable.instance.getRidesByDate(dbManager, calendar.time)
            
            if (rides.isEmpty()) {
                timeline.add(SimpleInfoBean())
            } else {
                for (ride in rides) {
                    val matches = MatchTableDao.instance.getMatchesForRideAndUser(dbManager, ride, userId)
                    
                    if (matches.isEmpty()) {
                        timeline.add(RideWrapper(ride))
                    } else {
                        val sortedMatches = matches.sortedWith(StringValueComparator())
                        timeline.addAll(sortedMatches)
                    }
                }
            }
            
            calendar.add(Calendar.DATE, 1)
        }
        
        // The trailing FlaggedParcelItem(false) is appended even when every day was empty.
        timeline.add(FlaggedParcelItem(false))
        
        return timeline
    }

    /**
     * API failures pass through unchanged; a success becomes true only when saveNewItems finds an
     * id that is not stored locally.
     */
    override suspend fun getFavoriteUsers() = withContext(Dispatchers.IO) {
        FavoriteUsersApi.getFavoriteUsers(apiManager)
            .map { data ->
                saveNewItems(data)
            }
    }

    override suspend fun removeFavoriteUser(userId: String) = withContext(Dispatchers.IO) {
        val result = FavoriteUsersApi.removeFavoriteUser(apiManager, userId)
        // The local favorite is deleted only when the call succeeds with a non-null value; the API
        // result is returned as is in every case.
        result.getOrNull()?.let {
             if (result.isSuccess) {
                 FavoriteDao.instance.deleteFavorite2(dbManager, userId)
             }
        }
        result
    }
    
    private suspend fun saveNewItems(newItemIds: ArrayList<String>): Boolean {
        val localItems = FavoriteDao.instance.getFavorites(dbManager)
        val localIds = localItems.map { it.id2 }
        // Only ids missing locally count as new. With local a,b,c, fetching a,b gives false and
        // leaves storage untouched, while fetching a,d gives true and replaces the stored set with
        // a,d. An empty fetch always gives false.
        val hasNew = !localIds.containsAll(newItemIds)
        
        if (hasNew) {
            settingsStore.setHasUnseenFavorite(true)
            
            val dao = FavoriteDao.instance
            dao.deleteAllFavorites2(dbManager)
            dao.insertFavorites(dbManager, newItemIds)
            
            InstanceHolder.instance.post(UsersRefreshEvent())
            
            if (newItemIds.isNotEmpty()) {
                userPublicRepository.syncUsers(newItemIds)
            }
        }
        return hasNew
    }
    
   // Orders matches by the text of matchWith, descending.
   class StringValueComparator : Comparator<MatchBean> {
        override fun compare(o1: MatchBean, o2: MatchBean): Int {
            return compareValues(o2.matchWith.toString(), o1.matchWith.toString())
        }
    }
}
