// Stand-in for Play services location's fused client (com.google.android.gms:play-services-location:
// the served client needs the Play services app, which the host here lacks): it hands each request
// on to android.location.LocationManager and returns the fixes that it gives.
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Priority only chooses which platform providers to ask, and each fix arrives raw from whichever
 * of them reports first, rather than as the estimate the library fuses from several sources.
 */
public class FusedLocationProviderClient {
    /** Running update requests, by the callback or PendingIntent that receives them. */
    private static final Map<Object, LocationListener> UPDATES = new HashMap<>();

    private final Context context;
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        checkPermission();
        return Tasks.forResult(lastKnown());
    }

    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        return getCurrentLocation(new CurrentLocationRequest.Builder().setPriority(priority).build(), token);
    }

    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
        checkPermission();
        TaskCompletionSource<Location> source = token == null ? new TaskCompletionSource<>() : new TaskCompletionSource<>(token);
        Location last = lastKnown();
        List<String> providers = providersFor(request.priority);
        if (last != null && ageMillis(last) <= request.maxUpdateAgeMillis) {
            source.trySetResult(last);
        } else if (providers.isEmpty()) {
            source.trySetResult(null);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    source.trySetResult(location);
                }
            };
            Runnable timeout = () -> source.trySetResult(null);
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
            }
            if (request.durationMillis != Long.MAX_VALUE) handler.postDelayed(timeout, request.durationMillis);
            source.getTask().addOnCompleteListener(task -> {
                handler.removeCallbacks(timeout);
                manager.removeUpdates(listener);
            });
            if (token != null) {
                token.onCanceledRequested(() -> {
                    handler.removeCallbacks(timeout);
                    manager.removeUpdates(listener);
                });
            }
        }
        return source.getTask();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        checkPermission();
        Handler handler = new Handler(looper == null ? Looper.getMainLooper() : looper);
        start(request, callback, handler, result -> callback.onLocationResult(result),
                available -> callback.onLocationAvailability(new LocationAvailability(available)));
        return Tasks.forResult(null);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
        checkPermission();
        start(request, pendingIntent, new Handler(Looper.getMainLooper()), result -> {
            try {
                pendingIntent.send(context, 0, result.putInto(new Intent()));
            } catch (PendingIntent.CanceledException e) {
                stop(pendingIntent);
            }
        }, available -> {});
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        stop(callback);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
        stop(pendingIntent);
        return Tasks.forResult(null);
    }

    private interface Sink<T> {
        void accept(T value);
    }

    private void start(LocationRequest request, Object key, Handler handler, Sink<LocationResult> results, Sink<Boolean> availability) {
        stop(key);
        List<String> providers = providersFor(request.getPriority());
        if (providers.isEmpty()) {
            // When no provider serves the priority, nothing stays registered, so turning a
            // provider on later starts no updates; the library keeps the request and resumes
            // delivery once location returns.
            handler.post(() -> availability.accept(false));
            return;
        }
        int[] left = {request.getNumUpdates()};
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (left[0] <= 0) return;
                if (--left[0] == 0) stop(key);
                results.accept(LocationResult.create(Collections.singletonList(location)));
            }
        };
        synchronized (UPDATES) {
            UPDATES.put(key, listener);
        }
        for (String provider : providers) {
            // The interval goes to LocationManager as its minimum time, and fastestInterval is
            // never read, whereas the library may deliver updates as often as the fastest interval
            // when other requests produce them.
            manager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), listener, handler.getLooper());
        }
        if (request.getExpirationDuration() != Long.MAX_VALUE) {
            handler.postDelayed(() -> {
                synchronized (UPDATES) {
                    if (UPDATES.get(key) != listener) return;
                }
                stop(key);
            }, request.getExpirationDuration());
        }
    }

    private void stop(Object key) {
        LocationListener listener;
        synchronized (UPDATES) {
            listener = UPDATES.remove(key);
        }
        if (listener != null) manager.removeUpdates(listener);
    }

    private Location lastKnown() {
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getElapsedRealtimeNanos() > best.getElapsedRealtimeNanos()
                    || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private static long ageMillis(Location location) {
        long nanos = location.getElapsedRealtimeNanos();
        return nanos > 0 ? SystemClock.elapsedRealtime() - nanos / 1_000_000L : System.currentTimeMillis() - location.getTime();
    }

    /** The enabled providers that serve a priority: the network one for a balanced or low one, if on. */
    private List<String> providersFor(int priority) {
        List<String> enabled = manager.getProviders(true);
        List<String> providers = new ArrayList<>();
        if (priority == Priority.PRIORITY_PASSIVE) {
            if (enabled.contains(LocationManager.PASSIVE_PROVIDER)) providers.add(LocationManager.PASSIVE_PROVIDER);
            return providers;
        }
        if (priority != Priority.PRIORITY_HIGH_ACCURACY && enabled.contains(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
            return providers;
        }
        for (String provider : enabled) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) providers.add(provider);
        }
        return providers;
    }

    private void checkPermission() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission");
        }
    }
}
