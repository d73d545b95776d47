/*
 * Keeps screen action content in an in-memory list, and getActions returns that same list, so
 * changes a caller makes to it alter the store.
 */
package screen.actions

import content.ScreenActionContent

class ScreenActionStoreImpl: ScreenActionStore {

    private val actions = ArrayList<ScreenActionContent>()

    override fun addAction(screenActionContentCrossPlatform: ScreenActionContent) {
        actions.add(screenActionContentCrossPlatform)
    }

    override fun removeActions(toRemovescreenActionContentCrossPlatformList: ArrayList<ScreenActionContent>) {
        // removeAll drops every stored element equal to any item in the argument, duplicates
        // included.
        actions.removeAll(toRemovescreenActionContentCrossPlatformList)
    }

    override fun getActions(): ArrayList<ScreenActionContent> {
        return actions
    }

}
