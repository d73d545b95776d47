// Stand-in for Google Maps (com.google.android.gms:play-services-maps: its map is drawn by the
// Play services app, which the host here lacks): where panoramas may come from.
package com.google.android.gms.maps.model;

public final class StreetViewSource {
    public static final StreetViewSource DEFAULT = new StreetViewSource(0);
    public static final StreetViewSource OUTDOOR = new StreetViewSource(1);

    final int type;

    private StreetViewSource(int type) {
        this.type = type;
    }
}
