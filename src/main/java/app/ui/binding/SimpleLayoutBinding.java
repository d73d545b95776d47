/*
 * Inflates or wraps the simple_layout layout, whose only referenced view is its LinearLayout root.
 * No children are looked up, so bind can only fail on a null or wrongly typed root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;

public final class SimpleLayoutBinding {
    @NonNull
    private final LinearLayout rootView;

    private SimpleLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is the layout root; attaching happens separately
        // below.
        View view = inflater.inflate(R.layout.simple_layout, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SimpleLayoutBinding bind(@NonNull View rootView) {
        // A null root throws with the message rootView, rather than failing later on the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        return new SimpleLayoutBinding((LinearLayout) rootView);
    }
}
