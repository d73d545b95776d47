package analytics.identity

import identitystore.FeatureFlags
import android.content.Context
import java.util.concurrent.TimeoutException

/**
 * Provides an [ExperimentRequest] built from the identity held by the identity store.
 */
internal class AnalyticsConfigProvider(
    context: Context,
    private val identityStore: FeatureFlags
) : ConfigProvider {
    private val analyticsClientFactory = DatabaseHolder(context)

    /**
     * Reads the identity once without waiting, so the ids may be empty if the store holds none
     * yet.
     */
    override fun getConfig(): ExperimentRequest {
        val identity = identityStore.getIdentity()
        return analyticsClientFactory.currentUser().copyToBuilder()
            .userId(identity.userId)
            .deviceId(identity.deviceId)
            .userProperties(identity.userProperties)
            .build()
    }

    // Blocks until the identity store reports an identity or the timeout passes.
    @Throws(TimeoutException::class)
    fun getConfigWithTimeout(timeoutMillis: Long): ExperimentRequest {
        // May throw TimeoutException. Only userId, deviceId and userProperties override the copied
        // current-user settings.
        val identity = IdentityFetcher.fetchIdentity(identityStore, timeoutMillis)
        return analyticsClientFactory.currentUser().copyToBuilder()
            .userId(identity.userId)
            .deviceId(identity.deviceId)
            .userProperties(identity.userProperties)
            .build()
    }
}
