/*
 * Inflates or wraps the list_screen layout and keeps typed references to a floating action button,
 * a body text view, a RecyclerView and two plain views under a RelativeLayout root. bind finds the
 * children by id in a fixed order and returns a binding only when all five exist. Otherwise it
 * throws, naming the first missing id. inflate only builds the tree and then delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;

import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final BelsavelBodyView bodyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View backgroundGradient;

    @NonNull
    public final View radar;

    private ListScreenBinding(@NonNull RelativeLayout rootView, @NonNull FloatingActionButton fab,
            @NonNull BelsavelBodyView bodyView, @NonNull RecyclerView recyclerView,
            @NonNull View backgroundGradient, @NonNull View radar) {
        this.rootView = rootView;
        this.fab = fab;
        this.bodyView = bodyView;
        this.recyclerView = recyclerView;
        this.backgroundGradient = backgroundGradient;
        this.radar = radar;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is the layout root, which bind casts; parent still
        // supplies layout params.
        View view = inflater.inflate(R.layout.list_screen, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here, as addView is called on it.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // The first null lookup breaks to the throw with id left on that view; e.g. a missing list
        // id stops before background_gradient and radar are searched.
        missingId: {
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, R.id.fab);
            if (fab == null) {
                break missingId;
            }

            // bodyView is found under the infoBody id, the same id name the info screen uses for
            // its body.
            id = R.id.infoBody;
            BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, R.id.infoBody);
            if (bodyView == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.list);
            if (recyclerView == null) {
                break missingId;
            }

            // background_gradient and radar are typed as plain View, so any view class under those
            // ids satisfies the lookup.
            id = R.id.background_gradient;
            View backgroundGradient = ViewBindings.findChildViewById(rootView, R.id.background_gradient);
            if (backgroundGradient == null) {
                break missingId;
            }

            id = R.id.radar;
            View radar = ViewBindings.findChildViewById(rootView, R.id.radar);
            if (radar == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new ListScreenBinding((RelativeLayout) rootView, fab, bodyView, recyclerView, backgroundGradient, radar);
        }
        // Turns the stored numeric id into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
