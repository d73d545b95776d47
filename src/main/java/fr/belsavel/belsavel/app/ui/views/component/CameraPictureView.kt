package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import fr.belsavel.belsavel.app.ui.screens.BaseCameraFragment

/**
 * A field whose picture comes from a camera screen: the screen that hosts it is set with
 * setParent, and the picture it takes or picks comes back through setPictureUri.
 */
abstract class CameraPictureView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    abstract fun setParent(fragment: BaseCameraFragment)

    abstract fun setPictureUri(uri: Uri)
}
