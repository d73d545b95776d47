// Stand-in for Google Maps (com.google.android.gms:play-services-maps: its map is drawn by the
// Play services app, which the host here lacks): turns points into screen places and back, for the camera and view size.
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng location) {
        double[] origin = map.screenOrigin();
        double world = map.worldSize(map.getCameraPosition().zoom);
        return new Point((int) Math.round(GoogleMap.x(location.longitude) * world - origin[0]),
                (int) Math.round(GoogleMap.y(location.latitude) * world - origin[1]));
    }

    public LatLng fromScreenLocation(Point point) {
        double[] origin = map.screenOrigin();
        double world = map.worldSize(map.getCameraPosition().zoom);
        return new LatLng(GoogleMap.lat((origin[1] + point.y) / world), GoogleMap.lng((origin[0] + point.x) / world));
    }

    public VisibleRegion getVisibleRegion() {
        int w = map.viewWidth();
        int h = map.viewHeight();
        LatLng nearLeft = fromScreenLocation(new Point(0, h));
        LatLng nearRight = fromScreenLocation(new Point(w, h));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(w, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
