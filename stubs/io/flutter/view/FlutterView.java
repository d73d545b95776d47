// Stand-in for Flutter's embedded view (io.flutter, not served): a plain view.
package io.flutter.view;

import android.content.Context;
import android.view.SurfaceView;

public class FlutterView extends SurfaceView {
    public FlutterView(Context context) {
        super(context);
    }
}
