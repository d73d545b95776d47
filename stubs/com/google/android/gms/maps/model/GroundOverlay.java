// Stand-in for Google Maps (com.google.android.gms:play-services-maps: its map is drawn by the
// Play services app, which the host here lacks): an image laid on the map (the maps utilities' managers name it).
package com.google.android.gms.maps.model;

public final class GroundOverlay {
    private boolean visible = true;

    public void remove() {}
    public void setVisible(boolean value) { visible = value; }
    public boolean isVisible() { return visible; }
}
