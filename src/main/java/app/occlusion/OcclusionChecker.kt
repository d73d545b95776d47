/*
 * A contract to hand over a list of items and then ask whether a given view counts as occluded by
 * them.
 */
package app.occlusion

import android.view.View
import app.views.Item

interface OcclusionChecker {
    fun isOccluded(view:View):Boolean
    fun setOccludeViews(occludeViews:List<Item>)
}
