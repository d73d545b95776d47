package app.transition

import android.view.View

/**
 * A fun interface, so a lambda can stand in for an implementation.
 */
fun interface ViewHierarchyPredicate {
    /**
     * Check if [childView] is a descendant of [parentView]
     */
    fun isDescendantOf(
        parentView: View,
        childView: View
    ): Boolean
}
