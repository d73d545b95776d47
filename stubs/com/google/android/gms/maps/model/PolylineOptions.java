// Stand-in for Google Maps (com.google.android.gms:play-services-maps: its map is drawn by the
// Play services app, which the host here lacks): how a line is to look.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = 0xff000000;
    private float zIndex;
    private boolean visible = true;
    private boolean geodesic;
    private boolean clickable;
    private List<PatternItem> pattern;

    public PolylineOptions add(LatLng point) { points.add(point); return this; }
    public PolylineOptions addAll(Iterable<LatLng> more) { for (LatLng p : more) points.add(p); return this; }
    public PolylineOptions width(float value) { width = value; return this; }
    public PolylineOptions color(int value) { color = value; return this; }
    public PolylineOptions zIndex(float value) { zIndex = value; return this; }
    public PolylineOptions visible(boolean value) { visible = value; return this; }
    public PolylineOptions geodesic(boolean value) { geodesic = value; return this; }
    public PolylineOptions clickable(boolean value) { clickable = value; return this; }
    public PolylineOptions pattern(List<PatternItem> value) { pattern = value; return this; }

    public List<LatLng> getPoints() { return points; }
    public float getWidth() { return width; }
    public int getColor() { return color; }
    public float getZIndex() { return zIndex; }
    public boolean isVisible() { return visible; }
    public boolean isGeodesic() { return geodesic; }
    public boolean isClickable() { return clickable; }
    public List<PatternItem> getPattern() { return pattern; }
}
