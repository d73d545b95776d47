/*
 * Returns the identity held by a FeatureFlags store, blocking up to timeoutMillis when the store
 * has neither a device id nor a user id yet. A listener feeds a ResultHolder that the wait reads
 * from. The listener is removed before returning and before the timeout is rethrown.
 */
package analytics.identity

import identitystore.FeatureFlags
import identitystore.Identity
import java.util.concurrent.TimeoutException
import results.ResultHolder
import results.Outcome

object IdentityFetcher {
    @Throws(TimeoutException::class)
    fun fetchIdentity(
        identityStore: FeatureFlags,
        timeoutMillis: Long
    ): Identity {
        return fetchIdentityBlocking(identityStore, timeoutMillis)
    }

    @Throws(TimeoutException::class)
    private fun fetchIdentityBlocking(
        identityStore: FeatureFlags,
        timeoutMillis: Long
    ): Identity {
        var identity: Identity
        val deferredIdentity = ResultHolder<Identity>()
        val observer: (Identity) -> Unit = { id ->
            deferredIdentity.complete(Outcome.Success(id))
        }
        // The listener is added before the current identity is read, so an identity reported
        // between the read and the wait still completes deferredIdentity and is not missed.
        identityStore.addIdentityListener(observer)

        // Check for an identity the store already holds.
        identity = identityStore.getIdentity()
        // If the identity is empty, wait for the store to report one.
        if (isEmptyIdentity(identity)) {
            when (val outcome = deferredIdentity.await(timeoutMillis)) {
                is Outcome.Success -> {
                    identity = outcome.value
                }

                is Outcome.Failure -> {
                    // Only a timeout is rethrown, as a new TimeoutException with its own message.
                    // Any other failure falls back to a default-constructed Identity.
                    if (outcome.error is TimeoutException) {
                        identityStore.removeIdentityListener(observer)
                        throw TimeoutException(
                            "Timed out waiting for Amplitude Analytics SDK to " +
                                "initialize. You should ensure that the analytics SDK is initialized " +
                                "prior to calling fetch()."
                        )
                    } else {
                        identity = Identity()
                    }
                }
            }
        }
        identityStore.removeIdentityListener(observer)
        return identity
    }

    private fun isEmptyIdentity(identity: Identity): Boolean {
        // Empty means both ids are null or blank. For example, deviceId "abc" with a null userId
        // is not empty, so no wait happens.
        return identity.deviceId.isNullOrBlank() && identity.userId.isNullOrBlank()
    }
}
