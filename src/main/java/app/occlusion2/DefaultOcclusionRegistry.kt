/*
 * Keeps two layers of occlusion effects keyed by screen. The registered layer is built by register
 * and unregister. The active layer is built by registerOcclusion and emptied by clear. Effects are
 * routed by their exact runtime class (ColorEffect, BlurEffect, OcclusionBoundary), by isGlobal
 * and by their screens list, so a subclass instance is not treated as its parent type. For a
 * global effect with a screens list, the lookups treat those screens as exempt rather than
 * covered. getOcclusionFor resolves boundaries and getHandlerFor resolves the other effects, and
 * each checks active entries before registered ones.
 */
package app.occlusion2

import effect.BlurEffect
import effect.ColorEffect
import effect.Effect
import effect.OcclusionBoundary

// Stores occlusion objects by screen id
class DefaultOcclusionRegistry : OcclusionRegistry {
    /**
     * Registered effect with no screens that is not exactly an OcclusionBoundary; it makes every
     * non-null screen count as occluded.
     */
    @JvmField
    var defaultHandler: Effect? = null
    /**
     * Registered global ColorEffect whose screens list names the screens it skips. Lookups
     * dereference that list, and register only sets this field when the list is present.
     */
    @JvmField
    var panelHandler: ColorEffect? = null
    /**
     * Same role as panelHandler, for a global BlurEffect.
     */
    @JvmField
    var dialogHandler: BlurEffect? = null
    /**
     * Same role for a global OcclusionBoundary; only getOcclusionFor reads it.
     */
    @JvmField
    var boundaryHandler: OcclusionBoundary? = null

    /**
     * Registered non-global BlurEffect or ColorEffect for each screen; a later registration for
     * the same screen replaces the earlier one.
     */
    @JvmField
    val handlersByScreen: MutableMap<String, Effect> = HashMap()

    /**
     * Registered OcclusionBoundary with no screens; it applies to every screen unless an active
     * boundary is found first.
     */
    @JvmField
    var globalBoundary: OcclusionBoundary? = null
    @JvmField
    val boundariesByScreen: MutableMap<String, OcclusionBoundary> = HashMap()

    /**
     * Active non-global ColorEffect and BlurEffect for each screen, filled only by
     * registerOcclusion and consulted before any registered handler.
     */
    @JvmField
    val panelsByScreen: MutableMap<String, ColorEffect> = HashMap()
    @JvmField
    val dialogsByScreen: MutableMap<String, BlurEffect> = HashMap()

    /**
     * Active boundary, set by registerOcclusion for a global boundary (its screens become
     * exemptions in occludedScreens) or for a boundary with no screens.
     */
    @JvmField
    var occlusionBoundary: OcclusionBoundary? = null
    @JvmField
    val occlusionBoundariesByScreen: MutableMap<String, OcclusionBoundary> = HashMap()
    /**
     * Keys are the screens exempt from globalOcclusion; the stored values are never read.
     */
    @JvmField
    val occludedByScreen: MutableMap<String, Effect> = HashMap()

    /**
     * Exemptions for occlusionBoundary. Each global boundary appends to this list and only clear
     * empties it, so exemptions from earlier boundaries carry over.
     */
    @JvmField
    val occludedScreens: MutableList<String> = ArrayList<String>()
    @JvmField
    var globalOcclusion: Effect? = null
    /**
     * Null is ignored. An effect with screens whose exact class matches no branch below is
     * dropped, but any effect without screens is kept.
     */
    override fun register(occlusion: Effect?) {
        if (occlusion == null) return
        if (occlusion.screens != null) {
            if (occlusion.isGlobal) {
                when (occlusion.javaClass) {
                    ColorEffect::class.java -> {
                        panelHandler = occlusion as ColorEffect
                    }

                    BlurEffect::class.java -> {
                        dialogHandler = occlusion as BlurEffect
                    }

                    OcclusionBoundary::class.java -> {
                        boundaryHandler = occlusion as OcclusionBoundary
                    }
                }
            } else {
                // Example: a non-global BlurEffect with screens [a, b] is stored under both a and
                // b.
                for (screen in occlusion.screens!!) {
                    when (occlusion.javaClass) {
                        BlurEffect::class.java, ColorEffect::class.java -> {
                            handlersByScreen[screen] = occlusion
                        }

                        OcclusionBoundary::class.java -> {
                            val boundary = occlusion as OcclusionBoundary
                            boundariesByScreen[screen] = boundary
                        }
                    }
                }
            }
        } else {
            if (occlusion.javaClass == OcclusionBoundary::class.java) {
                val boundary = occlusion as OcclusionBoundary
                globalBoundary = boundary
            } else {
                defaultHandler = occlusion
            }
        }
    }

    /**
     * Example: with only a global boundary exempting [home] registered, "cart" gets that boundary,
     * and "home" gets null unless boundariesByScreen holds it.
     */
    override fun getOcclusionFor(screen: String?): OcclusionBoundary? {
        if (screen == null) return null
        if (occlusionBoundary != null) {
            if (!occludedScreens.contains(screen)) {
                return occlusionBoundary
            }
        }
        if (occlusionBoundariesByScreen.containsKey(screen)) {
            return occlusionBoundariesByScreen[screen]
        }
        // Because this check comes before boundaryHandler and boundariesByScreen, a registered
        // boundary with no screens hides both for every screen.
        if (globalBoundary != null) {
            return globalBoundary
        }
        if (boundaryHandler != null) {
            if (!boundaryHandler!!.screens!!.contains(screen)) {
                return boundaryHandler
            }
        }
        if (boundariesByScreen.containsKey(screen)) {
            return boundariesByScreen[screen]
        }
        return null
    }

    /**
     * The isScreenOccluded gate tests the same sources that are checked below, so once past it a
     * non-null effect is returned; the rest of the method only picks one by priority.
     */
    override fun getHandlerFor(screen: String?): Effect? {
        if (screen == null) return null
        if (!isScreenOccluded(screen)) return null
        if (panelsByScreen.containsKey(screen)) {
            return panelsByScreen[screen]
        }
        if (dialogsByScreen.containsKey(screen)) {
            return dialogsByScreen[screen]
        }
        if (globalOcclusion != null) {
            if (!occludedByScreen.containsKey(screen)) {
                return globalOcclusion
            }
        }
        if (handlersByScreen.containsKey(screen)) {
            return handlersByScreen[screen]
        }
        // Because this returns before the global handlers are checked, a registered effect with no
        // screens hides panelHandler and dialogHandler everywhere.
        if (defaultHandler != null) {
            return defaultHandler
        }
        if (panelHandler != null) {
            if (!panelHandler!!.screens!!.contains(screen)) {
                return panelHandler
            }
        }
        if (dialogHandler != null) {
            if (!dialogHandler!!.screens!!.contains(screen)) {
                return dialogHandler
            }
        }
        return null
    }

    /**
     * Resets only what registerOcclusion stored; entries from register stay until unregister.
     */
    override fun clear() {
        occludedScreens.clear()
        occlusionBoundary = null
        occludedByScreen.clear()
        globalOcclusion = null
        occlusionBoundariesByScreen.clear()
        dialogsByScreen.clear()
        panelsByScreen.clear()
    }

    /**
     * Follows register's routing, but clears the slot or screen key without comparing it with the
     * stored effect, so unregistering any global ColorEffect drops whichever one is held.
     */
    override fun unregister(occlusion: Effect?) {
        if (occlusion == null) return
        if (occlusion.screens != null) {
            if (occlusion.isGlobal) {
                when (occlusion.javaClass) {
                    ColorEffect::class.java -> {
                        panelHandler = null
                    }

                    BlurEffect::class.java -> {
                        dialogHandler = null
                    }

                    OcclusionBoundary::class.java -> {
                        boundaryHandler = null
                    }
                }
            } else {
                for (screen in occlusion.screens!!) {
                    when (occlusion.javaClass) {
                        BlurEffect::class.java, ColorEffect::class.java -> {
                            handlersByScreen.remove(screen)
                        }

                        OcclusionBoundary::class.java -> {
                            boundariesByScreen.remove(screen)
                        }
                    }
                }
            }
        } else {
            if (occlusion.javaClass == OcclusionBoundary::class.java) {
                globalBoundary = null
            } else {
                defaultHandler = null
            }
        }
    }

    /* records currently active occlusions; they are dropped again by clear() */
    override fun registerOcclusion(occlusion: Effect?) {
        if (occlusion == null) return
        // A global effect must have a non-null screens list here, or the dereferences below throw.
        // Unlike register, isGlobal is tested before screens.
        if (occlusion.isGlobal) {
            if (occlusion.javaClass == OcclusionBoundary::class.java) {
                // Screens are added rather than replaced, so exemptions build up across calls
                // until clear.
                occludedScreens.addAll(occlusion.screens!!)
                occlusionBoundary = occlusion as OcclusionBoundary
                return
            }
            // Each listed screen becomes exempt, and the effect replaces any earlier
            // globalOcclusion while older exemptions remain.
            for (screen in occlusion.screens!!) {
                occludedByScreen[screen] = occlusion
            }
            globalOcclusion = occlusion
        } else if (occlusion.screens != null) {
            // Unlike register, a ColorEffect goes to panelsByScreen and a BlurEffect to
            // dialogsByScreen, and getHandlerFor checks both first.
            for (screen in occlusion.screens!!) {
                if (occlusion.javaClass == ColorEffect::class.java) {
                    val panel = occlusion as ColorEffect
                    panelsByScreen[screen] = panel
                } else if (occlusion.javaClass == BlurEffect::class.java) {
                    val dialog = occlusion as BlurEffect
                    dialogsByScreen[screen] = dialog
                } else if (occlusion.javaClass == OcclusionBoundary::class.java) {
                    val boundary = occlusion as OcclusionBoundary
                    occlusionBoundariesByScreen[screen] = boundary
                }
            }
        } else {
            // With no screens, a boundary becomes the active boundary with no exemptions, and any
            // other effect becomes the active global one.
            if (occlusion.javaClass == OcclusionBoundary::class.java) {
                occlusionBoundary = occlusion as OcclusionBoundary
                return
            }
            globalOcclusion = occlusion
        }
    }


    /**
     * True when any non-boundary effect, active or registered, applies to the screen; boundaries
     * are never consulted. Example: with only a global ColorEffect exempting [home] registered,
     * "home" is false and "cart" is true.
     */
    override fun isScreenOccluded(screen: String?): Boolean {
        if (screen == null) return false
        if (defaultHandler != null) return true
        if (panelHandler != null) {
            if (!panelHandler!!.screens!!.contains(screen)) {
                return true
            }
        }
        if (dialogHandler != null) {
            if (!dialogHandler!!.screens!!.contains(screen)) {
                return true
            }
        }
        if (handlersByScreen.containsKey(screen)) return true
        if (globalOcclusion != null) {
            if (!occludedByScreen.containsKey(screen)) {
                return true
            }
        }
        if (panelsByScreen.containsKey(screen)) return true
        if (dialogsByScreen.containsKey(screen)) return true
        return false
    }
}
