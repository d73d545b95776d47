package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;

/**
 * This class represents the binding of a text view.
 */
public final class TextViewBinding {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private TextViewBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    /**
     * Returns the root view of this binding.
     *
     * @return The root view.
     */
    @NonNull
    public TextView getRoot() {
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
    public static TextViewBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // The parent only shapes layout params. The returned view is the TextView root, attached
        // below when requested.
        View root = inflater.inflate(R.layout.item_field_text, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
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
    public static TextViewBinding bind(@NonNull View rootView) {
        // A null rootView fails immediately with a message naming the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The layout root is itself the text view, so no child lookup happens. A root that is not
        // a TextView throws ClassCastException.
        TextView textView = (TextView) rootView;
        // rootView and textView always refer to the same object.
        return new TextViewBinding(textView, textView);
    }
}
