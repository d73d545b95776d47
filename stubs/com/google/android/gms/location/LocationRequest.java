// Stand-in for Play services location (the served client needs the Play services app, which the
// host here lacks): a request for repeated updates, as FusedLocationProviderClient reads it.
package com.google.android.gms.location;

/**
 * Setters here store any value, unlike the library, which throws IllegalArgumentException for a
 * negative interval, a numUpdates of zero or less, or an unknown priority.
 */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
    public static final int PRIORITY_LOW_POWER = Priority.PRIORITY_LOW_POWER;
    public static final int PRIORITY_NO_POWER = Priority.PRIORITY_PASSIVE;

    private int priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = 3_600_000L;
    private long fastestInterval = 600_000L;
    private int numUpdates = Integer.MAX_VALUE;
    private long expirationDuration = Long.MAX_VALUE;
    private float smallestDisplacement;

    @Deprecated
    public static LocationRequest create() {
        return new LocationRequest();
    }

    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public long getInterval() { return interval; }
    public void setInterval(long millis) { this.interval = millis; }
    public long getFastestInterval() { return fastestInterval; }
    public void setFastestInterval(long millis) { this.fastestInterval = millis; }
    public int getNumUpdates() { return numUpdates; }
    public void setNumUpdates(int numUpdates) { this.numUpdates = numUpdates; }
    public long getExpirationDuration() { return expirationDuration; }
    public void setExpirationDuration(long millis) { this.expirationDuration = millis; }
    public float getSmallestDisplacement() { return smallestDisplacement; }
    public void setSmallestDisplacement(float meters) { this.smallestDisplacement = meters; }

    public static final class Builder {
        private final LocationRequest request = new LocationRequest();

        public Builder(long intervalMillis) {
            request.interval = intervalMillis;
            request.fastestInterval = intervalMillis;
        }

        public Builder setPriority(int priority) {
            request.priority = priority;
            return this;
        }

        public Builder setMinUpdateDistanceMeters(float meters) {
            request.smallestDisplacement = meters;
            return this;
        }

        public LocationRequest build() {
            LocationRequest copy = new LocationRequest();
            copy.priority = request.priority;
            copy.interval = request.interval;
            copy.fastestInterval = request.fastestInterval;
            copy.numUpdates = request.numUpdates;
            copy.expirationDuration = request.expirationDuration;
            copy.smallestDisplacement = request.smallestDisplacement;
            return copy;
        }
    }
}
