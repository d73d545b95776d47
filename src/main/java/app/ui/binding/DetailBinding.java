/*
 * Binds the detail layout, rooted in a ScrollView, to typed view fields, and does the same for the
 * detail_sections layout through the nested Sections class. Both classes follow one path: inflate
 * builds the tree, attaches it only on request, and passes it to bind. bind resolves children by
 * id one at a time and constructs the binding only once every lookup has succeeded. A failed
 * lookup stops the chain and raises a NullPointerException naming the absent id. The two classes
 * share no state; each instance only holds the views it found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelRoleView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;

/**
 * Instances exist only through bind, since the constructor is private; once built, every public
 * field holds a view found under its own id in the detail layout.
 */
public final class DetailBinding {
    /**
     * Private and exposed through getRoot; bind casts the given root to ScrollView and stores that
     * same object here.
     */
    @NonNull
    private final ScrollView root;

    /**
     * Every public field below is final, and bind checks each lookup before the constructor runs,
     * so none is null in a constructed binding.
     */
    @NonNull
    public final BelsavelPrimaryButton actionButton;

    @NonNull
    public final BelsavelLabelView titleLabel;

    @NonNull
    public final BelsavelLabelDescriptionSmallView subtitleLabel;

    /**
     * One of four ImageView fields; which one receives which view depends only on the argument
     * order in bind.
     */
    @NonNull
    public final ImageView iconImage;

    /**
     * The binding only holds this MapView; any lifecycle forwarding the map needs is left to the
     * code that owns the binding.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final BelsavelLabelView infoLabel;

    /**
     * secondarySubtitle and thirdSubtitle share subtitleLabel's type, so only the ids used in bind
     * tell the three apart.
     */
    @NonNull
    public final BelsavelLabelDescriptionSmallView secondarySubtitle;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final BelsavelLabelDescriptionSmallView thirdSubtitle;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final BelsavelLabelView fourthLabel;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final BelsavelLabelView fifthLabel;

    /**
     * Looked up last in bind, so it is only checked once all thirteen other children have been
     * found.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Several parameters share a type: four BelsavelLabelView, three BelsavelLabelDescriptionSmallView
     * and four ImageView. Their order must match the call in bind, because a swap compiles and
     * silently binds the wrong view.
     */
    private DetailBinding(@NonNull ScrollView root, @NonNull BelsavelPrimaryButton actionButton,
            @NonNull BelsavelLabelView titleLabel, @NonNull BelsavelLabelDescriptionSmallView subtitleLabel,
            @NonNull ImageView iconImage, @NonNull MapView mapView, @NonNull BelsavelLabelView infoLabel,
            @NonNull BelsavelLabelDescriptionSmallView secondarySubtitle, @NonNull ImageView secondIcon,
            @NonNull BelsavelLabelDescriptionSmallView thirdSubtitle, @NonNull ImageView thirdIcon,
            @NonNull BelsavelLabelView fourthLabel, @NonNull ImageView fourthIcon,
            @NonNull BelsavelLabelView fifthLabel, @NonNull LinearLayout contentLayout) {
        // Only bind calls this private constructor, and only after every lookup has succeeded, so
        // no argument arrives null.
        this.root = root;
        this.actionButton = actionButton;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.iconImage = iconImage;
        this.mapView = mapView;
        this.infoLabel = infoLabel;
        this.secondarySubtitle = secondarySubtitle;
        this.secondIcon = secondIcon;
        this.thirdSubtitle = thirdSubtitle;
        this.thirdIcon = thirdIcon;
        this.fourthLabel = fourthLabel;
        this.fourthIcon = fourthIcon;
        this.fifthLabel = fifthLabel;
        this.contentLayout = contentLayout;
    }

    /**
     * Returns the ScrollView that bind received, the top of the tree that inflate created.
     */
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    /**
     * If attachToParent is true, parent must be non-null, since addView is called on it directly;
     * with false, parent may be null.
     */
    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching the tree; parent only lends layout parameters,
        // and attachment happens below when asked.
        View root = inflater.inflate(R.layout.detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the freshly inflated root; a layout without one of the expected ids makes
        // this call throw instead of returning.
        return bind(root);
    }

    /**
     * Expects rootView to be the ScrollView root of the detail layout. Fourteen child lookups run
     * in field order, and any failure ends the method with an exception rather than leaving a null
     * field.
     */
    @NonNull
    public static DetailBinding bind(@NonNull View rootView) {
        // On the first missing view, falls through to report its resource name.
        int id;
        missingId: {
            // id is reassigned before every lookup, so at any break it names exactly the view that
            // was not found.
            id = R.id.actionButton;
            BelsavelPrimaryButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.titleLabel;
            BelsavelLabelView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            // Field subtitleLabel is filled from R.id.detailSubtitle, not from an id of the same
            // name.
            id = R.id.detailSubtitle;
            BelsavelLabelDescriptionSmallView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLabel == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // R.id.mapView is also the id MapBinding looks for; each lookup only searches the root
            // it is given, so the two layouts do not collide.
            id = R.id.mapView;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.infoLabel;
            BelsavelLabelView infoLabel = ViewBindings.findChildViewById(rootView, id);
            if (infoLabel == null) {
                break missingId;
            }

            id = R.id.secondarySubtitle;
            BelsavelLabelDescriptionSmallView secondarySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (secondarySubtitle == null) {
                break missingId;
            }

            // secondIcon, thirdIcon and fourthIcon are all ImageView and differ only in their ids,
            // so a mistaken id among these lookups would still compile.
            id = R.id.secondIcon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.thirdSubtitle;
            BelsavelLabelDescriptionSmallView thirdSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (thirdSubtitle == null) {
                break missingId;
            }

            id = R.id.thirdIcon;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.fourthLabel;
            BelsavelLabelView fourthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            id = R.id.fourthIcon;
            ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = R.id.fifthLabel;
            BelsavelLabelView fifthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fifthLabel == null) {
                break missingId;
            }

            // Worked case: if only contentLayout is absent, the thirteen earlier lookups pass and
            // id ends as R.id.contentLayout. The exception then names that resource, and nothing
            // is constructed.
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The ScrollView cast is reached only after every lookup has passed; a root of another
            // type fails here with ClassCastException.
            return new DetailBinding((ScrollView) rootView, actionButton, titleLabel,
                    subtitleLabel, iconImage, mapView, infoLabel, secondarySubtitle, secondIcon,
                    thirdSubtitle, thirdIcon, fourthLabel, fourthIcon, fifthLabel, contentLayout);
        }
        // Reached only through a break, because the block ends in a return; getResourceName turns
        // the integer id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Binding for the detail_sections layout, nested here but sharing no state with DetailBinding:
     * it keeps its own ScrollView root and forty-two child views. Its members carry no nullness
     * annotations, yet bind's checks leave no field null once an instance exists.
     */
    public static final class Sections {

        /**
         * Same object that was passed to bind, cast to ScrollView; exposed only through getRoot.
         */
        private final ScrollView rootView;
        /**
         * The public fields below appear in the exact order bind looks them up and the constructor
         * receives them; keeping the three lists aligned is what ties each field to its id.
         */
        public final LinearLayout layoutTop;
        public final LinearLayout layoutContent;
        public final BelsavelSectionTitleView sectionTitleFirst;
        public final BelsavelLabelDescriptionView labelDescriptionFirst;
        public final BelsavelLabelView labelFirst;
        public final LinearLayout layoutSecond;
        public final BelsavelSectionTitleView sectionTitleSecond;
        public final BelsavelLabelView labelSecond;
        public final CircleImageView avatarPrimary;
        public final BelsavelLabelDescriptionView labelDescription2;
        public final BelsavelLabelView labelThird;
        public final BelsavelLabelView labelFourth;
        public final BelsavelLabelView labelFifth;
        public final BelsavelLabelView labelSixth;
        public final BelsavelLabelView labelSeventh;
        public final BelsavelLabelExtraLargeView labelExtraLarge;
        public final BelsavelLabelView labelEighth;
        public final CircleImageView avatarSecond;
        public final ImageView imageMain;
        public final BelsavelLabelSmallView labelSmall;
        public final BelsavelLabelView labelNinth;
        public final LinearLayout layoutNinth;
        public final BelsavelLabelView labelTenth;
        public final BelsavelLabelView labelEleventh;
        public final BelsavelLabelSmallView labelSmall2;
        public final BelsavelRoleView roleView;
        public final BelsavelLabelView labelTwelfth;
        public final LinearLayout layoutThirteenth;
        public final RelativeLayout relativeLayout;
        public final ImageView imageSecond;
        public final BelsavelLabelDescriptionView labelDescription3;
        public final BelsavelLabelView labelThirteenth;
        public final LinearLayout layoutFourteenth;
        public final BelsavelLabelDescriptionView labelDescription4;
        public final ImageView imageThird;
        public final RelativeLayout relativeLayout2;
        public final LinearLayout layoutFifteenth;
        public final BelsavelLabelView labelFourteenth;
        public final BelsavelSectionTitleView sectionTitleThird;
        /**
         * Typed as plain View, so bind accepts a view of any class under R.id.separator_view.
         */
        public final View separatorView;
        public final BelsavelLabelView labelFifteenth;
        public final BelsavelSectionTitleView sectionTitle4;

        /**
         * Takes the root plus forty-two views, of which fifteen are BelsavelLabelView and seven
         * are LinearLayout, so a transposed pair in the call from bind compiles and binds the
         * wrong view.
         */
        private Sections(ScrollView rootView, LinearLayout layoutTop, LinearLayout layoutContent,
                BelsavelSectionTitleView sectionTitleFirst, BelsavelLabelDescriptionView labelDescriptionFirst,
                BelsavelLabelView labelFirst, LinearLayout layoutSecond, BelsavelSectionTitleView sectionTitleSecond,
                BelsavelLabelView labelSecond, CircleImageView avatarPrimary,
                BelsavelLabelDescriptionView labelDescription2, BelsavelLabelView labelThird, BelsavelLabelView labelFourth,
                BelsavelLabelView labelFifth, BelsavelLabelView labelSixth, BelsavelLabelView labelSeventh,
                BelsavelLabelExtraLargeView labelExtraLarge, BelsavelLabelView labelEighth, CircleImageView avatarSecond,
                ImageView imageMain, BelsavelLabelSmallView labelSmall, BelsavelLabelView labelNinth,
                LinearLayout layoutNinth, BelsavelLabelView labelTenth, BelsavelLabelView labelEleventh,
                BelsavelLabelSmallView labelSmall2, BelsavelRoleView roleView, BelsavelLabelView labelTwelfth,
                LinearLayout layoutThirteenth, RelativeLayout relativeLayout, ImageView imageSecond,
                BelsavelLabelDescriptionView labelDescription3, BelsavelLabelView labelThirteenth,
                LinearLayout layoutFourteenth, BelsavelLabelDescriptionView labelDescription4, ImageView imageThird,
                RelativeLayout relativeLayout2, LinearLayout layoutFifteenth, BelsavelLabelView labelFourteenth,
                BelsavelSectionTitleView sectionTitleThird, View separatorView, BelsavelLabelView labelFifteenth,
                BelsavelSectionTitleView sectionTitle4) {
            // Plain assignments; bind calls this private constructor only after every lookup has
            // succeeded, so each field receives a view that was found.
            this.rootView = rootView;
            this.layoutTop = layoutTop;
            this.layoutContent = layoutContent;
            this.sectionTitleFirst = sectionTitleFirst;
            this.labelDescriptionFirst = labelDescriptionFirst;
            this.labelFirst = labelFirst;
            this.layoutSecond = layoutSecond;
            this.sectionTitleSecond = sectionTitleSecond;
            this.labelSecond = labelSecond;
            this.avatarPrimary = avatarPrimary;
            this.labelDescription2 = labelDescription2;
            this.labelThird = labelThird;
            this.labelFourth = labelFourth;
            this.labelFifth = labelFifth;
            this.labelSixth = labelSixth;
            this.labelSeventh = labelSeventh;
            this.labelExtraLarge = labelExtraLarge;
            this.labelEighth = labelEighth;
            this.avatarSecond = avatarSecond;
            this.imageMain = imageMain;
            this.labelSmall = labelSmall;
            this.labelNinth = labelNinth;
            this.layoutNinth = layoutNinth;
            this.labelTenth = labelTenth;
            this.labelEleventh = labelEleventh;
            this.labelSmall2 = labelSmall2;
            this.roleView = roleView;
            this.labelTwelfth = labelTwelfth;
            this.layoutThirteenth = layoutThirteenth;
            this.relativeLayout = relativeLayout;
            this.imageSecond = imageSecond;
            this.labelDescription3 = labelDescription3;
            this.labelThirteenth = labelThirteenth;
            this.layoutFourteenth = layoutFourteenth;
            this.labelDescription4 = labelDescription4;
            this.imageThird = imageThird;
            this.relativeLayout2 = relativeLayout2;
            this.layoutFifteenth = layoutFifteenth;
            this.labelFourteenth = labelFourteenth;
            this.sectionTitleThird = sectionTitleThird;
            this.separatorView = separatorView;
            this.labelFifteenth = labelFifteenth;
            this.sectionTitle4 = sectionTitle4;
        }

        /**
         * Returns the ScrollView given to bind, the top of the detail_sections tree.
         */
        public ScrollView getRoot() {
            return rootView;
        }

        /**
         * Same steps as the outer inflate but for R.layout.detail_sections; parent may be null
         * only when attachToParent is false, since addView is called on it otherwise.
         */
        public static Sections inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
            View root = inflater.inflate(R.layout.detail_sections, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            // bind does the lookups on the fresh tree and throws if the layout lacks any of the
            // forty-two ids.
            return bind(root);
        }

        /**
         * Forty-two lookups in field order; the first null ends the block, so ids after it are
         * never checked and no partial binding is returned.
         */
        public static Sections bind(View rootView) {
            int resultId;
            // Each lookup records its id first so that a missing view can be reported by name.
            missingId: {
                // layout_top is checked first. A root that is not a ViewGroup has no children for
                // findChildViewById to search, so the block breaks here and the message names
                // layout_top.
                resultId = R.id.layout_top;
                LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, resultId);
                if (layoutTop == null) {
                    break missingId;
                }
                // Field layoutContent is filled from R.id.detail_sections_layout_content.
                resultId = R.id.detail_sections_layout_content;
                LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, resultId);
                if (layoutContent == null) {
                    break missingId;
                }
                resultId = R.id.section_title_first;
                BelsavelSectionTitleView sectionTitleFirst = ViewBindings.findChildViewById(rootView, resultId);
                if (sectionTitleFirst == null) {
                    break missingId;
                }
                resultId = R.id.label_description_first;
                BelsavelLabelDescriptionView labelDescriptionFirst = ViewBindings.findChildViewById(rootView, resultId);
                if (labelDescriptionFirst == null) {
                    break missingId;
                }
                resultId = R.id.label_first;
                BelsavelLabelView labelFirst = ViewBindings.findChildViewById(rootView, resultId);
                if (labelFirst == null) {
                    break missingId;
                }
                resultId = R.id.layout_second;
                LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, resultId);
                if (layoutSecond == null) {
                    break missingId;
                }
                // Lookups search the whole subtree of rootView, so their order follows the fields,
                // not how the views are nested in the layout.
                resultId = R.id.section_title_second;
                BelsavelSectionTitleView sectionTitleSecond = ViewBindings.findChildViewById(rootView, resultId);
                if (sectionTitleSecond == null) {
                    break missingId;
                }
                resultId = R.id.label_second;
                BelsavelLabelView labelSecond = ViewBindings.findChildViewById(rootView, resultId);
                if (labelSecond == null) {
                    break missingId;
                }
                resultId = R.id.avatar_primary;
                CircleImageView avatarPrimary = ViewBindings.findChildViewById(rootView, resultId);
                if (avatarPrimary == null) {
                    break missingId;
                }
                resultId = R.id.label_description2;
                BelsavelLabelDescriptionView labelDescription2 = ViewBindings.findChildViewById(rootView, resultId);
                if (labelDescription2 == null) {
                    break missingId;
                }
                resultId = R.id.label_third;
                BelsavelLabelView labelThird = ViewBindings.findChildViewById(rootView, resultId);
                if (labelThird == null) {
                    break missingId;
                }
                resultId = R.id.label_fourth;
                BelsavelLabelView labelFourth = ViewBindings.findChildViewById(rootView, resultId);
                if (labelFourth == null) {
                    break missingId;
                }
                resultId = R.id.label_fifth;
                BelsavelLabelView labelFifth = ViewBindings.findChildViewById(rootView, resultId);
                if (labelFifth == null) {
                    break missingId;
                }
                resultId = R.id.label_sixth;
                BelsavelLabelView labelSixth = ViewBindings.findChildViewById(rootView, resultId);
                if (labelSixth == null) {
                    break missingId;
                }
                resultId = R.id.label_seventh;
                BelsavelLabelView labelSeventh = ViewBindings.findChildViewById(rootView, resultId);
                if (labelSeventh == null) {
                    break missingId;
                }
                // labelExtraLarge is filled from R.id.avatar_label2_label_view, an id not named
                // after the field.
                resultId = R.id.avatar_label2_label_view;
                BelsavelLabelExtraLargeView labelExtraLarge = ViewBindings.findChildViewById(rootView, resultId);
                if (labelExtraLarge == null) {
                    break missingId;
                }
                resultId = R.id.label_eighth;
                BelsavelLabelView labelEighth = ViewBindings.findChildViewById(rootView, resultId);
                if (labelEighth == null) {
                    break missingId;
                }
                // R.id.image_second fills avatarSecond, a CircleImageView; the field imageSecond
                // comes from a different id further down.
                resultId = R.id.image_second;
                CircleImageView avatarSecond = ViewBindings.findChildViewById(rootView, resultId);
                if (avatarSecond == null) {
                    break missingId;
                }
                // imageMain is filled from R.id.card_profile_image_view.
                resultId = R.id.card_profile_image_view;
                ImageView imageMain = ViewBindings.findChildViewById(rootView, resultId);
                if (imageMain == null) {
                    break missingId;
                }
                resultId = R.id.label_small_view;
                BelsavelLabelSmallView labelSmall = ViewBindings.findChildViewById(rootView, resultId);
                if (labelSmall == null) {
                    break missingId;
                }
                resultId = R.id.label_ninth;
                BelsavelLabelView labelNinth = ViewBindings.findChildViewById(rootView, resultId);
                if (labelNinth == null) {
                    break missingId;
                }
                resultId = R.id.layout_ninth;
                LinearLayout layoutNinth = ViewBindings.findChildViewById(rootView, resultId);
                if (layoutNinth == null) {
                    break missingId;
                }
                resultId = R.id.label_tenth;
                BelsavelLabelView labelTenth = ViewBindings.findChildViewById(rootView, resultId);
                if (labelTenth == null) {
                    break missingId;
                }
                resultId = R.id.label_eleventh;
                BelsavelLabelView labelEleventh = ViewBindings.findChildViewById(rootView, resultId);
                if (labelEleventh == null) {
                    break missingId;
                }
                resultId = R.id.label_small2;
                BelsavelLabelSmallView labelSmall2 = ViewBindings.findChildViewById(rootView, resultId);
                if (labelSmall2 == null) {
                    break missingId;
                }
                resultId = R.id.role_view;
                BelsavelRoleView roleView = ViewBindings.findChildViewById(rootView, resultId);
                if (roleView == null) {
                    break missingId;
                }
                resultId = R.id.label_twelfth;
                BelsavelLabelView labelTwelfth = ViewBindings.findChildViewById(rootView, resultId);
                if (labelTwelfth == null) {
                    break missingId;
                }
                resultId = R.id.layout_thirteenth;
                LinearLayout layoutThirteenth = ViewBindings.findChildViewById(rootView, resultId);
                if (layoutThirteenth == null) {
                    break missingId;
                }
                // relativeLayout is filled from R.id.card_profile_content_layout.
                resultId = R.id.card_profile_content_layout;
                RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, resultId);
                if (relativeLayout == null) {
                    break missingId;
                }
                // imageSecond uses R.id.detail_sections_image_second, which is distinct from the
                // R.id.image_second used for avatarSecond above.
                resultId = R.id.detail_sections_image_second;
                ImageView imageSecond = ViewBindings.findChildViewById(rootView, resultId);
                if (imageSecond == null) {
                    break missingId;
                }
                resultId = R.id.label_description3;
                BelsavelLabelDescriptionView labelDescription3 = ViewBindings.findChildViewById(rootView, resultId);
                if (labelDescription3 == null) {
                    break missingId;
                }
                resultId = R.id.label_thirteenth;
                BelsavelLabelView labelThirteenth = ViewBindings.findChildViewById(rootView, resultId);
                if (labelThirteenth == null) {
                    break missingId;
                }
                resultId = R.id.layout_fourteenth;
                LinearLayout layoutFourteenth = ViewBindings.findChildViewById(rootView, resultId);
                if (layoutFourteenth == null) {
                    break missingId;
                }
                resultId = R.id.label_description4;
                BelsavelLabelDescriptionView labelDescription4 = ViewBindings.findChildViewById(rootView, resultId);
                if (labelDescription4 == null) {
                    break missingId;
                }
                resultId = R.id.image_third;
                ImageView imageThird = ViewBindings.findChildViewById(rootView, resultId);
                if (imageThird == null) {
                    break missingId;
                }
                // relativeLayout2 shares its type with relativeLayout, so their order in the
                // constructor call is the only thing keeping them apart.
                resultId = R.id.relative_layout2;
                RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, resultId);
                if (relativeLayout2 == null) {
                    break missingId;
                }
                resultId = R.id.layout_fifteenth;
                LinearLayout layoutFifteenth = ViewBindings.findChildViewById(rootView, resultId);
                if (layoutFifteenth == null) {
                    break missingId;
                }
                resultId = R.id.label_fourteenth;
                BelsavelLabelView labelFourteenth = ViewBindings.findChildViewById(rootView, resultId);
                if (labelFourteenth == null) {
                    break missingId;
                }
                resultId = R.id.section_title_third;
                BelsavelSectionTitleView sectionTitleThird = ViewBindings.findChildViewById(rootView, resultId);
                if (sectionTitleThird == null) {
                    break missingId;
                }
                // Found as a plain View, so any widget class carrying this id passes the check.
                resultId = R.id.separator_view;
                View separatorView = ViewBindings.findChildViewById(rootView, resultId);
                if (separatorView == null) {
                    break missingId;
                }
                resultId = R.id.label_fifteenth;
                BelsavelLabelView labelFifteenth = ViewBindings.findChildViewById(rootView, resultId);
                if (labelFifteenth == null) {
                    break missingId;
                }
                // Worked case: if section_title4 alone is absent, forty-one lookups pass and
                // resultId ends as R.id.section_title4. The thrown message names it, and no
                // Sections is built.
                resultId = R.id.section_title4;
                BelsavelSectionTitleView sectionTitle4 = ViewBindings.findChildViewById(rootView, resultId);
                if (sectionTitle4 == null) {
                    break missingId;
                }
                // The ScrollView cast runs only after all forty-two lookups succeed; another root
                // type fails here with ClassCastException.
                return new Sections((ScrollView) rootView, layoutTop, layoutContent, sectionTitleFirst,
                        labelDescriptionFirst, labelFirst, layoutSecond, sectionTitleSecond, labelSecond,
                        avatarPrimary, labelDescription2, labelThird, labelFourth, labelFifth, labelSixth,
                        labelSeventh, labelExtraLarge, labelEighth, avatarSecond, imageMain, labelSmall, labelNinth,
                        layoutNinth, labelTenth, labelEleventh, labelSmall2, roleView, labelTwelfth,
                        layoutThirteenth, relativeLayout, imageSecond, labelDescription3, labelThirteenth,
                        layoutFourteenth, labelDescription4, imageThird, relativeLayout2, layoutFifteenth,
                        labelFourteenth, sectionTitleThird, separatorView, labelFifteenth, sectionTitle4);
            }
            // Reached only by a break; the message is built from resultId, the id of the lookup
            // that failed.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(resultId)));
        }

    }
}
