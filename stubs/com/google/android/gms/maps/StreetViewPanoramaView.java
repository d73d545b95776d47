// Stand-in for Google Maps (com.google.android.gms:play-services-maps: its map is drawn by the
// Play services app, which the host here lacks): a plain view that hands its panorama to getStreetViewPanoramaAsync once created.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class StreetViewPanoramaView extends FrameLayout {
    private final StreetViewPanorama panorama = new StreetViewPanorama();
    private final List<OnStreetViewPanoramaReadyCallback> pending = new ArrayList<>();
    private boolean created;

    public StreetViewPanoramaView(Context context) {
        this(context, null);
    }

    public StreetViewPanoramaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreetViewPanoramaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.GRAY);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        for (OnStreetViewPanoramaReadyCallback callback : pending) deliver(callback);
        pending.clear();
    }

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        if (created) deliver(callback);
        else pending.add(callback);
    }

    private void deliver(OnStreetViewPanoramaReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onStreetViewPanoramaReady(panorama));
    }

    /**
     * onResume, onPause, onLowMemory and onSaveInstanceState have empty bodies in this stub, so
     * only the gray background ever shows, whereas the library's view passes these lifecycle calls
     * on to the panorama it draws.
     */
    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {
        created = false;
        pending.clear();
    }

    public void onLowMemory() {}

    public void onSaveInstanceState(Bundle outState) {}
}
