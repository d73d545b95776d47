/*
 * Contract for listing screen action content, adding one item at a time and removing items in
 * bulk.
 */
package screen.actions

import content.ScreenActionContent

interface ScreenActionStore {
    fun getActions(): ArrayList<ScreenActionContent>
    fun addAction(screenActionContent: ScreenActionContent)
    fun removeActions(toRemovescreenActionContentCrossPlatformList: ArrayList<ScreenActionContent>)
}
