// Stand-in for Google Maps (com.google.android.gms:play-services-maps: its map is drawn by the
// Play services app, which the host here lacks): an area kept on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {
    private final Collection<? super Polygon> owner;
    private final List<LatLng> points;
    private final List<List<LatLng>> holes;
    private int fillColor;
    private boolean visible;
    private boolean clickable;
    private float zIndex;
    private Object tag;

    /**
     * Stroke width, stroke color, stroke pattern, joint type and geodesic from the options are
     * dropped here, unlike the library's polygon, which keeps and reports them.
     */
    public Polygon(PolygonOptions options, Collection<? super Polygon> owner) {
        this.owner = owner;
        points = new ArrayList<>(options.getPoints());
        holes = new ArrayList<>(options.getHoles());
        fillColor = options.getFillColor();
        visible = options.isVisible();
        clickable = options.isClickable();
        zIndex = options.getZIndex();
    }

    public void remove() { owner.remove(this); }
    public List<LatLng> getPoints() { return points; }
    public List<List<LatLng>> getHoles() { return holes; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int value) { fillColor = value; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean value) { visible = value; }
    public boolean isClickable() { return clickable; }
    public void setClickable(boolean value) { clickable = value; }
    public void setZIndex(float value) { zIndex = value; }
    public Object getTag() { return tag; }
    public void setTag(Object value) { tag = value; }
}
