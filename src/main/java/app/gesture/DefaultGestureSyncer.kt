/*
 * Joins gesture frames and stored screen actions by screen and action key, whichever arrives
 * first. applyGestureData pushes each stored action matching a frame into it, then drops those
 * actions from the store; applyScreenAction updates every matching frame in a list and stores the
 * content only when no frame matched.
 */
package app.gesture

import app.gesture.model.Frame
import app.gesture.model.ScreenActionContent
import screen.actions.ScreenActionStore

class DefaultGestureSyncer(val gestureContentRepository: ScreenActionStore) :
    GestureSyncer {

    override fun applyGestureData(gestureData: Frame) {

        val currentActions = gestureContentRepository.getActions()

        // collect all matchings
        val matchedActions = currentActions.filter {
            gestureData.screenKey == it.screenKey && gestureData.actionKey == it.actionKey
        }

        // iterate matchings
        matchedActions.forEach {
            // Throws if the frame has no screenAction, but only once a match exists.
            gestureData.screenAction!!.updateContent(it.content)
        }

        // Entferne alle gematchten actions auf einmal
        gestureContentRepository.removeActions(matchedActions)
    }

    override fun applyScreenAction(
        screenActionContentCrossPlatform: ScreenActionContent,
        gestureList: MutableList<Frame>
    ) {

        var found = false

        gestureList.forEach {
            if (it.screenKey == screenActionContentCrossPlatform.screenKey && it.actionKey == screenActionContentCrossPlatform.actionKey) {
                it.screenAction!!.updateContent(screenActionContentCrossPlatform.content)

                found = true
            }
        }

        if (!found) {
            gestureContentRepository.addAction(screenActionContentCrossPlatform)
        }
    }
}
