package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;

import viewutil.ViewFinder;

/**
 * A binding class for the form scroll view.
 */
public final class FormScrollBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final BelsavelFormTextField firstField;

    @NonNull
    public final BelsavelTertiaryButton tertiaryButton;

    @NonNull
    public final BelsavelFormTextField secondField;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final BelsavelLabelView label;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final BelsavelFormTextField thirdField;

    @NonNull
    public final BelsavelPrimaryButton primaryButton;

    @NonNull
    public final BelsavelFormTextField fourthField;

    private FormScrollBinding(@NonNull ScrollView rootView,
                               @NonNull BelsavelFormTextField firstField,
                               @NonNull BelsavelTertiaryButton tertiaryButton,
                               @NonNull BelsavelFormTextField secondField,
                               @NonNull LinearLayout layout,
                               @NonNull BelsavelLabelView label,
                               @NonNull CheckBox checkBox,
                               @NonNull BelsavelFormTextField thirdField,
                               @NonNull BelsavelPrimaryButton primaryButton,
                               @NonNull BelsavelFormTextField fourthField) {
        this.rootView = rootView;
        this.firstField = firstField;
        this.tertiaryButton = tertiaryButton;
        this.secondField = secondField;
        this.layout = layout;
        this.label = label;
        this.checkBox = checkBox;
        this.thirdField = thirdField;
        this.primaryButton = primaryButton;
        this.fourthField = fourthField;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflate the binding.
     *
     * @param inflater       The layout inflater.
     * @param parent         The parent view group.
     * @param attachToParent Should the inflated layout be attached to the parent view.
     * @return The inflated binding.
     */
    @NonNull
    public static FormScrollBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The parent only provides layout params. The ScrollView root is returned unattached and
        // added below when requested.
        View root = inflater.inflate(R.layout.fragment_graphic_payment, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the view to the layout file.
     *
     * @param rootView The root view of the layout file.
     * @return The binding.
     */
    @NonNull
    public static FormScrollBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before the lookup, so after a break id is the first of the nine IDs
        // that could not be found. The lookup order decides which one is named.
        missingId: {
            id = R.id.first_field;
            BelsavelFormTextField firstField = (BelsavelFormTextField) ViewFinder.findView(rootView, id);
            if (firstField == null) {
                break missingId;
            }

            id = R.id.tertiary_button;
            BelsavelTertiaryButton tertiaryButton = (BelsavelTertiaryButton) ViewFinder.findView(rootView, id);
            if (tertiaryButton == null) {
                break missingId;
            }

            id = R.id.second_field;
            BelsavelFormTextField secondField = (BelsavelFormTextField) ViewFinder.findView(rootView, id);
            if (secondField == null) {
                break missingId;
            }

            // The ID here is the plain name "layout", so the layout must give exactly this view
            // that ID for the cast below to hold.
            id = R.id.layout;
            LinearLayout layout = (LinearLayout) ViewFinder.findView(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.label;
            BelsavelLabelView label = (BelsavelLabelView) ViewFinder.findView(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.check_box;
            CheckBox checkBox = (CheckBox) ViewFinder.findView(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.third_field;
            BelsavelFormTextField thirdField = (BelsavelFormTextField) ViewFinder.findView(rootView, id);
            if (thirdField == null) {
                break missingId;
            }

            id = R.id.primary_button;
            BelsavelPrimaryButton primaryButton = (BelsavelPrimaryButton) ViewFinder.findView(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.fourth_field;
            BelsavelFormTextField fourthField = (BelsavelFormTextField) ViewFinder.findView(rootView, id);
            if (fourthField == null) {
                break missingId;
            }

            // The root must be a ScrollView; other root types throw ClassCastException here even
            // with every child present.
            return new FormScrollBinding((ScrollView) rootView, firstField, tertiaryButton,
                    secondField, layout, label, checkBox, thirdField, primaryButton, fourthField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child is reported as NullPointerException with the full resource name, so no
        // field of the binding is ever null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
