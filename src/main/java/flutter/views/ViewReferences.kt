/*
 * Holds two lists of weak references, one to FlutterView objects and one to FlutterSurfaceView
 * objects. Each reference's get() may return null once its view has been collected.
 */
package flutter.views

import io.flutter.embedding.android.FlutterSurfaceView
import io.flutter.view.FlutterView
import java.lang.ref.WeakReference

class ViewReferences(
    flutterViewWeakReferenceList: ArrayList<WeakReference<FlutterView>>,
    flutterSurfaceViewWeakReferenceList: ArrayList<WeakReference<FlutterSurfaceView>>
) {
    /**
     * The cast does not copy, so later changes to the caller's ArrayList show through here.
     */
    @JvmField
    val flutterViews = flutterViewWeakReferenceList as List<WeakReference<FlutterView>>
    @JvmField
    val flutterSurfaceViews = flutterSurfaceViewWeakReferenceList as List<WeakReference<FlutterSurfaceView>>
}
