/*
 * Exposes WindowInfoTracker layout updates as RxJava3 Observables, for an Activity or a Context.
 * Each passes the windowLayoutInfo stream through toObservable.
 */
package windowlayout.rx

import android.app.Activity
import android.content.Context
import androidx.window.layout.WindowLayoutInfo
import io.reactivex.rxjava3.core.Observable
import app.rx.toObservable
import app.window.WindowInfoTracker

public fun WindowInfoTracker.observeWindowLayout(activity: Activity): Observable<WindowLayoutInfo> {
    return windowLayoutInfo(activity).toObservable()
}

public fun WindowInfoTracker.observeWindowLayout(context: Context): Observable<WindowLayoutInfo> {
    return windowLayoutInfo(context).toObservable()
}
