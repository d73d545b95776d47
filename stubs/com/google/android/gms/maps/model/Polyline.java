// Stand-in for Google Maps (com.google.android.gms:play-services-maps: its map is drawn by the
// Play services app, which the host here lacks): a line kept on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<? super Polyline> owner;
    private final List<LatLng> points;
    private List<PatternItem> pattern;
    private boolean visible;
    private boolean clickable;
    private float zIndex;
    private Object tag;

    /**
     * Width, color and geodesic from the options are dropped here, unlike the library's polyline,
     * which keeps and reports them.
     */
    public Polyline(PolylineOptions options, Collection<? super Polyline> owner) {
        this.owner = owner;
        points = new ArrayList<>(options.getPoints());
        pattern = options.getPattern();
        visible = options.isVisible();
        clickable = options.isClickable();
        zIndex = options.getZIndex();
    }

    public void remove() { owner.remove(this); }
    public List<LatLng> getPoints() { return points; }
    public List<PatternItem> getPattern() { return pattern; }
    public void setPattern(List<PatternItem> value) { pattern = value; }
    public void setVisible(boolean value) { visible = value; }
    public boolean isVisible() { return visible; }
    public void setClickable(boolean value) { clickable = value; }
    public void setZIndex(float value) { zIndex = value; }
    public Object getTag() { return tag; }
    public void setTag(Object value) { tag = value; }
}
