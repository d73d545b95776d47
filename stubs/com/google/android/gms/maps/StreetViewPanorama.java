// Stand-in for Google Maps (com.google.android.gms:play-services-maps: its map is drawn by the
// Play services app, which the host here lacks): a panorama with no imagery: a new position is reported to the change listener as no panorama (null), as the map does where it finds none.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewSource;

public final class StreetViewPanorama {
    private OnStreetViewPanoramaChangeListener changeListener;
    private LatLng position;

    StreetViewPanorama() {}

    public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        changeListener = listener;
    }

    public void setPosition(LatLng position) {
        setPosition(position, StreetViewSource.DEFAULT);
    }

    public void setPosition(LatLng position, StreetViewSource source) {
        this.position = position;
        OnStreetViewPanoramaChangeListener listener = changeListener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onStreetViewPanoramaChange(null));
    }

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }
}
