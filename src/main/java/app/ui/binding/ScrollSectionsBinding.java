/*
 * Binds the scroll_sections layout: a ScrollView holding two section titles, two section
 * descriptions, a description label, three labels, an icon, three image buttons and three
 * LinearLayouts. inflate creates the layout, and bind looks up all fifteen children in a fixed
 * order. It builds the binding only when every one exists; otherwise it throws a
 * NullPointerException naming the first missing id. The root is exposed only through getRootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;

import androidx.viewbinding.ViewBindings;

public final class ScrollSectionsBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final BelsavelLabelDescriptionView descriptionLabel;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final BelsavelLabelView label;

    @NonNull
    public final BelsavelSectionDescriptionView sectionDescription;

    @NonNull
    public final BelsavelSectionTitleView sectionTitle;

    /**
     * The first of three LinearLayout fields, bound from R.id.scroll_sections_layout.
     */
    @NonNull
    public final LinearLayout layout;

    /**
     * One of three ImageButton fields; imageButton, firstButton and secondButton are told apart
     * only by the ids bind reads for them.
     */
    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final BelsavelLabelView secondLabel;

    @NonNull
    public final ImageButton firstButton;

    @NonNull
    public final ImageButton secondButton;

    @NonNull
    public final BelsavelLabelView thirdLabel;

    @NonNull
    public final BelsavelSectionDescriptionView secondSectionDescription;

    @NonNull
    public final BelsavelSectionTitleView secondSectionTitle;

    /**
     * Bound from R.id.layout_thirteenth, not from an id named after this field; the id read in
     * bind decides which view this is.
     */
    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    /**
     * Private and fed only by bind. Parameters follow bind's lookup order, and many share a type
     * (three label views, three image buttons, three linear layouts), so a swap compiles silently;
     * keep both lists in step.
     */
    private ScrollSectionsBinding(@NonNull ScrollView rootView, @NonNull BelsavelLabelDescriptionView descriptionLabel, @NonNull ImageView icon, @NonNull BelsavelLabelView label, @NonNull BelsavelSectionDescriptionView sectionDescription, @NonNull BelsavelSectionTitleView sectionTitle, @NonNull LinearLayout layout, @NonNull ImageButton imageButton, @NonNull BelsavelLabelView secondLabel, @NonNull ImageButton firstButton, @NonNull ImageButton secondButton, @NonNull BelsavelLabelView thirdLabel, @NonNull BelsavelSectionDescriptionView secondSectionDescription, @NonNull BelsavelSectionTitleView secondSectionTitle, @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout) {
        this.rootView = rootView;
        this.descriptionLabel = descriptionLabel;
        this.icon = icon;
        this.label = label;
        this.sectionDescription = sectionDescription;
        this.sectionTitle = sectionTitle;
        this.layout = layout;
        this.imageButton = imageButton;
        this.secondLabel = secondLabel;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdLabel = thirdLabel;
        this.secondSectionDescription = secondSectionDescription;
        this.secondSectionTitle = secondSectionTitle;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    /**
     * The only accessor for the root; this binding has no getRoot.
     */
    @NonNull
    public ScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public static ScrollSectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scroll_sections, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollSectionsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // A break skips the return and reaches the error path; the constructor is called only when
        // all fifteen lookups succeed.
        missingId: {
            id = R.id.scroll_sections_description_label;
            // findChildViewById returns the view typed to this variable; if the view under this id
            // has another class, the assignment throws a ClassCastException instead of breaking
            // out.
            BelsavelLabelDescriptionView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (descriptionLabel == null) {
                break missingId;
            }

            id = R.id.scroll_sections_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.scroll_sections_label;
            BelsavelLabelView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.scroll_sections_section_description;
            BelsavelSectionDescriptionView sectionDescription = ViewBindings.findChildViewById(rootView, id);
            if (sectionDescription == null) {
                break missingId;
            }

            id = R.id.scroll_sections_section_title;
            BelsavelSectionTitleView sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }

            id = R.id.scroll_sections_layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.image_button;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.scroll_sections_second_label;
            BelsavelLabelView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            // Example: if the first eight children are found but R.id.scroll_sections_first_button
            // is not, id holds that value when the block exits, so the message names it and the
            // six lookups after it never run.
            id = R.id.scroll_sections_first_button;
            ImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.scroll_sections_second_button;
            ImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.scroll_sections_third_label;
            BelsavelLabelView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = R.id.scroll_sections_second_section_description;
            BelsavelSectionDescriptionView secondSectionDescription = ViewBindings.findChildViewById(rootView, id);
            if (secondSectionDescription == null) {
                break missingId;
            }

            id = R.id.second_section_title;
            BelsavelSectionTitleView secondSectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (secondSectionTitle == null) {
                break missingId;
            }

            id = R.id.layout_thirteenth;
            LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.scroll_sections_second_layout;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            // The ScrollView cast follows the last lookup, so a root of another type gets past all
            // fifteen searches and then fails with a ClassCastException.
            return new ScrollSectionsBinding((ScrollView) rootView, descriptionLabel, icon, label,
                sectionDescription, sectionTitle, layout, imageButton, secondLabel, firstButton,
                secondButton, thirdLabel, secondSectionDescription, secondSectionTitle,
                firstLayout, secondLayout);
        }
        // id always holds the id of the lookup that broke out; getResourceName maps it to its
        // package:type/entry name, which becomes part of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
