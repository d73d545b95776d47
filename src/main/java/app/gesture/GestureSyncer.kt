/*
 * Contract for merging gesture frames with screen actions matched by screen and action key.
 */
package app.gesture

import app.gesture.model.Frame
import app.gesture.model.ScreenActionContent

interface GestureSyncer {
    fun applyGestureData(gestureData: Frame)

    fun applyScreenAction(
        screenActionContentCrossPlatform: ScreenActionContent,
        gestureList: MutableList<Frame>
    )
}
