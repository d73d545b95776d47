/*
 * Stores a SavedStateRegistryOwner in a view tag and looks it up from a view through its parent
 * views.
 */
package savedstate

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Returns the nearest tagged owner, checking this view first. The search stops when a parent is
 * not a View.
 */
fun View.findSavedStateOwner(): SavedStateRegistryOwner? = generateSequence(this) { view ->
    view.parent as? View
}.mapNotNull { view ->
    view.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
}.firstOrNull()
fun View.setSavedStateOwner(owner: SavedStateRegistryOwner) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
