package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;

import androidx.viewbinding.ViewBindings;

/**
 * This class represents a view binding for a web view.
 */
public final class WebViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WebView webView;

    @NonNull
    public final ProgressBar progressBar;

    private WebViewBinding(@NonNull RelativeLayout rootView, @NonNull WebView webView,
                                @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.webView = webView;
        this.progressBar = progressBar;
    }

    /**
     * Returns the root view of this binding.
     *
     * @return The root view.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a new instance of this binding and inflates its layout.
     *
     * @param inflater The layout inflater.
     * @param parent   The parent view group.
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return The new instance of this binding.
     */
    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Passing the parent lets the inflater build layout params for it, while false returns the
        // layout's own root, so bind always gets the root of this layout and not the parent.
        View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
        // Callers must pass a non-null parent when attachToParent is true; a null parent throws
        // NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided view.
     *
     * @param rootView The root view.
     * @return The binding instance.
     */
    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before it runs, so after a break id names the first view that was
        // not found.
        missingId: {
            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root must be a RelativeLayout. Any other type throws ClassCastException here,
            // after both children were found.
            return new WebViewBinding((RelativeLayout) rootView, webView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
