// Stand-in for Google Maps (com.google.android.gms:play-services-maps: its map is drawn by the
// Play services app, which the host here lacks): called once the map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
