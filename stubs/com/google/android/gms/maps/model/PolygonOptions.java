// Stand-in for Google Maps (com.google.android.gms:play-services-maps: its map is drawn by the
// Play services app, which the host here lacks): how an area is to look.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private final List<List<LatLng>> holes = new ArrayList<>();
    private float strokeWidth = 10f;
    private int strokeColor = 0xff000000;
    private int fillColor;
    private int strokeJointType;
    private List<PatternItem> strokePattern;
    private float zIndex;
    private boolean visible = true;
    private boolean geodesic;
    private boolean clickable;

    public PolygonOptions add(LatLng... more) { for (LatLng p : more) points.add(p); return this; }
    public PolygonOptions addAll(Iterable<LatLng> more) { for (LatLng p : more) points.add(p); return this; }

    public PolygonOptions addHole(Iterable<LatLng> hole) {
        List<LatLng> list = new ArrayList<>();
        for (LatLng p : hole) list.add(p);
        holes.add(list);
        return this;
    }

    public PolygonOptions strokeWidth(float value) { strokeWidth = value; return this; }
    public PolygonOptions strokeColor(int value) { strokeColor = value; return this; }
    public PolygonOptions fillColor(int value) { fillColor = value; return this; }
    public PolygonOptions strokeJointType(int value) { strokeJointType = value; return this; }
    public PolygonOptions strokePattern(List<PatternItem> value) { strokePattern = value; return this; }
    public PolygonOptions zIndex(float value) { zIndex = value; return this; }
    public PolygonOptions visible(boolean value) { visible = value; return this; }
    public PolygonOptions geodesic(boolean value) { geodesic = value; return this; }
    public PolygonOptions clickable(boolean value) { clickable = value; return this; }

    public List<LatLng> getPoints() { return points; }
    public List<List<LatLng>> getHoles() { return holes; }
    public float getStrokeWidth() { return strokeWidth; }
    public int getStrokeColor() { return strokeColor; }
    public int getFillColor() { return fillColor; }
    public int getStrokeJointType() { return strokeJointType; }
    public List<PatternItem> getStrokePattern() { return strokePattern; }
    public float getZIndex() { return zIndex; }
    public boolean isVisible() { return visible; }
    public boolean isGeodesic() { return geodesic; }
    public boolean isClickable() { return clickable; }
}
