/*
 * Binds the timeline layout, rooted in a FrameLayout, to six typed children, among them a
 * RecyclerView and a SwipeRefreshLayout. inflate builds the tree, attaches it on request and
 * forwards it to bind, which resolves each child by id in constructor order. Only a complete set
 * produces a binding; otherwise the first absent id is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.MatchFiltersHubView;
import fr.belsavel.belsavel.app.ui.views.TimelineView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryRoundButton;

import androidx.viewbinding.ViewBindings;

public final class TimelineBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final BelsavelPrimaryRoundButton fabButton;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final MatchFiltersHubView filtersHub;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Typed as plain View, so any widget class under R.id.overlay is accepted.
     */
    @NonNull
    public final View overlay;

    @NonNull
    public final TimelineView timeline;

    private TimelineBinding(@NonNull FrameLayout root,
            @NonNull BelsavelPrimaryRoundButton fabButton, @NonNull RecyclerView list,
            @NonNull MatchFiltersHubView filtersHub, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull View overlay, @NonNull TimelineView timeline) {
        this.root = root;
        this.fabButton = fabButton;
        this.list = list;
        this.filtersHub = filtersHub;
        this.refreshLayout = refreshLayout;
        this.overlay = overlay;
        this.timeline = timeline;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly.
     */
    @NonNull
    public static TimelineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the tree; parent only supplies layout parameters
        // here.
        View root = inflater.inflate(R.layout.timeline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Six lookups in field order. Each searches the whole subtree, so the list is found whether or
     * not it sits inside refreshLayout.
     */
    @NonNull
    public static TimelineBinding bind(@NonNull View rootView) {
        // On the first missing view, falls through to report its resource name.
        int id;
        missingId: {
            id = R.id.fabButton;
            BelsavelPrimaryRoundButton fabButton = ViewBindings.findChildViewById(rootView, id);
            if (fabButton == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.filters_hub;
            MatchFiltersHubView filtersHub = ViewBindings.findChildViewById(rootView, id);
            if (filtersHub == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            // Worked case: if timeline alone is absent, five lookups pass and id is R.id.timeline
            // at the break, so the exception names that resource.
            id = R.id.timeline;
            TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
            if (timeline == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after all six lookups succeed; another root type
            // fails here with ClassCastException.
            return new TimelineBinding((FrameLayout) rootView, fabButton, list, filtersHub,
                    refreshLayout, overlay, timeline);
        }
        // Reached only by a break; getResourceName turns the int id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
