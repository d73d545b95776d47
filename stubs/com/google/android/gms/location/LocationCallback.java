// Stand-in for Play services location (the served client needs the Play services app, which the
// host here lacks): the callback that gets the fixes of a request.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {}

    public void onLocationAvailability(LocationAvailability availability) {}
}
