// Stand-in for Google Maps (com.google.android.gms:play-services-maps: its map is drawn by the
// Play services app, which the host here lacks): a change of the camera, worked out against the map when applied.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {}

    abstract CameraPosition apply(GoogleMap map);
}
