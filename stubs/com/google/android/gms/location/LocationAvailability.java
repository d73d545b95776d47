// Stand-in for Play services location (the served client needs the Play services app, which the
// host here lacks): whether fixes can be had now.
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
