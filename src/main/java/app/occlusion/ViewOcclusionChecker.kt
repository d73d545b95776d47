/*
 * Answers whether a view is one of the stored items' views or lies anywhere beneath one. It
 * resolves each item's view reference and walks that view's children depth first. setOccludeViews
 * replaces the list that isOccluded reads, and with an empty list no view counts as occluded.
 */
package app.occlusion

import android.view.View
import android.view.ViewGroup
import app.views.Item

internal class ViewOcclusionChecker : OcclusionChecker {

    private var occludeViews:List<Item> = listOf()

    // True when the view is one of the occlude views or lies somewhere inside one of them
    override fun isOccluded(view:View):Boolean {
        // An item whose reference is cleared adds null here, and null never equals the passed
        // view.
        val occludeViewsRef = mutableListOf<View?>()

        occludeViews.forEach {
            occludeViewsRef.add(it.viewReference()?.get())
        }

        if(occludeViewsRef.contains(view))
            return true

        // This list is shared across items and never cleared, so it keeps growing. A match still
        // returns on the first item whose subtree holds the view.
        val childrenViews = mutableListOf<View>()
        occludeViews.forEach { Item ->
            collectChildViews(Item.viewReference().get(),childrenViews)
            if(childrenViews.contains(view))
                return true
        }

        return false
    }

    override fun setOccludeViews(occludeViews:List<Item>) {
        this.occludeViews = occludeViews
    }

    companion object {

        /**
         * Adds every descendant of v depth first, but not v itself. A null or non-ViewGroup v adds
         * nothing.
         */
        private fun collectChildViews(v: View?, allV: MutableList<View>) {
            if (v is ViewGroup) {
                val vv = v
                for (i in 0 until vv.childCount) {
                    val child = vv.getChildAt(i)
                    allV.add(child)
                    collectChildViews(child,allV)
                }
            }
        }
    }
}
