/*
 * Wraps one LocationResult and, when invoked with a listener, casts it to LocationCallbackBase and
 * forwards the result to its onLocationResult.
 */
package app.internal;

import com.google.android.gms.location.LocationResult;

final class LocationResultNotifier implements com.google.android.gms.common.api.internal.j_2.b_2 {
    final LocationResult locationResult;

    /**
     * Only the result is kept; the delegate argument is dropped.
     */
    LocationResultNotifier(
            LocationCallbackDelegate outerDelegate, LocationResult locationResult) {
        this.locationResult = locationResult;
    }

    @Override
    public final void a(Object listener) {
        ((location.LocationCallbackBase) listener).onLocationResult(locationResult);
    }

    @Override
    public final void b() {
    }
}
