/*
 * Gives typed access to two scrollable form layouts: the outer class binds form_scroll, and the
 * nested GraphicPayment binds fragment_graphic_payment. Both follow the same path. inflate creates
 * the tree without attaching, adds it to parent if asked, then calls its own bind. bind finds
 * every required child under the root in a fixed order and either returns an instance holding all
 * of them or throws NullPointerException naming the first absent ID. The two types share no state;
 * each instance only holds references into the tree it was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormPhone;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

public final class FormScrollBinding {
    /**
     * Private and exposed through getRoot. It is the view given to bind, cast to ScrollView.
     */
    private final ScrollView root;
    public final BelsavelFormTextField nameField;
    public final BelsavelTitleView title;
    public final BelsavelFormTextField secondField;
    /**
     * Filled from the form_description ID, not from a plain description ID.
     */
    public final BelsavelLabelDescriptionSmallView description;
    public final BelsavelFormPhone phoneField;
    public final BelsavelPrimaryButton submitButton;

    private FormScrollBinding(ScrollView root, BelsavelFormTextField nameField,
            BelsavelTitleView title, BelsavelFormTextField secondField,
            BelsavelLabelDescriptionSmallView description, BelsavelFormPhone phoneField,
            BelsavelPrimaryButton submitButton) {
        this.root = root;
        this.nameField = nameField;
        this.title = title;
        this.secondField = secondField;
        this.description = description;
        this.phoneField = phoneField;
        this.submitButton = submitButton;
    }

    /**
     * Looks up six children in this order: name_field, title, second_field, form_description,
     * phone_field, submit_button. Each ID is written to id before its lookup, so the exception
     * names the first one that is null. For example, if name_field and title exist but
     * second_field does not, the message names second_field and the later three are never
     * searched. A child whose type differs from the declared type fails with ClassCastException,
     * not with the missing-view message.
     */
    public static FormScrollBinding bind(View view) {
        int id;
        id = R.id.name_field;
        BelsavelFormTextField nameField = ViewBindings.findChildViewById(view, R.id.name_field);
        if (nameField != null) {
            id = R.id.title;
            BelsavelTitleView title = ViewBindings.findChildViewById(view, R.id.title);
            if (title != null) {
                id = R.id.second_field;
                BelsavelFormTextField secondField = ViewBindings.findChildViewById(view, R.id.second_field);
                if (secondField != null) {
                    id = R.id.form_description;
                    BelsavelLabelDescriptionSmallView description = ViewBindings.findChildViewById(view, R.id.form_description);
                    if (description != null) {
                        id = R.id.phone_field;
                        BelsavelFormPhone phoneField = ViewBindings.findChildViewById(view, R.id.phone_field);
                        if (phoneField != null) {
                            id = R.id.submit_button;
                            BelsavelPrimaryButton submitButton = ViewBindings.findChildViewById(view, R.id.submit_button);
                            if (submitButton != null) {
                                // The root is cast to ScrollView only after all six children are
                                // found. Any other root type fails here with ClassCastException.
                                return new FormScrollBinding((ScrollView) view, nameField, title, secondField, description, phoneField, submitButton);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName needs id to be a defined resource. Every value id can hold here comes
        // from R.id, so the name resolves.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FormScrollBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params during inflation; attaching happens on the next lines
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.form_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ScrollView getRoot() {
        return root;
    }

    /**
     * A binding class for the form scroll view.
     */
    public static final class GraphicPayment {

        /**
         * Returned by getRoot and not exposed as a field. It is the view passed to bind, cast to
         * ScrollView.
         */
        @NonNull
        private final ScrollView rootView;

        /**
         * The nine public fields are declared in the same order that bind looks them up and that
         * the constructor takes them.
         */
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

        private GraphicPayment(@NonNull ScrollView rootView,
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

        /**
         * Returns the ScrollView at the top of the fragment_graphic_payment tree. That view, not
         * the binding, is what gets attached to a parent.
         */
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
        public static GraphicPayment inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
            // parent is marked @Nullable, but a null parent with attachToParent true throws
            // NullPointerException from addView. With a null parent and false, the root gets no
            // layout params from a parent.
            View root = inflater.inflate(R.layout.fragment_graphic_payment, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            // Inside GraphicPayment this call resolves to GraphicPayment.bind, not to the outer
            // FormScrollBinding.bind, because the nested class's own method shadows the outer one.
            return bind(root);
        }

        /**
         * Binds the view to the layout file.
         *
         * @param rootView The root view of the layout file.
         * @return The binding.
         */
        @NonNull
        public static GraphicPayment bind(@NonNull View rootView) {
            // The labeled block replaces deep nesting. Each failed lookup breaks out of missingId
            // with id still holding the ID just tried, and reaching the return means all nine
            // children were found. For instance, if first_field and tertiary_button exist but
            // second_field does not, control leaves the block with id equal to R.id.second_field
            // and the six later lookups never run.
            int id;
            missingId: {
                id = R.id.first_field;
                // The lookup passes id instead of repeating the R constant, so the ID searched and
                // the ID reported can never differ.
                BelsavelFormTextField firstField = ViewBindings.findChildViewById(rootView, id);
                if (firstField == null) {
                    break missingId;
                }

                id = R.id.tertiary_button;
                BelsavelTertiaryButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
                if (tertiaryButton == null) {
                    break missingId;
                }

                id = R.id.second_field;
                BelsavelFormTextField secondField = ViewBindings.findChildViewById(rootView, id);
                if (secondField == null) {
                    break missingId;
                }

                id = R.id.layout;
                LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
                if (layout == null) {
                    break missingId;
                }

                id = R.id.label;
                BelsavelLabelView label = ViewBindings.findChildViewById(rootView, id);
                if (label == null) {
                    break missingId;
                }

                id = R.id.check_box;
                CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
                if (checkBox == null) {
                    break missingId;
                }

                id = R.id.third_field;
                BelsavelFormTextField thirdField = ViewBindings.findChildViewById(rootView, id);
                if (thirdField == null) {
                    break missingId;
                }

                id = R.id.primary_button;
                BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                if (primaryButton == null) {
                    break missingId;
                }

                id = R.id.fourth_field;
                BelsavelFormTextField fourthField = ViewBindings.findChildViewById(rootView, id);
                if (fourthField == null) {
                    break missingId;
                }

                // Reached only when all nine lookups succeeded. The ScrollView cast still fails
                // with ClassCastException for any other root type.
                return new GraphicPayment((ScrollView) rootView, firstField, tertiaryButton,
                        secondField, layout, label, checkBox, thirdField, primaryButton, fourthField);
            }
            // This local shares the name missingId with the block label. Java keeps labels and
            // variables in separate namespaces, so the two do not clash.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
