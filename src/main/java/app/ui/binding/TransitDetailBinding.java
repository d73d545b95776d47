/*
 * Wraps the view tree of the transit_detail layout in one object whose final fields point at its
 * children, so screen code reads fields instead of repeating ID lookups. inflate builds the tree
 * from the layout resource, optionally adds it to a parent, and passes its root to bind; bind also
 * accepts a tree built elsewhere. bind looks up each child by ID in a fixed order, stops at the
 * first one it cannot find and throws a NullPointerException naming that ID. Only when every
 * lookup succeeds does it cast the root to FrameLayout and call the private constructor. One
 * nested layout is wrapped by IncludedLayoutBinding instead of a plain view field, and getRoot
 * hands back the root that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.TimeTableView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodySmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelLargeView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;
import fr.belsavel.belsavel.app.ui.views.tips.TipsNorraLinEmptyView;
import fr.belsavel.belsavel.app.ui.views.tips.TipsNorraLinExpiredView;
import fr.belsavel.belsavel.app.ui.views.tips.TipsNorraLinRefusedView;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the same
 * view objects for its whole life. The views themselves stay mutable and shared with the tree.
 * Because the binding holds strong references to all of them, keeping a binding alive keeps the
 * whole tree reachable even after it leaves the screen.
 */
public final class TransitDetailBinding {
    /**
     * This is the only view here that is not found by ID: it is the view handed to bind, cast to
     * FrameLayout inside the final constructor call. It stays private and is reached through
     * getRoot, so callers cannot swap the root while the child fields still point into the old
     * tree.
     */
    private final FrameLayout rootView;

    /**
     * The first lookup in bind, by R.id.transit_detail_linear_layout. When a tree lacks it, the
     * error names this ID and none of the later IDs is checked, so a tree missing several views
     * shows only one error per run.
     */
    public final LinearLayout topContainer;

    /**
     * Looked up second, by R.id.transit_detail_image_view. It is typed as a plain ImageView, so
     * any ImageView subclass with that ID passes the lookup, while a view of an unrelated class
     * fails the cast at assignment.
     */
    public final ImageView topIcon;

    /**
     * Bound from R.id.linear_layout2. Like every child field it is non-null once bind returns,
     * because a null result sends control to the throw before the constructor is reached.
     */
    public final LinearLayout topContent;

    /**
     * The field name and its ID differ: bind fills it from R.id.screen_detail_header_layout.
     * Searching the layout for the field name will not find the view, so find it by that ID.
     */
    public final RelativeLayout avatarContainer;

    /**
     * Filled from R.id.header_image, which is the fifth lookup. Renaming that ID in the layout
     * without changing bind makes every inflate of this screen throw at this step.
     */
    public final ImageView avatarBadge;

    /**
     * Bound from R.id.linear_layout3, and the next field from R.id.linear_layout4. Both are
     * LinearLayout, so swapping these two IDs in bind would still compile and quietly point each
     * field at the other container.
     */
    public final LinearLayout detailsLayout;

    public final LinearLayout detailsContent;

    /**
     * Bound from R.id.avatar_primary. The image view type comes from the hdodenhof library, which
     * supports only the CENTER_CROP scale type, so setting another scale type on this view is
     * refused by that library.
     */
    public final CircleImageView avatarImage;

    /**
     * The first of the plain label fields. It is bound from the label-view ID that has no numeric
     * suffix, and the later label fields use the suffixed IDs 2 to 11.
     */
    public final BelsavelLabelView nameLabel;

    /**
     * Bound from R.id.transit_detail_relative_layout2. This is a different ID from
     * R.id.relative_layout2, which fills constraintContainer, so the two similar names lead to two
     * different views.
     */
    public final RelativeLayout firstCardLayout;

    /**
     * Filled from R.id.image_view3. Together with firstCardBody, firstCardDescription and
     * firstCardContainer it is looked up in one run of steps, and those four mirror the secondCard
     * fields found later.
     */
    public final ImageView firstCardIcon;

    public final BelsavelBodyView firstCardBody;

    /**
     * Typed as the small label-description view and bound from the ID of the same name without a
     * suffix. Two more fields of this type follow: one is bound from the ID with suffix 2, and
     * statusDescription is bound from R.id.label_small_view.
     */
    public final BelsavelLabelDescriptionSmallView firstCardDescription;

    /**
     * Bound from R.id.relative_layout3, which is the last view lookup before the nested layout is
     * resolved.
     */
    public final RelativeLayout firstCardContainer;

    /**
     * This field holds a nested binding, not a view. bind finds the child with
     * R.id.find_child_view_by_id and passes it to IncludedLayoutBinding.bind, so the views inside
     * the included layout are reached through this object.
     */
    public final IncludedLayoutBinding includedLayout;

    /**
     * Bound from R.id.relative_layout4. It is the first lookup after the nested binding is
     * created, so the included layout has already been bound by the time a missing ID here is
     * reported.
     */
    public final RelativeLayout infoLayout;

    public final BelsavelLabelView infoLabel;

    /**
     * The first of three secondary-button fields, bound from the unsuffixed secondary-button ID.
     * secondaryButton and bottomButton take the IDs with suffix 2 and 3, in that order.
     */
    public final BelsavelSecondaryButton infoButton;

    /**
     * Bound from R.id.relative_layout5, which is looked up just before the map view.
     */
    public final RelativeLayout mapContainer;

    /**
     * Bound from R.id.map_form2_map_view. The Google Maps MapView needs its host Activity or
     * Fragment to forward lifecycle calls such as onCreate, onResume, onPause and onDestroy, and
     * binding it here does none of that.
     */
    public final MapView mapView;

    /**
     * Bound from R.id.find_child_view_by_id2 and typed as plain View. Any view class with that ID
     * satisfies the lookup, so only its presence is checked, and moving it to another widget class
     * needs no change here.
     */
    public final View separatorView;

    /**
     * Bound from R.id.view_stub. After ViewStub.inflate() runs, the stub removes itself from its
     * parent, so this field keeps pointing at a detached stub. A second inflate() call on it then
     * fails because it no longer has a parent.
     */
    public final ViewStub viewStub;

    /**
     * Bound from the label-view ID with suffix 3. It is looked up right after the stub, so whether
     * the stub has been inflated has no effect on the lookup.
     */
    public final BelsavelLabelView subtitleLabel;

    /**
     * Bound from R.id.avatar_label2_label_view and typed as the large label view. A regular label
     * view with that ID fails the cast at assignment instead of returning null.
     */
    public final BelsavelLabelLargeView largeLabel;

    /**
     * Bound from R.id.image_view4. The three fields after it, bodySmallText, detailLabel and
     * optionLayout, are looked up directly after it in the same order.
     */
    public final ImageView iconImage;

    public final BelsavelBodySmallView bodySmallText;

    public final BelsavelLabelView detailLabel;

    /**
     * Bound from R.id.relative_layout6. It is directly followed by R.id.relative_layout7 for
     * secondCardLayout, and both share a type, so an ID swap between them would compile.
     */
    public final RelativeLayout optionLayout;

    public final RelativeLayout secondCardLayout;

    /**
     * Bound from R.id.image_view5. It is the icon of the second card group, whose fields are
     * looked up back to back up to R.id.relative_layout8.
     */
    public final ImageView secondCardIcon;

    public final BelsavelBodyView secondCardBody;

    public final BelsavelLabelDescriptionSmallView secondCardDescription;

    /**
     * Bound from R.id.relative_layout8. It closes the second card group, which mirrors the first
     * card fields one for one in type.
     */
    public final RelativeLayout secondCardContainer;

    /**
     * The first of three section-title fields, bound from the section-title ID without a suffix.
     * The other two use suffixes 2 and 3 and are looked up much later, each in order.
     */
    public final BelsavelSectionTitleView firstSectionTitle;

    /**
     * Bound from R.id.image_second. It is the second circular image in the tree, so the
     * CENTER_CROP-only rule noted for avatarImage holds here as well.
     */
    public final CircleImageView profileImage;

    /**
     * Bound from R.id.linear_layout5. The label, primary button, icon and description fields that
     * follow are looked up in the next steps of bind.
     */
    public final LinearLayout profileLayout;

    public final BelsavelLabelView profileLabel;

    /**
     * The only primary-button field. It is bound from the unsuffixed primary-button ID.
     */
    public final BelsavelPrimaryButton primaryButton;

    /**
     * The field name and its ID differ: it is filled from R.id.card_profile_image_view.
     */
    public final ImageView statusIcon;

    /**
     * Filled from R.id.label_small_view, but typed as the small label-description view. The view
     * with that ID must be of that class or a subclass, or the assignment throws a
     * ClassCastException.
     */
    public final BelsavelLabelDescriptionSmallView statusDescription;

    public final BelsavelSectionTitleView secondSectionTitle;

    public final BelsavelSecondaryButton secondaryButton;

    /**
     * Bound from R.id.relative_layout9, which is the last RelativeLayout lookup. The row label,
     * icon, content and value fields after it are looked up in the next steps.
     */
    public final RelativeLayout rowLayout;

    public final BelsavelLabelView rowLabel;

    public final ImageView rowIcon;

    /**
     * Bound from R.id.linear_layout6. rowContent and rowValue sit in neighbouring steps of bind.
     */
    public final LinearLayout rowContent;

    public final BelsavelLabelView rowValue;

    /**
     * The field name and its ID differ: it is filled from R.id.map_form2_content_layout.
     */
    public final LinearLayout listLayout;

    /**
     * Bound from R.id.transit_detail_scroll_view. A ScrollView accepts at most one direct child,
     * so code that adds views at runtime has to add them to its child container, not to this view.
     */
    public final ScrollView scrollView;

    /**
     * Bound from the secondary-button ID with suffix 3. It is the last button lookup in bind.
     */
    public final BelsavelSecondaryButton bottomButton;

    /**
     * Bound from R.id.linear_layout8, which is looked up right after bottomButton.
     */
    public final LinearLayout bottomLayout;

    /**
     * The field name and its ID differ: it is filled from R.id.image_relative_layout_image_view.
     */
    public final ImageView titleIcon;

    /**
     * Bound from R.id.tag_status and typed as the title view. It is the only field of that type.
     */
    public final BelsavelTitleView titleView;

    /**
     * Bound from R.id.image_view9. It heads the first item group, which also covers
     * R.id.linear_layout9 and the label with suffix 8.
     */
    public final ImageView firstItemIcon;

    public final LinearLayout firstItemLayout;

    public final BelsavelLabelView firstItemLabel;

    /**
     * Bound from R.id.image_view10. The second item group it heads has two LinearLayout fields,
     * secondItemLayout from R.id.linear_layout10 and secondItemContent from R.id.linear_layout11,
     * where the first group has one.
     */
    public final ImageView secondItemIcon;

    public final LinearLayout secondItemLayout;

    public final LinearLayout secondItemContent;

    public final BelsavelLabelView secondItemLabel;

    /**
     * Bound from the section-title ID with suffix 3. It is the last section title looked up.
     */
    public final BelsavelSectionTitleView thirdSectionTitle;

    /**
     * Bound from R.id.linear_layout12, which is looked up right before the timetable view.
     */
    public final LinearLayout timeTableLayout;

    /**
     * Bound from R.id.time_table_view. It is the only field of the project's timetable view type.
     */
    public final TimeTableView timeTable;

    /**
     * This field and the next two are bound from R.id.tips_norra_lin_empty_view,
     * R.id.tips_norra_lin_expired_view and R.id.tips_norra_lin_refused_view, in that order. bind
     * needs all three in the tree, so removing any one from the layout makes bind throw, even when
     * the screen hides it.
     */
    public final TipsNorraLinEmptyView emptyTipsView;

    public final TipsNorraLinExpiredView expiredTipsView;

    public final TipsNorraLinRefusedView refusedTipsView;

    /**
     * Bound from R.id.bottom_small_label and typed as the small label. It is the only field of
     * that type.
     */
    public final BelsavelLabelSmallView smallLabel;

    /**
     * The field name and its ID differ: it is filled from R.id.card_profile_content_layout. It is
     * also the last LinearLayout lookup.
     */
    public final LinearLayout footerLayout;

    /**
     * Bound from the unsuffixed label-description ID. It is the only field of the full-size
     * description type, as the other description fields use the small variant.
     */
    public final BelsavelLabelDescriptionView descriptionLabel;

    /**
     * Filled from R.id.relative_layout2, not from a constraint-named ID, and typed as
     * ConstraintLayout. The view with that ID must be a ConstraintLayout or a subclass for the
     * assignment to succeed.
     */
    public final ConstraintLayout constraintContainer;

    /**
     * Bound from the label-view ID with suffix 10. footerValue, from suffix 11, is the final
     * lookup before the constructor runs.
     */
    public final BelsavelLabelView footerLabel;

    public final BelsavelLabelView footerValue;

    /**
     * Parameters follow the field order exactly. Many neighbours share a type: eleven
     * BelsavelLabelView, ten ImageView, thirteen LinearLayout and nine RelativeLayout. Two swapped
     * arguments of the same type still compile and silently wire a field to the wrong view.
     */
    private TransitDetailBinding(FrameLayout frameLayout, LinearLayout linearLayout, ImageView imageView,
                                 LinearLayout linearLayout2, RelativeLayout relativeLayout, ImageView imageView2,
                                 LinearLayout linearLayout3, LinearLayout linearLayout4, CircleImageView circleImageView,
                                 BelsavelLabelView belsavelLabelView, RelativeLayout relativeLayout2, ImageView imageView3,
                                 BelsavelBodyView belsavelBodyView, BelsavelLabelDescriptionSmallView belsavelLabelDescriptionSmallView,
                                 RelativeLayout relativeLayout3, IncludedLayoutBinding includedLayoutBinding,
                                 RelativeLayout relativeLayout4, BelsavelLabelView belsavelLabelView2,
                                 BelsavelSecondaryButton belsavelSecondaryButton, RelativeLayout relativeLayout5, MapView mapView,
                                 View view, ViewStub viewStub, BelsavelLabelView belsavelLabelView3,
                                 BelsavelLabelLargeView belsavelLabelLargeView, ImageView imageView4,
                                 BelsavelBodySmallView belsavelBodySmallView, BelsavelLabelView belsavelLabelView4,
                                 RelativeLayout relativeLayout6, RelativeLayout relativeLayout7, ImageView imageView5,
                                 BelsavelBodyView belsavelBodyView2, BelsavelLabelDescriptionSmallView belsavelLabelDescriptionSmallView2,
                                 RelativeLayout relativeLayout8, BelsavelSectionTitleView belsavelSectionTitleView,
                                 CircleImageView circleImageView2, LinearLayout linearLayout5, BelsavelLabelView belsavelLabelView5,
                                 BelsavelPrimaryButton belsavelPrimaryButton, ImageView imageView6,
                                 BelsavelLabelDescriptionSmallView belsavelLabelDescriptionSmallView3,
                                 BelsavelSectionTitleView belsavelSectionTitleView2, BelsavelSecondaryButton belsavelSecondaryButton2,
                                 RelativeLayout relativeLayout9, BelsavelLabelView belsavelLabelView6, ImageView imageView7,
                                 LinearLayout linearLayout6, BelsavelLabelView belsavelLabelView7, LinearLayout linearLayout7,
                                 ScrollView scrollView, BelsavelSecondaryButton belsavelSecondaryButton3, LinearLayout linearLayout8,
                                 ImageView imageView8, BelsavelTitleView belsavelTitleView, ImageView imageView9,
                                 LinearLayout linearLayout9, BelsavelLabelView belsavelLabelView8, ImageView imageView10,
                                 LinearLayout linearLayout10, LinearLayout linearLayout11, BelsavelLabelView belsavelLabelView9,
                                 BelsavelSectionTitleView belsavelSectionTitleView3, LinearLayout linearLayout12,
                                 TimeTableView timeTableView, TipsNorraLinEmptyView tipsNorraLinEmptyView,
                                 TipsNorraLinExpiredView tipsNorraLinExpiredView,
                                 TipsNorraLinRefusedView tipsNorraLinRefusedView, BelsavelLabelSmallView belsavelLabelSmallView,
                                 LinearLayout linearLayout13, BelsavelLabelDescriptionView belsavelLabelDescriptionView,
                                 ConstraintLayout constraintLayout, BelsavelLabelView belsavelLabelView10,
                                 BelsavelLabelView belsavelLabelView11) {
        // The constructor only stores its arguments and checks none of them. Because it is
        // private, the one call shown, in bind, is where non-null arguments are guaranteed: that
        // call is reached only after every null check has passed.
        this.rootView = frameLayout;
        this.topContainer = linearLayout;
        this.topIcon = imageView;
        this.topContent = linearLayout2;
        this.avatarContainer = relativeLayout;
        this.avatarBadge = imageView2;
        this.detailsLayout = linearLayout3;
        this.detailsContent = linearLayout4;
        this.avatarImage = circleImageView;
        this.nameLabel = belsavelLabelView;
        this.firstCardLayout = relativeLayout2;
        this.firstCardIcon = imageView3;
        this.firstCardBody = belsavelBodyView;
        this.firstCardDescription = belsavelLabelDescriptionSmallView;
        this.firstCardContainer = relativeLayout3;
        // The nested binding is stored as it is. Its own views were resolved by
        // IncludedLayoutBinding.bind before this constructor ran, so they are ready as soon as
        // this object exists.
        this.includedLayout = includedLayoutBinding;
        this.infoLayout = relativeLayout4;
        this.infoLabel = belsavelLabelView2;
        this.infoButton = belsavelSecondaryButton;
        this.mapContainer = relativeLayout5;
        this.mapView = mapView;
        // A parameter of the general View type, so any view class can fill it. The neighbouring
        // mapView and viewStub parameters are narrower types, so a swap with either of them would
        // not compile.
        this.separatorView = view;
        this.viewStub = viewStub;
        this.subtitleLabel = belsavelLabelView3;
        this.largeLabel = belsavelLabelLargeView;
        this.iconImage = imageView4;
        this.bodySmallText = belsavelBodySmallView;
        this.detailLabel = belsavelLabelView4;
        this.optionLayout = relativeLayout6;
        this.secondCardLayout = relativeLayout7;
        this.secondCardIcon = imageView5;
        this.secondCardBody = belsavelBodyView2;
        this.secondCardDescription = belsavelLabelDescriptionSmallView2;
        this.secondCardContainer = relativeLayout8;
        this.firstSectionTitle = belsavelSectionTitleView;
        this.profileImage = circleImageView2;
        this.profileLayout = linearLayout5;
        this.profileLabel = belsavelLabelView5;
        this.primaryButton = belsavelPrimaryButton;
        this.statusIcon = imageView6;
        this.statusDescription = belsavelLabelDescriptionSmallView3;
        this.secondSectionTitle = belsavelSectionTitleView2;
        this.secondaryButton = belsavelSecondaryButton2;
        this.rowLayout = relativeLayout9;
        this.rowLabel = belsavelLabelView6;
        this.rowIcon = imageView7;
        this.rowContent = linearLayout6;
        this.rowValue = belsavelLabelView7;
        this.listLayout = linearLayout7;
        // Parameter and field share the name scrollView, so this assignment needs the this
        // qualifier to write the field. Without it, the line would assign the parameter to itself
        // and leave the final field unset, which the compiler rejects.
        this.scrollView = scrollView;
        this.bottomButton = belsavelSecondaryButton3;
        this.bottomLayout = linearLayout8;
        this.titleIcon = imageView8;
        this.titleView = belsavelTitleView;
        this.firstItemIcon = imageView9;
        this.firstItemLayout = linearLayout9;
        this.firstItemLabel = belsavelLabelView8;
        this.secondItemIcon = imageView10;
        this.secondItemLayout = linearLayout10;
        this.secondItemContent = linearLayout11;
        this.secondItemLabel = belsavelLabelView9;
        this.thirdSectionTitle = belsavelSectionTitleView3;
        this.timeTableLayout = linearLayout12;
        this.timeTable = timeTableView;
        this.emptyTipsView = tipsNorraLinEmptyView;
        this.expiredTipsView = tipsNorraLinExpiredView;
        this.refusedTipsView = tipsNorraLinRefusedView;
        this.smallLabel = belsavelLabelSmallView;
        this.footerLayout = linearLayout13;
        this.descriptionLabel = belsavelLabelDescriptionView;
        this.constraintContainer = constraintLayout;
        this.footerLabel = belsavelLabelView10;
        // The last assignment matches the last parameter. Adding a view means adding a field, a
        // parameter at the same position here, a lookup in bind and an argument in the new call,
        // all in one matching order.
        this.footerValue = belsavelLabelView11;
    }

    /**
     * Resolves every required child under view and wraps them, or throws. Each step writes the ID
     * to i, calls findChildViewById, and goes one block deeper only when the result is non-null. A
     * failed check closes all open blocks and falls to the single throw, with i still naming that
     * lookup. Only the first absent view is reported, so fixing it just moves the error to the
     * next one.
     */
    public static TransitDetailBinding bind(View view) {
        // i holds the ID currently looked up, reported if that view is missing
        int i = R.id.transit_detail_linear_layout;
        // ViewBindings.findChildViewById searches the views below view for the ID and returns null
        // when none has it. Its generic result is cast to the declared local type, so a view found
        // under this ID but of an unrelated class throws a ClassCastException here, not the
        // missing-view exception.
        LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.transit_detail_linear_layout);
        if (linearLayout != null) {
            i = R.id.transit_detail_image_view;
            ImageView imageView = ViewBindings.findChildViewById(view, R.id.transit_detail_image_view);
            if (imageView != null) {
                i = R.id.linear_layout2;
                LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, R.id.linear_layout2);
                if (linearLayout2 != null) {
                    i = R.id.screen_detail_header_layout;
                    // If two views in the tree share an ID, the lookup returns whichever one the
                    // search reaches first, because it relies on findViewById. IDs should
                    // therefore be unique within this layout for each field to reach its intended
                    // view.
                    RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, R.id.screen_detail_header_layout);
                    if (relativeLayout != null) {
                        i = R.id.header_image;
                        ImageView imageView2 = ViewBindings.findChildViewById(view, R.id.header_image);
                        if (imageView2 != null) {
                            i = R.id.linear_layout3;
                            LinearLayout linearLayout3 = ViewBindings.findChildViewById(view, R.id.linear_layout3);
                            if (linearLayout3 != null) {
                                i = R.id.linear_layout4;
                                LinearLayout linearLayout4 = ViewBindings.findChildViewById(view, R.id.linear_layout4);
                                if (linearLayout4 != null) {
                                    i = R.id.avatar_primary;
                                    // CircleImageView is a View subclass, so the generic lookup
                                    // can return it directly. An ordinary ImageView under
                                    // R.id.avatar_primary would fail the cast at this line.
                                    CircleImageView circleImageView = ViewBindings.findChildViewById(view, R.id.avatar_primary);
                                    if (circleImageView != null) {
                                        i = R.id.belsavel_label_view;
                                        BelsavelLabelView belsavelLabelView = ViewBindings.findChildViewById(view, R.id.belsavel_label_view);
                                        if (belsavelLabelView != null) {
                                            i = R.id.transit_detail_relative_layout2;
                                            // Looking up R.id.transit_detail_relative_layout2 here
                                            // and R.id.relative_layout2 near the end are two
                                            // separate searches. Each succeeds only if its own ID
                                            // is present, so neither can stand in for the other.
                                            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(view, R.id.transit_detail_relative_layout2);
                                            if (relativeLayout2 != null) {
                                                i = R.id.image_view3;
                                                ImageView imageView3 = ViewBindings.findChildViewById(view, R.id.image_view3);
                                                if (imageView3 != null) {
                                                    i = R.id.belsavel_body_view;
                                                    BelsavelBodyView belsavelBodyView = ViewBindings.findChildViewById(view, R.id.belsavel_body_view);
                                                    if (belsavelBodyView != null) {
                                                        i = R.id.belsavel_label_description_small_view;
                                                        BelsavelLabelDescriptionSmallView belsavelLabelDescriptionSmallView = ViewBindings.findChildViewById(view, R.id.belsavel_label_description_small_view);
                                                        if (belsavelLabelDescriptionSmallView != null) {
                                                            i = R.id.relative_layout3;
                                                            RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(view, R.id.relative_layout3);
                                                            if (relativeLayout3 != null) {
                                                                i = R.id.find_child_view_by_id;
                                                                // This lookup is typed as plain View because the
                                                                // result goes to another binding, not straight into
                                                                // a field. Only its presence is tested here, and the
                                                                // nested binding checks its own children.
                                                                View findChildViewById = ViewBindings.findChildViewById(view, R.id.find_child_view_by_id);
                                                                if (findChildViewById != null) {
                                                                    // i is not updated for this call, and nothing here
                                                                    // catches exceptions. Anything
                                                                    // IncludedLayoutBinding.bind throws therefore leaves
                                                                    // this method directly, and the later lookups are
                                                                    // skipped.
                                                                    IncludedLayoutBinding includedLayoutBinding = IncludedLayoutBinding.bind(findChildViewById);
                                                                    // Resuming the ID chain after the nested binding.
                                                                    // From here, a missing view again reports its own ID
                                                                    // through i.
                                                                    i = R.id.relative_layout4;
                                                                    RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(view, R.id.relative_layout4);
                                                                    if (relativeLayout4 != null) {
                                                                        i = R.id.belsavel_label_view2;
                                                                        BelsavelLabelView belsavelLabelView2 = ViewBindings.findChildViewById(view, R.id.belsavel_label_view2);
                                                                        if (belsavelLabelView2 != null) {
                                                                            i = R.id.belsavel_secondary_button;
                                                                            BelsavelSecondaryButton belsavelSecondaryButton = ViewBindings.findChildViewById(view, R.id.belsavel_secondary_button);
                                                                            if (belsavelSecondaryButton != null) {
                                                                                i = R.id.relative_layout5;
                                                                                RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(view, R.id.relative_layout5);
                                                                                if (relativeLayout5 != null) {
                                                                                    i = R.id.map_form2_map_view;
                                                                                    // Finding the MapView does not start it. Maps
                                                                                    // content appears only after its lifecycle methods
                                                                                    // are called by the host, which happens outside
                                                                                    // bind.
                                                                                    MapView mapView = ViewBindings.findChildViewById(view, R.id.map_form2_map_view);
                                                                                    if (mapView != null) {
                                                                                        i = R.id.find_child_view_by_id2;
                                                                                        // Also fetched as plain View and kept under a
                                                                                        // generic local name. It is passed as the
                                                                                        // separatorView argument, which sits between mapView
                                                                                        // and viewStub in the constructor call.
                                                                                        View findChildViewById2 = ViewBindings.findChildViewById(view, R.id.find_child_view_by_id2);
                                                                                        if (findChildViewById2 != null) {
                                                                                            i = R.id.view_stub;
                                                                                            // A ViewStub can be found this way only while it has
                                                                                            // not been inflated, since inflating removes it from
                                                                                            // the tree. bind therefore has to run on a fresh
                                                                                            // tree or before the stub is inflated, or this
                                                                                            // lookup returns null and bind throws.
                                                                                            ViewStub viewStub = ViewBindings.findChildViewById(view, R.id.view_stub);
                                                                                            if (viewStub != null) {
                                                                                                i = R.id.belsavel_label_view3;
                                                                                                BelsavelLabelView belsavelLabelView3 = ViewBindings.findChildViewById(view, R.id.belsavel_label_view3);
                                                                                                if (belsavelLabelView3 != null) {
                                                                                                    i = R.id.avatar_label2_label_view;
                                                                                                    // Assigning to BelsavelLabelLargeView adds a type
                                                                                                    // check on the result. If the view under
                                                                                                    // R.id.avatar_label2_label_view is a plain label,
                                                                                                    // this line throws a ClassCastException before the
                                                                                                    // null test.
                                                                                                    BelsavelLabelLargeView belsavelLabelLargeView = ViewBindings.findChildViewById(view, R.id.avatar_label2_label_view);
                                                                                                    if (belsavelLabelLargeView != null) {
                                                                                                        i = R.id.image_view4;
                                                                                                        ImageView imageView4 = ViewBindings.findChildViewById(view, R.id.image_view4);
                                                                                                        if (imageView4 != null) {
                                                                                                            i = R.id.belsavel_body_small_view;
                                                                                                            BelsavelBodySmallView belsavelBodySmallView = ViewBindings.findChildViewById(view, R.id.belsavel_body_small_view);
                                                                                                            if (belsavelBodySmallView != null) {
                                                                                                                i = R.id.belsavel_label_view4;
                                                                                                                BelsavelLabelView belsavelLabelView4 = ViewBindings.findChildViewById(view, R.id.belsavel_label_view4);
                                                                                                                if (belsavelLabelView4 != null) {
                                                                                                                    i = R.id.relative_layout6;
                                                                                                                    RelativeLayout relativeLayout6 = ViewBindings.findChildViewById(view, R.id.relative_layout6);
                                                                                                                    if (relativeLayout6 != null) {
                                                                                                                        i = R.id.relative_layout7;
                                                                                                                        RelativeLayout relativeLayout7 = ViewBindings.findChildViewById(view, R.id.relative_layout7);
                                                                                                                        if (relativeLayout7 != null) {
                                                                                                                            i = R.id.image_view5;
                                                                                                                            ImageView imageView5 = ViewBindings.findChildViewById(view, R.id.image_view5);
                                                                                                                            if (imageView5 != null) {
                                                                                                                                i = R.id.belsavel_body_view2;
                                                                                                                                BelsavelBodyView belsavelBodyView2 = ViewBindings.findChildViewById(view, R.id.belsavel_body_view2);
                                                                                                                                if (belsavelBodyView2 != null) {
                                                                                                                                    i = R.id.belsavel_label_description_small_view2;
                                                                                                                                    BelsavelLabelDescriptionSmallView belsavelLabelDescriptionSmallView2 = ViewBindings.findChildViewById(view, R.id.belsavel_label_description_small_view2);
                                                                                                                                    if (belsavelLabelDescriptionSmallView2 != null) {
                                                                                                                                        i = R.id.relative_layout8;
                                                                                                                                        RelativeLayout relativeLayout8 = ViewBindings.findChildViewById(view, R.id.relative_layout8);
                                                                                                                                        if (relativeLayout8 != null) {
                                                                                                                                            i = R.id.belsavel_section_title_view;
                                                                                                                                            BelsavelSectionTitleView belsavelSectionTitleView = ViewBindings.findChildViewById(view, R.id.belsavel_section_title_view);
                                                                                                                                            if (belsavelSectionTitleView != null) {
                                                                                                                                                i = R.id.image_second;
                                                                                                                                                // The second CircleImageView lookup.
                                                                                                                                                // R.id.image_second has to sit on a circular image
                                                                                                                                                // view, since a plain ImageView fails the cast.
                                                                                                                                                CircleImageView circleImageView2 = ViewBindings.findChildViewById(view, R.id.image_second);
                                                                                                                                                if (circleImageView2 != null) {
                                                                                                                                                    i = R.id.linear_layout5;
                                                                                                                                                    LinearLayout linearLayout5 = ViewBindings.findChildViewById(view, R.id.linear_layout5);
                                                                                                                                                    if (linearLayout5 != null) {
                                                                                                                                                        i = R.id.belsavel_label_view5;
                                                                                                                                                        BelsavelLabelView belsavelLabelView5 = ViewBindings.findChildViewById(view, R.id.belsavel_label_view5);
                                                                                                                                                        if (belsavelLabelView5 != null) {
                                                                                                                                                            i = R.id.belsavel_primary_button;
                                                                                                                                                            BelsavelPrimaryButton belsavelPrimaryButton = ViewBindings.findChildViewById(view, R.id.belsavel_primary_button);
                                                                                                                                                            if (belsavelPrimaryButton != null) {
                                                                                                                                                                i = R.id.card_profile_image_view;
                                                                                                                                                                // R.id.card_profile_image_view is looked up as an
                                                                                                                                                                // ImageView and later stored as statusIcon, so the
                                                                                                                                                                // ID name, local name and field name all differ for
                                                                                                                                                                // this one view.
                                                                                                                                                                ImageView imageView6 = ViewBindings.findChildViewById(view, R.id.card_profile_image_view);
                                                                                                                                                                if (imageView6 != null) {
                                                                                                                                                                    i = R.id.label_small_view;
                                                                                                                                                                    // R.id.label_small_view goes into a small
                                                                                                                                                                    // label-description local. The view class under that
                                                                                                                                                                    // ID, not the ID name, decides whether this step
                                                                                                                                                                    // passes.
                                                                                                                                                                    BelsavelLabelDescriptionSmallView belsavelLabelDescriptionSmallView3 = ViewBindings.findChildViewById(view, R.id.label_small_view);
                                                                                                                                                                    if (belsavelLabelDescriptionSmallView3 != null) {
                                                                                                                                                                        i = R.id.belsavel_section_title_view2;
                                                                                                                                                                        BelsavelSectionTitleView belsavelSectionTitleView2 = ViewBindings.findChildViewById(view, R.id.belsavel_section_title_view2);
                                                                                                                                                                        if (belsavelSectionTitleView2 != null) {
                                                                                                                                                                            i = R.id.belsavel_secondary_button2;
                                                                                                                                                                            BelsavelSecondaryButton belsavelSecondaryButton2 = ViewBindings.findChildViewById(view, R.id.belsavel_secondary_button2);
                                                                                                                                                                            if (belsavelSecondaryButton2 != null) {
                                                                                                                                                                                i = R.id.relative_layout9;
                                                                                                                                                                                RelativeLayout relativeLayout9 = ViewBindings.findChildViewById(view, R.id.relative_layout9);
                                                                                                                                                                                if (relativeLayout9 != null) {
                                                                                                                                                                                    i = R.id.belsavel_label_view6;
                                                                                                                                                                                    BelsavelLabelView belsavelLabelView6 = ViewBindings.findChildViewById(view, R.id.belsavel_label_view6);
                                                                                                                                                                                    if (belsavelLabelView6 != null) {
                                                                                                                                                                                        i = R.id.image_view7;
                                                                                                                                                                                        ImageView imageView7 = ViewBindings.findChildViewById(view, R.id.image_view7);
                                                                                                                                                                                        if (imageView7 != null) {
                                                                                                                                                                                            i = R.id.linear_layout6;
                                                                                                                                                                                            LinearLayout linearLayout6 = ViewBindings.findChildViewById(view, R.id.linear_layout6);
                                                                                                                                                                                            if (linearLayout6 != null) {
                                                                                                                                                                                                i = R.id.belsavel_label_view7;
                                                                                                                                                                                                BelsavelLabelView belsavelLabelView7 = ViewBindings.findChildViewById(view, R.id.belsavel_label_view7);
                                                                                                                                                                                                if (belsavelLabelView7 != null) {
                                                                                                                                                                                                    i = R.id.map_form2_content_layout;
                                                                                                                                                                                                    // R.id.map_form2_content_layout fills the
                                                                                                                                                                                                    // linearLayout7 local, which is passed to the
                                                                                                                                                                                                    // constructor as the listLayout argument.
                                                                                                                                                                                                    LinearLayout linearLayout7 = ViewBindings.findChildViewById(view, R.id.map_form2_content_layout);
                                                                                                                                                                                                    if (linearLayout7 != null) {
                                                                                                                                                                                                        i = R.id.transit_detail_scroll_view;
                                                                                                                                                                                                        // The scroll view is the fiftieth constructor
                                                                                                                                                                                                        // argument. The root is first, so it is the
                                                                                                                                                                                                        // forty-ninth child lookup, counting the
                                                                                                                                                                                                        // included-layout root.
                                                                                                                                                                                                        ScrollView scrollView = ViewBindings.findChildViewById(view, R.id.transit_detail_scroll_view);
                                                                                                                                                                                                        if (scrollView != null) {
                                                                                                                                                                                                            i = R.id.belsavel_secondary_button3;
                                                                                                                                                                                                            BelsavelSecondaryButton belsavelSecondaryButton3 = ViewBindings.findChildViewById(view, R.id.belsavel_secondary_button3);
                                                                                                                                                                                                            if (belsavelSecondaryButton3 != null) {
                                                                                                                                                                                                                i = R.id.linear_layout8;
                                                                                                                                                                                                                LinearLayout linearLayout8 = ViewBindings.findChildViewById(view, R.id.linear_layout8);
                                                                                                                                                                                                                if (linearLayout8 != null) {
                                                                                                                                                                                                                    i = R.id.image_relative_layout_image_view;
                                                                                                                                                                                                                    // R.id.image_relative_layout_image_view becomes
                                                                                                                                                                                                                    // titleIcon, which sits right before titleView in
                                                                                                                                                                                                                    // the constructor.
                                                                                                                                                                                                                    ImageView imageView8 = ViewBindings.findChildViewById(view, R.id.image_relative_layout_image_view);
                                                                                                                                                                                                                    if (imageView8 != null) {
                                                                                                                                                                                                                        i = R.id.tag_status;
                                                                                                                                                                                                                        // R.id.tag_status must be on a view of the title
                                                                                                                                                                                                                        // view type. That view is stored as titleView.
                                                                                                                                                                                                                        BelsavelTitleView belsavelTitleView = ViewBindings.findChildViewById(view, R.id.tag_status);
                                                                                                                                                                                                                        if (belsavelTitleView != null) {
                                                                                                                                                                                                                            i = R.id.image_view9;
                                                                                                                                                                                                                            ImageView imageView9 = ViewBindings.findChildViewById(view, R.id.image_view9);
                                                                                                                                                                                                                            if (imageView9 != null) {
                                                                                                                                                                                                                                i = R.id.linear_layout9;
                                                                                                                                                                                                                                LinearLayout linearLayout9 = ViewBindings.findChildViewById(view, R.id.linear_layout9);
                                                                                                                                                                                                                                if (linearLayout9 != null) {
                                                                                                                                                                                                                                    i = R.id.belsavel_label_view8;
                                                                                                                                                                                                                                    BelsavelLabelView belsavelLabelView8 = ViewBindings.findChildViewById(view, R.id.belsavel_label_view8);
                                                                                                                                                                                                                                    if (belsavelLabelView8 != null) {
                                                                                                                                                                                                                                        i = R.id.image_view10;
                                                                                                                                                                                                                                        ImageView imageView10 = ViewBindings.findChildViewById(view, R.id.image_view10);
                                                                                                                                                                                                                                        if (imageView10 != null) {
                                                                                                                                                                                                                                            i = R.id.linear_layout10;
                                                                                                                                                                                                                                            LinearLayout linearLayout10 = ViewBindings.findChildViewById(view, R.id.linear_layout10);
                                                                                                                                                                                                                                            if (linearLayout10 != null) {
                                                                                                                                                                                                                                                i = R.id.linear_layout11;
                                                                                                                                                                                                                                                LinearLayout linearLayout11 = ViewBindings.findChildViewById(view, R.id.linear_layout11);
                                                                                                                                                                                                                                                if (linearLayout11 != null) {
                                                                                                                                                                                                                                                    i = R.id.belsavel_label_view9;
                                                                                                                                                                                                                                                    BelsavelLabelView belsavelLabelView9 = ViewBindings.findChildViewById(view, R.id.belsavel_label_view9);
                                                                                                                                                                                                                                                    if (belsavelLabelView9 != null) {
                                                                                                                                                                                                                                                        i = R.id.belsavel_section_title_view3;
                                                                                                                                                                                                                                                        BelsavelSectionTitleView belsavelSectionTitleView3 = ViewBindings.findChildViewById(view, R.id.belsavel_section_title_view3);
                                                                                                                                                                                                                                                        if (belsavelSectionTitleView3 != null) {
                                                                                                                                                                                                                                                            i = R.id.linear_layout12;
                                                                                                                                                                                                                                                            LinearLayout linearLayout12 = ViewBindings.findChildViewById(view, R.id.linear_layout12);
                                                                                                                                                                                                                                                            if (linearLayout12 != null) {
                                                                                                                                                                                                                                                                i = R.id.time_table_view;
                                                                                                                                                                                                                                                                // The only lookup of the timetable view type. It
                                                                                                                                                                                                                                                                // runs after the item groups and section title 3,
                                                                                                                                                                                                                                                                // and before the three tips views.
                                                                                                                                                                                                                                                                TimeTableView timeTableView = ViewBindings.findChildViewById(view, R.id.time_table_view);
                                                                                                                                                                                                                                                                if (timeTableView != null) {
                                                                                                                                                                                                                                                                    i = R.id.tips_norra_lin_empty_view;
                                                                                                                                                                                                                                                                    // The three tips lookups run in the order empty,
                                                                                                                                                                                                                                                                    // expired, refused. If a layout lacks several of
                                                                                                                                                                                                                                                                    // them, only the first absent one, in this order, is
                                                                                                                                                                                                                                                                    // reported.
                                                                                                                                                                                                                                                                    TipsNorraLinEmptyView tipsNorraLinEmptyView = ViewBindings.findChildViewById(view, R.id.tips_norra_lin_empty_view);
                                                                                                                                                                                                                                                                    if (tipsNorraLinEmptyView != null) {
                                                                                                                                                                                                                                                                        i = R.id.tips_norra_lin_expired_view;
                                                                                                                                                                                                                                                                        TipsNorraLinExpiredView tipsNorraLinExpiredView = ViewBindings.findChildViewById(view, R.id.tips_norra_lin_expired_view);
                                                                                                                                                                                                                                                                        if (tipsNorraLinExpiredView != null) {
                                                                                                                                                                                                                                                                            i = R.id.tips_norra_lin_refused_view;
                                                                                                                                                                                                                                                                            // Last of the three tips views. Once it passes, only
                                                                                                                                                                                                                                                                            // the small label, footer layout, description,
                                                                                                                                                                                                                                                                            // constraint container and two footer labels remain
                                                                                                                                                                                                                                                                            // to be found.
                                                                                                                                                                                                                                                                            TipsNorraLinRefusedView tipsNorraLinRefusedView = ViewBindings.findChildViewById(view, R.id.tips_norra_lin_refused_view);
                                                                                                                                                                                                                                                                            if (tipsNorraLinRefusedView != null) {
                                                                                                                                                                                                                                                                                i = R.id.bottom_small_label;
                                                                                                                                                                                                                                                                                BelsavelLabelSmallView belsavelLabelSmallView = ViewBindings.findChildViewById(view, R.id.bottom_small_label);
                                                                                                                                                                                                                                                                                if (belsavelLabelSmallView != null) {
                                                                                                                                                                                                                                                                                    i = R.id.card_profile_content_layout;
                                                                                                                                                                                                                                                                                    // R.id.card_profile_content_layout fills
                                                                                                                                                                                                                                                                                    // linearLayout13, the last LinearLayout passed to
                                                                                                                                                                                                                                                                                    // the constructor, which becomes footerLayout.
                                                                                                                                                                                                                                                                                    LinearLayout linearLayout13 = ViewBindings.findChildViewById(view, R.id.card_profile_content_layout);
                                                                                                                                                                                                                                                                                    if (linearLayout13 != null) {
                                                                                                                                                                                                                                                                                        i = R.id.belsavel_label_description_view;
                                                                                                                                                                                                                                                                                        BelsavelLabelDescriptionView belsavelLabelDescriptionView = ViewBindings.findChildViewById(view, R.id.belsavel_label_description_view);
                                                                                                                                                                                                                                                                                        if (belsavelLabelDescriptionView != null) {
                                                                                                                                                                                                                                                                                            i = R.id.relative_layout2;
                                                                                                                                                                                                                                                                                            // R.id.relative_layout2 is read into a
                                                                                                                                                                                                                                                                                            // ConstraintLayout local. The lookup succeeds only
                                                                                                                                                                                                                                                                                            // if the view with that ID is a ConstraintLayout,
                                                                                                                                                                                                                                                                                            // and a RelativeLayout there would throw a
                                                                                                                                                                                                                                                                                            // ClassCastException despite the ID name.
                                                                                                                                                                                                                                                                                            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, R.id.relative_layout2);
                                                                                                                                                                                                                                                                                            if (constraintLayout != null) {
                                                                                                                                                                                                                                                                                                i = R.id.belsavel_label_view10;
                                                                                                                                                                                                                                                                                                BelsavelLabelView belsavelLabelView10 = ViewBindings.findChildViewById(view, R.id.belsavel_label_view10);
                                                                                                                                                                                                                                                                                                if (belsavelLabelView10 != null) {
                                                                                                                                                                                                                                                                                                    i = R.id.belsavel_label_view11;
                                                                                                                                                                                                                                                                                                    // The seventy-second and last child lookup. Reaching
                                                                                                                                                                                                                                                                                                    // past this null check means every required view
                                                                                                                                                                                                                                                                                                    // exists with a matching class.
                                                                                                                                                                                                                                                                                                    BelsavelLabelView belsavelLabelView11 = ViewBindings.findChildViewById(view, R.id.belsavel_label_view11);
                                                                                                                                                                                                                                                                                                    if (belsavelLabelView11 != null) {
                                                                                                                                                                                                                                                                                                        // The root cast to FrameLayout happens only here,
                                                                                                                                                                                                                                                                                                        // after all children are found. A root of another
                                                                                                                                                                                                                                                                                                        // class therefore fails with a ClassCastException
                                                                                                                                                                                                                                                                                                        // only when every child is present, and a missing
                                                                                                                                                                                                                                                                                                        // child is reported first. The arguments follow the
                                                                                                                                                                                                                                                                                                        // constructor's order, seventy-three in all
                                                                                                                                                                                                                                                                                                        // including the root.
                                                                                                                                                                                                                                                                                                        return new TransitDetailBinding((FrameLayout) view, linearLayout, imageView, linearLayout2, relativeLayout, imageView2, linearLayout3, linearLayout4, circleImageView, belsavelLabelView, relativeLayout2, imageView3, belsavelBodyView, belsavelLabelDescriptionSmallView, relativeLayout3, includedLayoutBinding, relativeLayout4, belsavelLabelView2, belsavelSecondaryButton, relativeLayout5, mapView, findChildViewById2, viewStub, belsavelLabelView3, belsavelLabelLargeView, imageView4, belsavelBodySmallView, belsavelLabelView4, relativeLayout6, relativeLayout7, imageView5, belsavelBodyView2, belsavelLabelDescriptionSmallView2, relativeLayout8, belsavelSectionTitleView, circleImageView2, linearLayout5, belsavelLabelView5, belsavelPrimaryButton, imageView6, belsavelLabelDescriptionSmallView3, belsavelSectionTitleView2, belsavelSecondaryButton2, relativeLayout9, belsavelLabelView6, imageView7, linearLayout6, belsavelLabelView7, linearLayout7, scrollView, belsavelSecondaryButton3, linearLayout8, imageView8, belsavelTitleView, imageView9, linearLayout9, belsavelLabelView8, imageView10, linearLayout10, linearLayout11, belsavelLabelView9, belsavelSectionTitleView3, linearLayout12, timeTableView, tipsNorraLinEmptyView, tipsNorraLinExpiredView, tipsNorraLinRefusedView, belsavelLabelSmallView, linearLayout13, belsavelLabelDescriptionView, constraintLayout, belsavelLabelView10, belsavelLabelView11);
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some null check failed, with i naming that lookup. For example, when
        // the first lookup succeeds but R.id.transit_detail_image_view is absent, i holds that ID
        // and the message is the fixed prefix followed by the ID's full resource name in
        // package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Creates the layout and its binding in one call. z chooses whether the new root is added to
     * viewGroup. When z is true, viewGroup must be non-null, or the addView call fails.
     */
    public static TransitDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false but a parent given lets the inflater build layout
        // params for the root from viewGroup's type, so the root's layout_width and layout_height
        // are kept. With a null viewGroup those params are not created.
        View inflate = layoutInflater.inflate(R.layout.transit_detail, viewGroup, false);
        // Adding the view by hand, rather than passing z to inflate, makes sure the root is handed
        // to bind. Had inflate attached the view itself, it would have returned viewGroup as the
        // root instead of the new FrameLayout.
        if (z) {
            // The view is added before bind runs. If bind throws, the new tree has already been
            // added to viewGroup, and the caller gets no binding for it.
            viewGroup.addView(inflate);
        }
        // bind receives the inflated root, so getRoot on the result returns that same object. With
        // z false that root has no parent, and the caller must add it to a view tree to show it.
        return bind(inflate);
    }

    /**
     * Returns the root given to bind, which is the FrameLayout created by inflate when the binding
     * came from there. This is the view to pass to setContentView or return from a fragment's view
     * creation, as every field points at a view inside it.
     */
    public FrameLayout getRoot() {
        // No copy or check is made. Each call returns the same FrameLayout instance stored once by
        // the constructor.
        return this.rootView;
    }
}
