/*
 * Wraps one LocationAvailability value and, when invoked with a listener, casts it to
 * LocationCallbackBase and passes the value to its onLocationAvailability.
 */
package app.internal;

import com.google.android.gms.location.LocationAvailability;

final class LocationAvailabilityNotifier implements com.google.android.gms.common.api.internal.j_2.b_2 {
    final LocationAvailability availability;

    /**
     * Only the availability value is kept; the delegate argument is not stored.
     */
    LocationAvailabilityNotifier(
            LocationCallbackDelegate outerDelegate, LocationAvailability availability) {
        this.availability = availability;
    }

    @Override
    public final void a(Object listener) {
        ((location.LocationCallbackBase) listener).onLocationAvailability(availability);
    }

    @Override
    public final void b() {
    }
}
