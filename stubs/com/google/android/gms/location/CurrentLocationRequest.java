// Stand-in for Play services location (the served client needs the Play services app, which the
// host here lacks): a request for one current fix.
package com.google.android.gms.location;

/**
 * Builds an immutable request for one location fix, with defaults of balanced-power priority,
 * permission-level granularity, unlimited duration and a 60-second maximum fix age; its setters
 * store any value unchecked, unlike Play services, whose builder throws for a non-positive
 * duration or a negative maximum age.
 */
public final class CurrentLocationRequest {
    final int priority;
    final int granularity;
    final long durationMillis;
    final long maxUpdateAgeMillis;

    private CurrentLocationRequest(int priority, int granularity, long durationMillis, long maxUpdateAgeMillis) {
        this.priority = priority;
        this.granularity = granularity;
        this.durationMillis = durationMillis;
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
    }

    public static final class Builder {
        private int priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
        private int granularity = Granularity.GRANULARITY_PERMISSION_LEVEL;
        private long durationMillis = Long.MAX_VALUE;
        private long maxUpdateAgeMillis = 60_000L;

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setGranularity(int granularity) {
            this.granularity = granularity;
            return this;
        }

        public Builder setDurationMillis(long durationMillis) {
            this.durationMillis = durationMillis;
            return this;
        }

        public Builder setMaxUpdateAgeMillis(long maxUpdateAgeMillis) {
            this.maxUpdateAgeMillis = maxUpdateAgeMillis;
            return this;
        }

        public CurrentLocationRequest build() {
            return new CurrentLocationRequest(priority, granularity, durationMillis, maxUpdateAgeMillis);
        }
    }
}
