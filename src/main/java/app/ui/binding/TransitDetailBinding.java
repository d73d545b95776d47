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
 * Holds a typed reference to each view of one inflated layout, found by resource ID. Instances
 * come only from bind or inflate, because the constructor is private. bind checks every lookup
 * before the constructor runs, so each view field is non-null once an instance exists. The binding
 * never adds, removes or reconfigures views; it only records where they are.
 */
public final class TransitDetailBinding {
    /**
     * The root passed to bind, cast to FrameLayout. It is kept private and exposed through
     * getRoot, and none of the public fields below is the root itself.
     */
    private final FrameLayout rootView;

    /**
     * The public fields below follow the order in which bind looks them up. The constructor
     * parameters, the assignments and the argument list of the final call in bind all follow that
     * same order and must stay aligned with it.
     */
    public final LinearLayout topContainer;

    public final ImageView topIcon;

    public final LinearLayout topContent;

    public final RelativeLayout avatarContainer;

    public final ImageView avatarBadge;

    public final LinearLayout detailsLayout;

    public final LinearLayout detailsContent;

    public final CircleImageView avatarImage;

    public final BelsavelLabelView nameLabel;

    public final RelativeLayout firstCardLayout;

    public final ImageView firstCardIcon;

    public final BelsavelBodyView firstCardBody;

    public final BelsavelLabelDescriptionSmallView firstCardDescription;

    public final RelativeLayout firstCardContainer;

    /**
     * A nested binding for an included sub-layout rather than a view. Its contents are reached
     * through this object. Whether they are present is decided by its own bind, not by the checks
     * in this class.
     */
    public final IncludedLayoutBinding includedLayout;

    public final RelativeLayout infoLayout;

    public final BelsavelLabelView infoLabel;

    public final BelsavelSecondaryButton infoButton;

    public final RelativeLayout mapContainer;

    /**
     * Only the reference is held here. A Maps MapView needs its owner's lifecycle calls forwarded
     * to it, and nothing in this class forwards them.
     */
    public final MapView mapView;

    /**
     * Typed as plain View because bind looks it up without a narrower type. Any view class
     * carrying this ID satisfies it.
     */
    public final View separatorView;

    /**
     * Keeps the reference found at bind time. Inflating a ViewStub replaces it in its parent, so
     * after that this field points at a stub that is no longer in the hierarchy. The inflated
     * content has to be taken from the value that inflate returns.
     */
    public final ViewStub viewStub;

    public final BelsavelLabelView subtitleLabel;

    public final BelsavelLabelLargeView largeLabel;

    public final ImageView iconImage;

    public final BelsavelBodySmallView bodySmallText;

    public final BelsavelLabelView detailLabel;

    public final RelativeLayout optionLayout;

    public final RelativeLayout secondCardLayout;

    public final ImageView secondCardIcon;

    public final BelsavelBodyView secondCardBody;

    public final BelsavelLabelDescriptionSmallView secondCardDescription;

    public final RelativeLayout secondCardContainer;

    public final BelsavelSectionTitleView firstSectionTitle;

    public final CircleImageView profileImage;

    public final LinearLayout profileLayout;

    public final BelsavelLabelView profileLabel;

    public final BelsavelPrimaryButton primaryButton;

    public final ImageView statusIcon;

    public final BelsavelLabelDescriptionSmallView statusDescription;

    public final BelsavelSectionTitleView secondSectionTitle;

    public final BelsavelSecondaryButton secondaryButton;

    public final RelativeLayout rowLayout;

    public final BelsavelLabelView rowLabel;

    public final ImageView rowIcon;

    public final LinearLayout rowContent;

    public final BelsavelLabelView rowValue;

    public final LinearLayout listLayout;

    public final ScrollView scrollView;

    public final BelsavelSecondaryButton bottomButton;

    public final LinearLayout bottomLayout;

    public final ImageView titleIcon;

    public final BelsavelTitleView titleView;

    public final ImageView firstItemIcon;

    public final LinearLayout firstItemLayout;

    public final BelsavelLabelView firstItemLabel;

    public final ImageView secondItemIcon;

    public final LinearLayout secondItemLayout;

    public final LinearLayout secondItemContent;

    public final BelsavelLabelView secondItemLabel;

    public final BelsavelSectionTitleView thirdSectionTitle;

    public final LinearLayout timeTableLayout;

    public final TimeTableView timeTable;

    /**
     * The three tips views are separate required fields. bind fails unless the layout contains all
     * three.
     */
    public final TipsNorraLinEmptyView emptyTipsView;

    public final TipsNorraLinExpiredView expiredTipsView;

    public final TipsNorraLinRefusedView refusedTipsView;

    public final BelsavelLabelSmallView smallLabel;

    public final LinearLayout footerLayout;

    public final BelsavelLabelDescriptionView descriptionLabel;

    public final ConstraintLayout constraintContainer;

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
        // There are no null checks here. bind is the only caller and has already rejected every
        // missing view before it calls the constructor.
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
        this.includedLayout = includedLayoutBinding;
        this.infoLayout = relativeLayout4;
        this.infoLabel = belsavelLabelView2;
        this.infoButton = belsavelSecondaryButton;
        this.mapContainer = relativeLayout5;
        this.mapView = mapView;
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
        this.footerValue = belsavelLabelView11;
    }

    /**
     * Resolves every required view under view and wraps them in a new binding. Lookups run in a
     * fixed order and stop at the first ID not found, which the exception at the end then reports.
     * Only one missing view is named per failure, even when several are absent. Nothing partial is
     * returned: either every view is found and a binding comes back, or an exception is thrown.
     * The view passed in must be the layout's root FrameLayout. A root of another class fails only
     * at the final cast, after all lookups have passed.
     */
    public static TransitDetailBinding bind(View view) {
        // i holds the ID currently looked up, reported if that view is missing
        int i = 2131361973;
        // Each lookup's result type is inferred from the variable it is assigned to. If a view
        // with the right ID exists but has a different class, the failure is a ClassCastException
        // on that assignment. The missing-view message is not produced, and i is not consulted.
        LinearLayout linearLayout = ViewBindings.findChildViewById(view, 2131361973);
        // Every check below follows the same pattern: set i, look up, and go deeper only when
        // found. A null at any level skips all deeper code and falls out to the throw, with i
        // still holding the ID just tried.
        if (linearLayout != null) {
            i = 2131362138;
            ImageView imageView = ViewBindings.findChildViewById(view, 2131362138);
            if (imageView != null) {
                i = 2131362153;
                LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, 2131362153);
                if (linearLayout2 != null) {
                    i = 2131362196;
                    RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, 2131362196);
                    if (relativeLayout != null) {
                        i = 2131362197;
                        ImageView imageView2 = ViewBindings.findChildViewById(view, 2131362197);
                        if (imageView2 != null) {
                            i = 2131362239;
                            LinearLayout linearLayout3 = ViewBindings.findChildViewById(view, 2131362239);
                            if (linearLayout3 != null) {
                                i = 2131362240;
                                LinearLayout linearLayout4 = ViewBindings.findChildViewById(view, 2131362240);
                                if (linearLayout4 != null) {
                                    i = 2131362250;
                                    CircleImageView circleImageView = ViewBindings.findChildViewById(view, 2131362250);
                                    if (circleImageView != null) {
                                        i = 2131362408;
                                        BelsavelLabelView belsavelLabelView = ViewBindings.findChildViewById(view, 2131362408);
                                        if (belsavelLabelView != null) {
                                            i = 2131362461;
                                            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(view, 2131362461);
                                            if (relativeLayout2 != null) {
                                                i = 2131362462;
                                                ImageView imageView3 = ViewBindings.findChildViewById(view, 2131362462);
                                                if (imageView3 != null) {
                                                    i = 2131362465;
                                                    BelsavelBodyView belsavelBodyView = ViewBindings.findChildViewById(view, 2131362465);
                                                    if (belsavelBodyView != null) {
                                                        i = 2131362466;
                                                        BelsavelLabelDescriptionSmallView belsavelLabelDescriptionSmallView = ViewBindings.findChildViewById(view, 2131362466);
                                                        if (belsavelLabelDescriptionSmallView != null) {
                                                            i = 2131362467;
                                                            RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(view, 2131362467);
                                                            if (relativeLayout3 != null) {
                                                                i = 2131362597;
                                                                // The include is fetched as a plain View because it
                                                                // is handed to the nested binding's bind rather than
                                                                // stored. Its null check still reports this ID when
                                                                // the include itself is absent.
                                                                View findChildViewById = ViewBindings.findChildViewById(view, 2131362597);
                                                                if (findChildViewById != null) {
                                                                    // i is not updated for the nested bind. If that bind
                                                                    // fails, its own exception propagates with its own
                                                                    // message, before any of the later IDs here are
                                                                    // checked.
                                                                    IncludedLayoutBinding includedLayoutBinding = IncludedLayoutBinding.bind(findChildViewById);
                                                                    i = 2131362733;
                                                                    RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(view, 2131362733);
                                                                    if (relativeLayout4 != null) {
                                                                        i = 2131362734;
                                                                        BelsavelLabelView belsavelLabelView2 = ViewBindings.findChildViewById(view, 2131362734);
                                                                        if (belsavelLabelView2 != null) {
                                                                            i = 2131362753;
                                                                            BelsavelSecondaryButton belsavelSecondaryButton = ViewBindings.findChildViewById(view, 2131362753);
                                                                            if (belsavelSecondaryButton != null) {
                                                                                i = 2131362826;
                                                                                RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(view, 2131362826);
                                                                                if (relativeLayout5 != null) {
                                                                                    // This ID is checked after the one above even though
                                                                                    // it is numerically smaller. The order follows the
                                                                                    // fields, not the ID values. Either order binds the
                                                                                    // same views; only the ID reported when several are
                                                                                    // missing can differ.
                                                                                    i = 2131362825;
                                                                                    MapView mapView = ViewBindings.findChildViewById(view, 2131362825);
                                                                                    if (mapView != null) {
                                                                                        i = 2131362834;
                                                                                        // Stored as the separator; it is the second
                                                                                        // plain-View lookup, after the include. This is why
                                                                                        // the final call passes findChildViewById2 here and
                                                                                        // not findChildViewById.
                                                                                        View findChildViewById2 = ViewBindings.findChildViewById(view, 2131362834);
                                                                                        if (findChildViewById2 != null) {
                                                                                            i = 2131362842;
                                                                                            // bind has to run before the stub is inflated. Once
                                                                                            // inflated, the stub is no longer in the hierarchy,
                                                                                            // so this lookup can no longer return it and bind
                                                                                            // fails.
                                                                                            ViewStub viewStub = ViewBindings.findChildViewById(view, 2131362842);
                                                                                            if (viewStub != null) {
                                                                                                i = 2131362896;
                                                                                                BelsavelLabelView belsavelLabelView3 = ViewBindings.findChildViewById(view, 2131362896);
                                                                                                if (belsavelLabelView3 != null) {
                                                                                                    i = 2131362951;
                                                                                                    BelsavelLabelLargeView belsavelLabelLargeView = ViewBindings.findChildViewById(view, 2131362951);
                                                                                                    if (belsavelLabelLargeView != null) {
                                                                                                        i = 2131362965;
                                                                                                        ImageView imageView4 = ViewBindings.findChildViewById(view, 2131362965);
                                                                                                        if (imageView4 != null) {
                                                                                                            i = 2131362990;
                                                                                                            BelsavelBodySmallView belsavelBodySmallView = ViewBindings.findChildViewById(view, 2131362990);
                                                                                                            if (belsavelBodySmallView != null) {
                                                                                                                i = 2131363042;
                                                                                                                BelsavelLabelView belsavelLabelView4 = ViewBindings.findChildViewById(view, 2131363042);
                                                                                                                if (belsavelLabelView4 != null) {
                                                                                                                    i = 2131363093;
                                                                                                                    RelativeLayout relativeLayout6 = ViewBindings.findChildViewById(view, 2131363093);
                                                                                                                    if (relativeLayout6 != null) {
                                                                                                                        i = 2131363109;
                                                                                                                        RelativeLayout relativeLayout7 = ViewBindings.findChildViewById(view, 2131363109);
                                                                                                                        if (relativeLayout7 != null) {
                                                                                                                            i = 2131363110;
                                                                                                                            ImageView imageView5 = ViewBindings.findChildViewById(view, 2131363110);
                                                                                                                            if (imageView5 != null) {
                                                                                                                                i = 2131363113;
                                                                                                                                BelsavelBodyView belsavelBodyView2 = ViewBindings.findChildViewById(view, 2131363113);
                                                                                                                                if (belsavelBodyView2 != null) {
                                                                                                                                    i = 2131363114;
                                                                                                                                    BelsavelLabelDescriptionSmallView belsavelLabelDescriptionSmallView2 = ViewBindings.findChildViewById(view, 2131363114);
                                                                                                                                    if (belsavelLabelDescriptionSmallView2 != null) {
                                                                                                                                        i = 2131363115;
                                                                                                                                        RelativeLayout relativeLayout8 = ViewBindings.findChildViewById(view, 2131363115);
                                                                                                                                        if (relativeLayout8 != null) {
                                                                                                                                            i = 2131363117;
                                                                                                                                            BelsavelSectionTitleView belsavelSectionTitleView = ViewBindings.findChildViewById(view, 2131363117);
                                                                                                                                            if (belsavelSectionTitleView != null) {
                                                                                                                                                i = 2131363121;
                                                                                                                                                CircleImageView circleImageView2 = ViewBindings.findChildViewById(view, 2131363121);
                                                                                                                                                if (circleImageView2 != null) {
                                                                                                                                                    i = 2131363209;
                                                                                                                                                    LinearLayout linearLayout5 = ViewBindings.findChildViewById(view, 2131363209);
                                                                                                                                                    if (linearLayout5 != null) {
                                                                                                                                                        i = 2131363212;
                                                                                                                                                        BelsavelLabelView belsavelLabelView5 = ViewBindings.findChildViewById(view, 2131363212);
                                                                                                                                                        if (belsavelLabelView5 != null) {
                                                                                                                                                            i = 2131363217;
                                                                                                                                                            BelsavelPrimaryButton belsavelPrimaryButton = ViewBindings.findChildViewById(view, 2131363217);
                                                                                                                                                            if (belsavelPrimaryButton != null) {
                                                                                                                                                                i = 2131363237;
                                                                                                                                                                ImageView imageView6 = ViewBindings.findChildViewById(view, 2131363237);
                                                                                                                                                                if (imageView6 != null) {
                                                                                                                                                                    i = 2131363238;
                                                                                                                                                                    BelsavelLabelDescriptionSmallView belsavelLabelDescriptionSmallView3 = ViewBindings.findChildViewById(view, 2131363238);
                                                                                                                                                                    if (belsavelLabelDescriptionSmallView3 != null) {
                                                                                                                                                                        i = 2131363249;
                                                                                                                                                                        BelsavelSectionTitleView belsavelSectionTitleView2 = ViewBindings.findChildViewById(view, 2131363249);
                                                                                                                                                                        if (belsavelSectionTitleView2 != null) {
                                                                                                                                                                            i = 2131363300;
                                                                                                                                                                            BelsavelSecondaryButton belsavelSecondaryButton2 = ViewBindings.findChildViewById(view, 2131363300);
                                                                                                                                                                            if (belsavelSecondaryButton2 != null) {
                                                                                                                                                                                i = 2131363305;
                                                                                                                                                                                RelativeLayout relativeLayout9 = ViewBindings.findChildViewById(view, 2131363305);
                                                                                                                                                                                if (relativeLayout9 != null) {
                                                                                                                                                                                    i = 2131363306;
                                                                                                                                                                                    BelsavelLabelView belsavelLabelView6 = ViewBindings.findChildViewById(view, 2131363306);
                                                                                                                                                                                    if (belsavelLabelView6 != null) {
                                                                                                                                                                                        i = 2131363307;
                                                                                                                                                                                        ImageView imageView7 = ViewBindings.findChildViewById(view, 2131363307);
                                                                                                                                                                                        if (imageView7 != null) {
                                                                                                                                                                                            i = 2131363308;
                                                                                                                                                                                            LinearLayout linearLayout6 = ViewBindings.findChildViewById(view, 2131363308);
                                                                                                                                                                                            if (linearLayout6 != null) {
                                                                                                                                                                                                i = 2131363310;
                                                                                                                                                                                                BelsavelLabelView belsavelLabelView7 = ViewBindings.findChildViewById(view, 2131363310);
                                                                                                                                                                                                if (belsavelLabelView7 != null) {
                                                                                                                                                                                                    i = 2131363313;
                                                                                                                                                                                                    LinearLayout linearLayout7 = ViewBindings.findChildViewById(view, 2131363313);
                                                                                                                                                                                                    if (linearLayout7 != null) {
                                                                                                                                                                                                        i = 2131363336;
                                                                                                                                                                                                        ScrollView scrollView = ViewBindings.findChildViewById(view, 2131363336);
                                                                                                                                                                                                        if (scrollView != null) {
                                                                                                                                                                                                            i = 2131363358;
                                                                                                                                                                                                            BelsavelSecondaryButton belsavelSecondaryButton3 = ViewBindings.findChildViewById(view, 2131363358);
                                                                                                                                                                                                            if (belsavelSecondaryButton3 != null) {
                                                                                                                                                                                                                i = 2131363359;
                                                                                                                                                                                                                LinearLayout linearLayout8 = ViewBindings.findChildViewById(view, 2131363359);
                                                                                                                                                                                                                if (linearLayout8 != null) {
                                                                                                                                                                                                                    i = 2131363456;
                                                                                                                                                                                                                    ImageView imageView8 = ViewBindings.findChildViewById(view, 2131363456);
                                                                                                                                                                                                                    if (imageView8 != null) {
                                                                                                                                                                                                                        i = 2131363457;
                                                                                                                                                                                                                        BelsavelTitleView belsavelTitleView = ViewBindings.findChildViewById(view, 2131363457);
                                                                                                                                                                                                                        if (belsavelTitleView != null) {
                                                                                                                                                                                                                            i = 2131363515;
                                                                                                                                                                                                                            ImageView imageView9 = ViewBindings.findChildViewById(view, 2131363515);
                                                                                                                                                                                                                            if (imageView9 != null) {
                                                                                                                                                                                                                                i = 2131363516;
                                                                                                                                                                                                                                LinearLayout linearLayout9 = ViewBindings.findChildViewById(view, 2131363516);
                                                                                                                                                                                                                                if (linearLayout9 != null) {
                                                                                                                                                                                                                                    i = 2131363517;
                                                                                                                                                                                                                                    BelsavelLabelView belsavelLabelView8 = ViewBindings.findChildViewById(view, 2131363517);
                                                                                                                                                                                                                                    if (belsavelLabelView8 != null) {
                                                                                                                                                                                                                                        i = 2131363557;
                                                                                                                                                                                                                                        ImageView imageView10 = ViewBindings.findChildViewById(view, 2131363557);
                                                                                                                                                                                                                                        if (imageView10 != null) {
                                                                                                                                                                                                                                            i = 2131363558;
                                                                                                                                                                                                                                            LinearLayout linearLayout10 = ViewBindings.findChildViewById(view, 2131363558);
                                                                                                                                                                                                                                            if (linearLayout10 != null) {
                                                                                                                                                                                                                                                i = 2131363559;
                                                                                                                                                                                                                                                LinearLayout linearLayout11 = ViewBindings.findChildViewById(view, 2131363559);
                                                                                                                                                                                                                                                if (linearLayout11 != null) {
                                                                                                                                                                                                                                                    i = 2131363560;
                                                                                                                                                                                                                                                    BelsavelLabelView belsavelLabelView9 = ViewBindings.findChildViewById(view, 2131363560);
                                                                                                                                                                                                                                                    if (belsavelLabelView9 != null) {
                                                                                                                                                                                                                                                        i = 2131363561;
                                                                                                                                                                                                                                                        BelsavelSectionTitleView belsavelSectionTitleView3 = ViewBindings.findChildViewById(view, 2131363561);
                                                                                                                                                                                                                                                        if (belsavelSectionTitleView3 != null) {
                                                                                                                                                                                                                                                            i = 2131363567;
                                                                                                                                                                                                                                                            LinearLayout linearLayout12 = ViewBindings.findChildViewById(view, 2131363567);
                                                                                                                                                                                                                                                            if (linearLayout12 != null) {
                                                                                                                                                                                                                                                                i = 2131363576;
                                                                                                                                                                                                                                                                TimeTableView timeTableView = ViewBindings.findChildViewById(view, 2131363576);
                                                                                                                                                                                                                                                                if (timeTableView != null) {
                                                                                                                                                                                                                                                                    i = 2131363637;
                                                                                                                                                                                                                                                                    TipsNorraLinEmptyView tipsNorraLinEmptyView = ViewBindings.findChildViewById(view, 2131363637);
                                                                                                                                                                                                                                                                    if (tipsNorraLinEmptyView != null) {
                                                                                                                                                                                                                                                                        i = 2131363638;
                                                                                                                                                                                                                                                                        TipsNorraLinExpiredView tipsNorraLinExpiredView = ViewBindings.findChildViewById(view, 2131363638);
                                                                                                                                                                                                                                                                        if (tipsNorraLinExpiredView != null) {
                                                                                                                                                                                                                                                                            i = 2131363640;
                                                                                                                                                                                                                                                                            TipsNorraLinRefusedView tipsNorraLinRefusedView = ViewBindings.findChildViewById(view, 2131363640);
                                                                                                                                                                                                                                                                            if (tipsNorraLinRefusedView != null) {
                                                                                                                                                                                                                                                                                i = 2131363672;
                                                                                                                                                                                                                                                                                BelsavelLabelSmallView belsavelLabelSmallView = ViewBindings.findChildViewById(view, 2131363672);
                                                                                                                                                                                                                                                                                if (belsavelLabelSmallView != null) {
                                                                                                                                                                                                                                                                                    i = 2131363684;
                                                                                                                                                                                                                                                                                    LinearLayout linearLayout13 = ViewBindings.findChildViewById(view, 2131363684);
                                                                                                                                                                                                                                                                                    if (linearLayout13 != null) {
                                                                                                                                                                                                                                                                                        i = 2131363701;
                                                                                                                                                                                                                                                                                        BelsavelLabelDescriptionView belsavelLabelDescriptionView = ViewBindings.findChildViewById(view, 2131363701);
                                                                                                                                                                                                                                                                                        if (belsavelLabelDescriptionView != null) {
                                                                                                                                                                                                                                                                                            i = 2131363706;
                                                                                                                                                                                                                                                                                            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, 2131363706);
                                                                                                                                                                                                                                                                                            if (constraintLayout != null) {
                                                                                                                                                                                                                                                                                                i = 2131363709;
                                                                                                                                                                                                                                                                                                BelsavelLabelView belsavelLabelView10 = ViewBindings.findChildViewById(view, 2131363709);
                                                                                                                                                                                                                                                                                                if (belsavelLabelView10 != null) {
                                                                                                                                                                                                                                                                                                    i = 2131363713;
                                                                                                                                                                                                                                                                                                    BelsavelLabelView belsavelLabelView11 = ViewBindings.findChildViewById(view, 2131363713);
                                                                                                                                                                                                                                                                                                    if (belsavelLabelView11 != null) {
                                                                                                                                                                                                                                                                                                        // Reached only when every lookup succeeded. The root
                                                                                                                                                                                                                                                                                                        // is cast to FrameLayout here, so a root of any
                                                                                                                                                                                                                                                                                                        // other class throws ClassCastException at this
                                                                                                                                                                                                                                                                                                        // point rather than a missing-view error. The
                                                                                                                                                                                                                                                                                                        // arguments must stay in constructor order. The
                                                                                                                                                                                                                                                                                                        // include is passed as its nested binding, not as
                                                                                                                                                                                                                                                                                                        // the raw view found for it.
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
        // Reached only when a lookup above returned null, with i holding that lookup's ID.
        // getResourceName turns the ID into its package, type and entry name for the message. If
        // the ID is unknown to the resources of view, it throws Resources.NotFoundException
        // instead. A caller that wants to recover from a layout mismatch has to catch
        // NullPointerException, since no checked exception is declared.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates the layout and binds it. When z is false the new view is not attached, and
     * viewGroup may be null. When z is true, viewGroup must be non-null or addView throws.
     * viewGroup is still handed to the inflater when not attaching, so the root's layout
     * parameters are resolved against it.
     */
    public static TransitDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false so that inflate returns the layout's own root. With true it
        // would return viewGroup, and bind would then try to treat the parent as this layout's
        // FrameLayout root.
        View inflate = layoutInflater.inflate(2131558545, viewGroup, false);
        if (z) {
            // The view is attached before bind runs. If bind then throws, the inflated view stays
            // added to viewGroup.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The outermost view of this layout and the same object that was passed to bind. It is the
     * view to hand to setContentView or to return from a fragment's onCreateView.
     */
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
