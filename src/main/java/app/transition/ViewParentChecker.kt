/*
 * Walks the child's parent chain upward until null and reports whether parentView appears in it.
 */
package app.transition

import android.view.View

class ViewParentChecker : ViewHierarchyPredicate {
    override fun isDescendantOf(
        parentView: View,
        childView: View
    ): Boolean =
        generateSequence(childView.parent) { parent -> parent.parent }
            .find { it == parentView } != null
}
