package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;

import androidx.viewbinding.ViewBindings;

/**
 * This class represents the dialog form view.
 */
public final class DialogFormBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final BelsavelDialogButton positiveButton;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final BelsavelDialogButton negativeButton;

    @NonNull
    public final BelsavelFormTextField inputField;

    private DialogFormBinding(@NonNull ScrollView rootView,
                              @NonNull BelsavelDialogButton positiveButton,
                              @NonNull LinearLayout layout,
                              @NonNull BelsavelDialogButton negativeButton,
                              @NonNull BelsavelFormTextField inputField) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.layout = layout;
        this.negativeButton = negativeButton;
        this.inputField = inputField;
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
    public static DialogFormBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating without attaching returns the layout's ScrollView root, with layout params
        // taken from the parent.
        View root = inflater.inflate(R.layout.dialog_form, parent, false);
        // parent must be non-null when this is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided view to this binding.
     *
     * @param rootView The root view of the dialog form.
     * @return The new instance of this binding.
     */
    @NonNull
    public static DialogFormBinding bind(@NonNull View rootView) {
        int id;
        // id always names the lookup in progress. After a break it holds the first missing ID in
        // the order positive button, layout, negative button, input field.
        missingId: {
            // The form_ prefixed IDs keep these buttons and this layout separate from similarly
            // named views in other layouts.
            id = R.id.form_positive_button;
            BelsavelDialogButton positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.form_layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.form_negative_button;
            BelsavelDialogButton negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.input_field;
            BelsavelFormTextField inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            // The root must be a ScrollView. Otherwise this cast throws ClassCastException after
            // all four children were found.
            return new DialogFormBinding((ScrollView) rootView, positiveButton, layout,
                    negativeButton, inputField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child fails as NullPointerException naming the resource, so every public field
        // is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root view of this binding.
     *
     * @return The root view.
     */
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
