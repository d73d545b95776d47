package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import fr.belsavel.belsavel.R;

import viewutil.ViewFinder;

/**
 * Binding of the layout file
 * {@code R.layout.view_service_provider}.
 */
public final class RecyclerListBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerListBinding(@NonNull FrameLayout rootView,
                                @NonNull LinearLayout contentLayout,
                                @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate layout {@code R.layout.view_service_provider} for
     * the provided {@code inflater} and {@code parent},
     * optionally with a flag {@code attachToParent}.
     */
    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own FrameLayout root, so bind
        // receives that root and never the parent.
        View root = inflater.inflate(R.layout.view_service_provider, parent, false);
        // parent must be non-null when this flag is set, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind {@code rootView} to the known layout file
     * {@code R.layout.view_service_provider}.
     */
    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break leaves it naming the missing view,
        // content_layout before recycler_view.
        missingId: {
            id = R.id.content_layout;
            LinearLayout contentLayout = (LinearLayout) ViewFinder.findView(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a FrameLayout; anything else throws ClassCastException here.
            return new RecyclerListBinding((FrameLayout) rootView, contentLayout, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
