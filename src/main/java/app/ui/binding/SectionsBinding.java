/*
 * Binds the sections layout, a ScrollView whose children include four LinearLayouts and two
 * androidx GridLayouts, to sixteen typed child views. inflate builds the tree, attaches it on
 * request and hands it to bind, which looks up every child by id in constructor order. The binding
 * is constructed only when all sixteen are present; otherwise the first absent id is reported in a
 * NullPointerException and no instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;

import androidx.viewbinding.ViewBindings;

public final class SectionsBinding {
    /**
     * Exposed through getRoot; it is the view bind received, cast to ScrollView.
     */
    @NonNull
    private final ScrollView root;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout bodyLayout;

    /**
     * This is the androidx GridLayout, not android.widget.GridLayout; a platform GridLayout under
     * this id would fail with ClassCastException at its assignment in bind.
     */
    @NonNull
    public final GridLayout statsGrid;

    @NonNull
    public final BelsavelSectionTitleView sectionTitle;

    @NonNull
    public final BelsavelLabelView titleLabel;

    /**
     * Typed as plain View, so any widget class under R.id.divider is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final BelsavelLabelView subLabel;

    @NonNull
    public final LinearLayout chipsLayout;

    @NonNull
    public final GridLayout chipsGrid;

    @NonNull
    public final BelsavelLabelView labelOne;

    @NonNull
    public final BelsavelLabelView labelTwo;

    @NonNull
    public final BelsavelBodyView bodyText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final BelsavelLabelView footerLabel;

    @NonNull
    public final BelsavelSectionTitleView footerTitle;

    /**
     * Seventeen parameters, many of one type: five BelsavelLabelView, four LinearLayout, two
     * GridLayout and two BelsavelSectionTitleView. Their order must match the call in bind, because a
     * swap compiles unnoticed.
     */
    private SectionsBinding(@NonNull ScrollView root, @NonNull LinearLayout headerLayout,
            @NonNull LinearLayout bodyLayout, @NonNull GridLayout statsGrid,
            @NonNull BelsavelSectionTitleView sectionTitle, @NonNull BelsavelLabelView titleLabel,
            @NonNull View divider, @NonNull ImageView avatarImage, @NonNull BelsavelLabelView subLabel,
            @NonNull LinearLayout chipsLayout, @NonNull GridLayout chipsGrid,
            @NonNull BelsavelLabelView labelOne, @NonNull BelsavelLabelView labelTwo,
            @NonNull BelsavelBodyView bodyText, @NonNull LinearLayout footerLayout,
            @NonNull BelsavelLabelView footerLabel, @NonNull BelsavelSectionTitleView footerTitle) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.statsGrid = statsGrid;
        this.sectionTitle = sectionTitle;
        this.titleLabel = titleLabel;
        this.divider = divider;
        this.avatarImage = avatarImage;
        this.subLabel = subLabel;
        this.chipsLayout = chipsLayout;
        this.chipsGrid = chipsGrid;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.bodyText = bodyText;
        this.footerLayout = footerLayout;
        this.footerLabel = footerLabel;
        this.footerTitle = footerTitle;
    }

    /**
     * Returns the ScrollView passed to bind.
     */
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly.
     */
    @NonNull
    public static SectionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the tree; parent only supplies layout parameters
        // here.
        View root = inflater.inflate(R.layout.sections, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Sixteen lookups in constructor order; the first null breaks out, so a layout lacking several
     * ids reports only the earliest in this sequence.
     */
    @NonNull
    public static SectionsBinding bind(@NonNull View rootView) {
        // On the first missing view, falls through to report its resource name.
        int id;
        missingId: {
            // id is set before every lookup, so at a break it always names the view that was not
            // found.
            id = R.id.headerLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.bodyLayout;
            LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.statsGrid;
            GridLayout statsGrid = ViewBindings.findChildViewById(rootView, id);
            if (statsGrid == null) {
                break missingId;
            }

            id = R.id.sectionTitle;
            BelsavelSectionTitleView sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }

            // titleLabel is filled from R.id.sectionsTitleLabel, not from an id of the same name.
            id = R.id.sectionsTitleLabel;
            BelsavelLabelView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.subLabel;
            BelsavelLabelView subLabel = ViewBindings.findChildViewById(rootView, id);
            if (subLabel == null) {
                break missingId;
            }

            id = R.id.chipsLayout;
            LinearLayout chipsLayout = ViewBindings.findChildViewById(rootView, id);
            if (chipsLayout == null) {
                break missingId;
            }

            // chipsGrid is the second GridLayout and differs from statsGrid only by id, so a wrong
            // id here would still compile.
            id = R.id.chipsGrid;
            GridLayout chipsGrid = ViewBindings.findChildViewById(rootView, id);
            if (chipsGrid == null) {
                break missingId;
            }

            // labelOne and labelTwo are two of the five BelsavelLabelView lookups, and only their
            // ids distinguish them.
            id = R.id.labelOne;
            BelsavelLabelView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.labelTwo;
            BelsavelLabelView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.bodyText;
            BelsavelBodyView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.footerLabel;
            BelsavelLabelView footerLabel = ViewBindings.findChildViewById(rootView, id);
            if (footerLabel == null) {
                break missingId;
            }

            // Worked case: if footerTitle alone is absent, fifteen lookups pass and id is
            // R.id.footerTitle at the break, so the exception names it.
            id = R.id.footerTitle;
            BelsavelSectionTitleView footerTitle = ViewBindings.findChildViewById(rootView, id);
            if (footerTitle == null) {
                break missingId;
            }

            // The ScrollView cast runs only after all sixteen lookups pass; another root type
            // fails here with ClassCastException.
            return new SectionsBinding((ScrollView) rootView, headerLayout, bodyLayout, statsGrid,
                    sectionTitle, titleLabel, divider, avatarImage, subLabel, chipsLayout, chipsGrid,
                    labelOne, labelTwo, bodyText, footerLayout, footerLabel, footerTitle);
        }
        // Reached only by a break; getResourceName turns the int id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
