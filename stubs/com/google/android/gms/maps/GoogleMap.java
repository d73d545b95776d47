// Stand-in for Google Maps (com.google.android.gms:play-services-maps: its map is drawn by the
// Play services app, which the host here lacks): the map of a MapView. It keeps the markers, lines, areas, camera, type, style and listeners it is given, and works out the camera and projection for the view's size (Web Mercator).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Camera changes take effect at once, are clamped between zoom 2 and the max zoom preference, then
 * redraw the view and call only the camera move listener; unlike the library, nothing is animated
 * and no tap or drag ever reaches the other listeners.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final float MAX_ZOOM = 21f;

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions style;
    private final int[] padding = new int[4];
    private float maxZoom = MAX_ZOOM;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowLongClickListener infoWindowLongClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnPolygonClickListener polygonClickListener;
    private OnPolylineClickListener polylineClickListener;
    private OnGroundOverlayClickListener groundOverlayClickListener;
    private OnCameraMoveListener cameraMoveListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        view.invalidate();
        return polygon;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        camera = clamp(update.apply(this));
        view.invalidate();
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /**
     * This jumps straight to the target instead of animating as the library does; onFinish is
     * posted to the main looper after the move, and onCancel is never called.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onFinish);
    }

    /**
     * durationMs is ignored here, while the library animates over that many milliseconds.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        animateCamera(update, callback);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * The type is only stored and returned; MapView draws the same plain shapes for every type,
     * where the library swaps in satellite, terrain or hybrid imagery.
     */
    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    /** Keeps the style if its JSON reads as a style array; false otherwise, as the map does. */
    public boolean setMapStyle(MapStyleOptions options) {
        if (options == null) {
            style = null;
            return true;
        }
        try {
            new JSONArray(options.json());
        } catch (JSONException e) {
            return false;
        }
        // The style is kept, but nothing reads it, so it never changes the drawing as it would on
        // the library's map.
        style = options;
        return true;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
        camera = clamp(camera);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /**
     * These listeners and the adapter sit in private fields that nothing reads, so none of them is
     * ever called, whereas the library calls them on taps, long presses and drags.
     */
    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }
    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) { infoWindowLongClickListener = listener; }
    public void setOnMarkerDragListener(OnMarkerDragListener listener) { markerDragListener = listener; }
    public void setOnPolygonClickListener(OnPolygonClickListener listener) { polygonClickListener = listener; }
    public void setOnPolylineClickListener(OnPolylineClickListener listener) { polylineClickListener = listener; }
    public void setOnGroundOverlayClickListener(OnGroundOverlayClickListener listener) { groundOverlayClickListener = listener; }
    public void setOnCameraMoveListener(OnCameraMoveListener listener) { cameraMoveListener = listener; }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    List<Marker> markers() { return markers; }
    List<Polyline> polylines() { return polylines; }
    List<Polygon> polygons() { return polygons; }

    private CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(2f, Math.min(maxZoom, position.zoom));
        return zoom == position.zoom ? position : new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }

    // Web Mercator: x and y run from 0 to 1 over the world; the world is 256 dp wide at zoom 0.
    static double x(double lng) {
        return (lng + 180.0) / 360.0;
    }

    static double y(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double lng(double x) {
        return x * 360.0 - 180.0;
    }

    static double lat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    double worldSize(float zoom) {
        return 256.0 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    int viewWidth() {
        return Math.max(1, view.getWidth());
    }

    int viewHeight() {
        return Math.max(1, view.getHeight());
    }

    /** The world pixel at the view's top left corner; the target sits in the middle of the padded area. */
    double[] screenOrigin() {
        double world = worldSize(camera.zoom);
        double centerX = padding[0] + (viewWidth() - padding[0] - padding[2]) / 2.0;
        double centerY = padding[1] + (viewHeight() - padding[1] - padding[3]) / 2.0;
        return new double[] {x(camera.target.longitude) * world - centerX, y(camera.target.latitude) * world - centerY};
    }

    CameraPosition fit(LatLngBounds bounds, int width, int height, int pad) {
        double west = x(bounds.southwest.longitude);
        double east = x(bounds.northeast.longitude);
        if (east < west) east += 1.0;
        double north = y(bounds.northeast.latitude);
        double south = y(bounds.southwest.latitude);
        double density = view.getResources().getDisplayMetrics().density;
        double availableX = Math.max(1, width - 2 * pad - padding[0] - padding[2]) / (256.0 * density);
        double availableY = Math.max(1, height - 2 * pad - padding[1] - padding[3]) / (256.0 * density);
        double zoomX = east > west ? Math.log(availableX / (east - west)) / Math.log(2) : MAX_ZOOM;
        double zoomY = south > north ? Math.log(availableY / (south - north)) / Math.log(2) : MAX_ZOOM;
        LatLng target = new LatLng(lat((north + south) / 2), lng((west + east) / 2));
        return new CameraPosition(target, (float) Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)), 0f, 0f);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnGroundOverlayClickListener {
        void onGroundOverlayClick(GroundOverlay groundOverlay);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
