/*
 * Gives typed, final references to the views of the form_text layout. inflate builds the layout
 * and passes its root to bind, which finds six required children by id, casts the root to
 * ScrollView and hands everything to the private constructor, so every field holds a view that was
 * found. A missing child ends binding with a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;

import androidx.viewbinding.ViewBindings;

public final class FormTextBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final BelsavelFormTextField firstField;

    @NonNull
    public final BelsavelFormTextField secondField;

    @NonNull
    public final BelsavelBodyView bodyView;

    @NonNull
    public final BelsavelFormTextField thirdField;

    @NonNull
    public final TextView textView;

    @NonNull
    public final BelsavelFormTextField fourthField;

    /**
     * Private, so instances come only from bind, with every view already checked for null.
     */
    private FormTextBinding(@NonNull ScrollView rootView, @NonNull BelsavelFormTextField firstField, @NonNull BelsavelFormTextField secondField, @NonNull BelsavelBodyView bodyView, @NonNull BelsavelFormTextField thirdField, @NonNull TextView textView, @NonNull BelsavelFormTextField fourthField) {
        this.rootView = rootView;
        this.firstField = firstField;
        this.secondField = secondField;
        this.bodyView = bodyView;
        this.thirdField = thirdField;
        this.textView = textView;
        this.fourthField = fourthField;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public ScrollView getRootView() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot false lets the parent supply layout parameters without adding
     * the view; it is added by hand only when attachToParent is true, and then parent must be
     * non-null or addView throws a NullPointerException.
     */
    @NonNull
    public static FormTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.form_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormTextBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // A break skips the return and falls to the error path below; the return is reached only
        // when all six lookups succeed.
        missingId: {
            id = R.id.form_text_first_field;
            BelsavelFormTextField firstField = ViewBindings.findChildViewById(rootView, id);
            if (firstField == null) {
                break missingId;
            }

            id = R.id.form_text_second_field;
            BelsavelFormTextField secondField = ViewBindings.findChildViewById(rootView, id);
            if (secondField == null) {
                break missingId;
            }

            // Example: if both fields above are found but this lookup fails, id still holds
            // R.id.form_text_body_view when the block is left, so the message names the body view
            // and the last three lookups never run.
            id = R.id.form_text_body_view;
            BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
            if (bodyView == null) {
                break missingId;
            }

            id = R.id.form_text_third_field;
            BelsavelFormTextField thirdField = ViewBindings.findChildViewById(rootView, id);
            if (thirdField == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.form_text_fourth_field;
            BelsavelFormTextField fourthField = ViewBindings.findChildViewById(rootView, id);
            if (fourthField == null) {
                break missingId;
            }

            // The cast runs only after all lookups pass, so a root that is not a ScrollView gets
            // past them and fails here with a ClassCastException.
            return new FormTextBinding((ScrollView) rootView, firstField, secondField, bodyView,
                thirdField, textView, fourthField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
