package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import fr.belsavel.belsavel.app.ui.screens.BaseCameraFragment

/**
 * A field whose picture comes from a camera screen: the screen that hosts it is set with
 * setParent, and the picture it takes or picks comes back through setPictureUri. Like a Hilt view,
 * it is injected from its activity's view component once built.
 */
abstract class CameraPictureView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    GeneratedComponentManagerHolder {

    private var componentManager: ViewComponentManager? = null

    init {
        if (!isInEditMode && this is BelsavelFormProfilePicture) {
            (generatedComponent() as BelsavelFormProfilePictureInjectable).inject(this)
        }
    }

    override fun componentManager(): ViewComponentManager =
        componentManager ?: ViewComponentManager(this, false).also { componentManager = it }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    abstract fun setParent(fragment: BaseCameraFragment)

    abstract fun setPictureUri(uri: Uri)
}
