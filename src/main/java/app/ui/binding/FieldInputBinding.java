package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.EditTextKeyboardEvents;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFieldDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFieldTitleView;

import androidx.viewbinding.ViewBindings;

/**
 * Field input binding.
 */
public final class FieldInputBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BelsavelFieldDescriptionView description;

    @NonNull
    public final EditTextKeyboardEvents editText;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final BelsavelFieldTitleView title;

    private FieldInputBinding(@NonNull LinearLayout rootView, @NonNull BelsavelFieldDescriptionView
            description, @NonNull EditTextKeyboardEvents editText, @NonNull TextInputLayout
                                      inputLayout, @NonNull BelsavelFieldTitleView title) {
        this.rootView = rootView;
        this.description = description;
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout of this field input binding.
     *
     * @param inflater The layout inflater.
     * @param parent The parent view group.
     * @param attachToParent Boolean indicating whether to attach the inflated layout to the parent.
     * @return A new instance of the field input binding.
     */
    @NonNull
    public static FieldInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, inflate returns the layout's LinearLayout root, and the
        // parent only shapes its layout params.
        View root = inflater.inflate(R.layout.item_field_input, parent, false);
        // parent must not be null when this is true; addView on null throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views of the field input binding to the inflated layout.
     *
     * @param rootView The inflated root view of the layout.
     * @return A new instance of the field input binding.
     */
    @NonNull
    public static FieldInputBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID of the last lookup tried. On a break it is the first missing
        // view, checked in the order description, edit_text, input_layout, title.
        missingId: {
            id = R.id.description;
            BelsavelFieldDescriptionView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.edit_text;
            EditTextKeyboardEvents editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.title;
            BelsavelFieldTitleView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a LinearLayout. Otherwise this cast throws ClassCastException even
            // though all four children exist.
            return new FieldInputBinding((LinearLayout) rootView, description, editText,
                    inputLayout, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Missing children are reported as NullPointerException naming the resource, not as null
        // fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
