/*
 * Declares the registry contract: effects are registered, unregistered, activated for occlusion,
 * looked up per screen and cleared.
 */
package app.occlusion2

import effect.Effect
import effect.OcclusionBoundary

interface OcclusionRegistry {
    fun register(effect: Effect?)
    fun unregister(effect: Effect?)
    fun registerOcclusion(effect: Effect?)

    fun getHandlerFor(screen: String?): Effect?
    fun getOcclusionFor(screen: String?): OcclusionBoundary?
    fun isScreenOccluded(screen: String?): Boolean
    fun clear()
}
