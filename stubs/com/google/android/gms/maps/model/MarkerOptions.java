// Stand-in for Google Maps (com.google.android.gms:play-services-maps: its map is drawn by the
// Play services app, which the host here lacks): how a marker is to look.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private float infoWindowAnchorU = 0.5f;
    private float infoWindowAnchorV = 0f;
    private boolean draggable;
    private boolean visible = true;
    private boolean flat;
    private float rotation;
    private float alpha = 1f;
    private float zIndex;

    /**
     * A null point is simply stored in this stub, whereas the library's options throw
     * IllegalArgumentException when position is given null.
     */
    public MarkerOptions position(LatLng latLng) { position = latLng; return this; }
    public MarkerOptions title(String text) { title = text; return this; }
    public MarkerOptions snippet(String text) { snippet = text; return this; }
    public MarkerOptions icon(BitmapDescriptor descriptor) { icon = descriptor; return this; }
    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public MarkerOptions infoWindowAnchor(float u, float v) { infoWindowAnchorU = u; infoWindowAnchorV = v; return this; }
    public MarkerOptions draggable(boolean value) { draggable = value; return this; }
    public MarkerOptions visible(boolean value) { visible = value; return this; }
    public MarkerOptions flat(boolean value) { flat = value; return this; }
    public MarkerOptions rotation(float value) { rotation = value; return this; }
    public MarkerOptions alpha(float value) { alpha = value; return this; }
    public MarkerOptions zIndex(float value) { zIndex = value; return this; }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public float getInfoWindowAnchorU() { return infoWindowAnchorU; }
    public float getInfoWindowAnchorV() { return infoWindowAnchorV; }
    public boolean isDraggable() { return draggable; }
    public boolean isVisible() { return visible; }
    public boolean isFlat() { return flat; }
    public float getRotation() { return rotation; }
    public float getAlpha() { return alpha; }
    public float getZIndex() { return zIndex; }
}
