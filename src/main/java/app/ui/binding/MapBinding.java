/*
 * Wraps an already inflated view tree rooted in a RelativeLayout, giving typed access to a back
 * button, a MapView and an overlay. bind is the only way to build one: it resolves the children by
 * id and throws, naming the id, when one is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.MapView;

import fr.belsavel.belsavel.R;

import androidx.viewbinding.ViewBindings;

public final class MapBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final MapView mapView;

    /**
     * Set in bind to the root itself, so container and getRoot() refer to the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout container;

    /**
     * Typed as plain View, so any widget class under R.id.mapOverlay is accepted.
     */
    @NonNull
    public final View overlay;

    private MapBinding(@NonNull RelativeLayout root, @NonNull ImageButton backButton,
            @NonNull MapView mapView, @NonNull RelativeLayout container, @NonNull View overlay) {
        this.root = root;
        this.backButton = backButton;
        this.mapView = mapView;
        this.container = container;
        this.overlay = overlay;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static MapBinding bind(@NonNull View rootView) {
        // On the first missing view, falls through to report its resource name.
        int id;
        missingId: {
            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.mapView;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            // Reuses the root instead of searching; a root of another type fails here with
            // ClassCastException before mapOverlay is checked.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.mapOverlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            return new MapBinding((RelativeLayout) rootView, backButton, mapView, container,
                    overlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
