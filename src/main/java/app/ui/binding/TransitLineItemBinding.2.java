package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.roadmap.TransitLineView;

/**
 * Binds the transit line item layout. The layout must have a LinearLayout root and contain both
 * child views.
 */
public final class TransitLineItemBinding {
    private final LinearLayout rootView;
    public final BelsavelLabelDescriptionSmallView labelDescriptionSmall;
    public final TransitLineView transitLine;

    private TransitLineItemBinding(LinearLayout rootView,
            BelsavelLabelDescriptionSmallView labelDescriptionSmall,
            TransitLineView transitLine) {
        this.rootView = rootView;
        this.labelDescriptionSmall = labelDescriptionSmall;
        this.transitLine = transitLine;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TransitLineItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558891, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If either child is missing, the exception names the first one that is absent. A root that is
     * not a LinearLayout throws ClassCastException only after both children were found.
     */
    public static TransitLineItemBinding bind(View rootView) {
        int resultId;
        // Each lookup records its id first so that a missing view can be reported by name.
        missingId: {
            resultId = 2131363577;
            BelsavelLabelDescriptionSmallView labelDescriptionSmall = ViewBindings.findChildViewById(rootView, resultId);
            if (labelDescriptionSmall == null) {
                break missingId;
            }
            resultId = 2131363642;
            TransitLineView transitLine = ViewBindings.findChildViewById(rootView, resultId);
            if (transitLine == null) {
                break missingId;
            }
            return new TransitLineItemBinding((LinearLayout) rootView, labelDescriptionSmall, transitLine);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(resultId)));
    }
}
