package app.ride

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import app.api.ApiClient
import app.api.createPromoCode
import app.api.getPromoCodes

/**
 * Both calls pass the API Result through unchanged on the dispatcher. createPromoCode sends the
 * bundle to the API call of that name.
 */
class PromoCodeRepository(
    private val apiManager: ApiClient,
) : PromoCodeRepositoryApi {

    override suspend fun createPromoCode(bundle: Bundle) = withContext(Dispatchers.IO) {
        val result = createPromoCode(apiManager, bundle)
        return@withContext result
    }

    override suspend fun getPromoCodes() = withContext(Dispatchers.IO) {
        val result = getPromoCodes(apiManager)
        return@withContext result
    }

}
