package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the root ScrollView and 35 required child views of one inflated layout. Every public field
 * is non-null once bind returns, and none is reassigned afterwards.
 */
public final class LongFormScreenBinding {
  private final ScrollView rootView;

  public final BelsavelLabelView firstLabel;

  public final BelsavelTertiaryButton firstButton;

  public final LinearLayout firstLayout;

  public final BelsavelBodyView firstBody;

  public final BelsavelSectionDescriptionView sectionDescription;

  public final ImageView imageView;

  public final LinearLayout secondLayout;

  public final BelsavelSectionTitleView sectionTitle;

  public final BelsavelLabelView secondLabel;

  public final BelsavelTertiaryButton secondButton;

  public final LinearLayout thirdLayout;

  public final BelsavelBodyView thirdBody;

  public final BelsavelLabelView thirdLabel;

  public final BelsavelTertiaryButton thirdButton;

  public final LinearLayout fourthLayout;

  public final BelsavelBodyView fourthBody;

  public final BelsavelLabelView fourthLabel;

  public final BelsavelTertiaryButton fourthButton;

  public final LinearLayout fifthLayout;

  public final BelsavelBodyView fifthBody;

  public final BelsavelLabelView fifthLabel;

  public final BelsavelTertiaryButton fifthButton;

  public final BelsavelLabelView sixthLabel;

  public final BelsavelTertiaryButton sixthButton;

  public final LinearLayout sixthLayout;

  public final BelsavelBodyView seventhBody;

  public final LinearLayout seventhLayout;

  public final BelsavelBodyView eighthBody;

  public final BelsavelLabelView eighthLabel;

  public final BelsavelTertiaryButton eighthButton;

  public final LinearLayout ninthLayout;

  public final BelsavelBodyView ninthBody;

  public final BelsavelSectionDescriptionView secondSectionDescription;

  public final BelsavelTertiaryButton tenthButton;

  public final View divider;

  /**
   * Private, so instances come only from bind, which has already checked every child. Parameter
   * order must match the call in bind exactly. Many neighbouring parameters share a type, so
   * swapping two still compiles and binds the wrong view.
   */
  private LongFormScreenBinding(ScrollView rootView,
      BelsavelLabelView firstLabel, BelsavelTertiaryButton firstButton,
      LinearLayout firstLayout, BelsavelBodyView firstBody,
      BelsavelSectionDescriptionView sectionDescription, ImageView imageView,
      LinearLayout secondLayout, BelsavelSectionTitleView sectionTitle,
      BelsavelLabelView secondLabel, BelsavelTertiaryButton secondButton,
      LinearLayout thirdLayout, BelsavelBodyView thirdBody,
      BelsavelLabelView thirdLabel, BelsavelTertiaryButton thirdButton,
      LinearLayout fourthLayout, BelsavelBodyView fourthBody,
      BelsavelLabelView fourthLabel, BelsavelTertiaryButton fourthButton,
      LinearLayout fifthLayout, BelsavelBodyView fifthBody,
      BelsavelLabelView fifthLabel, BelsavelTertiaryButton fifthButton,
      BelsavelLabelView sixthLabel, BelsavelTertiaryButton sixthButton,
      LinearLayout sixthLayout, BelsavelBodyView seventhBody,
      LinearLayout seventhLayout, BelsavelBodyView eighthBody,
      BelsavelLabelView eighthLabel, BelsavelTertiaryButton eighthButton,
      LinearLayout ninthLayout, BelsavelBodyView ninthBody,
      BelsavelSectionDescriptionView secondSectionDescription,
      BelsavelTertiaryButton tenthButton, View divider) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.firstButton = firstButton;
    this.firstLayout = firstLayout;
    this.firstBody = firstBody;
    this.sectionDescription = sectionDescription;
    this.imageView = imageView;
    this.secondLayout = secondLayout;
    this.sectionTitle = sectionTitle;
    this.secondLabel = secondLabel;
    this.secondButton = secondButton;
    this.thirdLayout = thirdLayout;
    this.thirdBody = thirdBody;
    this.thirdLabel = thirdLabel;
    this.thirdButton = thirdButton;
    this.fourthLayout = fourthLayout;
    this.fourthBody = fourthBody;
    this.fourthLabel = fourthLabel;
    this.fourthButton = fourthButton;
    this.fifthLayout = fifthLayout;
    this.fifthBody = fifthBody;
    this.fifthLabel = fifthLabel;
    this.fifthButton = fifthButton;
    this.sixthLabel = sixthLabel;
    this.sixthButton = sixthButton;
    this.sixthLayout = sixthLayout;
    this.seventhBody = seventhBody;
    this.seventhLayout = seventhLayout;
    this.eighthBody = eighthBody;
    this.eighthLabel = eighthLabel;
    this.eighthButton = eighthButton;
    this.ninthLayout = ninthLayout;
    this.ninthBody = ninthBody;
    this.secondSectionDescription = secondSectionDescription;
    this.tenthButton = tenthButton;
    this.divider = divider;
  }

  /**
   * Returns the same ScrollView that bind received.
   */
  public ScrollView getRoot() {
    return rootView;
  }

  public static LongFormScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater build layout params for it, and makes
    // inflate return the layout's own root rather than the parent, which is what bind expects.
    View root = inflater.inflate(2131558575, parent, false);
    // When attachToParent is true the parent must be non-null. The view is added only after
    // inflation, and bind still runs on the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LongFormScreenBinding bind(View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131362055;
      BelsavelLabelView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131362056;
      BelsavelTertiaryButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // These two IDs are looked up out of numeric order. Order only decides which view is
      // reported when several are absent, since no lookup runs after the first failure.
      id = 2131362063;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131362062;
      BelsavelBodyView firstBody = ViewBindings.findChildViewById(rootView, id);
      if (firstBody == null) {
        break missingId;
      }

      id = 2131362632;
      BelsavelSectionDescriptionView sectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (sectionDescription == null) {
        break missingId;
      }

      // Same ID and type as imageView in DeleteAccountReasonBinding. Each binding looks it up under its
      // own root.
      id = 2131362635;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362636;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131362638;
      BelsavelSectionTitleView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = 2131362785;
      BelsavelLabelView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131362786;
      BelsavelTertiaryButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362787;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = 2131362788;
      BelsavelBodyView thirdBody = ViewBindings.findChildViewById(rootView, id);
      if (thirdBody == null) {
        break missingId;
      }

      id = 2131362789;
      BelsavelLabelView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = 2131362790;
      BelsavelTertiaryButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131362791;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = 2131362792;
      BelsavelBodyView fourthBody = ViewBindings.findChildViewById(rootView, id);
      if (fourthBody == null) {
        break missingId;
      }

      id = 2131362793;
      BelsavelLabelView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = 2131362794;
      BelsavelTertiaryButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = 2131362795;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = 2131362796;
      BelsavelBodyView fifthBody = ViewBindings.findChildViewById(rootView, id);
      if (fifthBody == null) {
        break missingId;
      }

      id = 2131362797;
      BelsavelLabelView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = 2131362798;
      BelsavelTertiaryButton fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = 2131362993;
      BelsavelLabelView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = 2131362994;
      BelsavelTertiaryButton sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = 2131362995;
      LinearLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = 2131362996;
      BelsavelBodyView seventhBody = ViewBindings.findChildViewById(rootView, id);
      if (seventhBody == null) {
        break missingId;
      }

      id = 2131363087;
      LinearLayout seventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      id = 2131363090;
      BelsavelBodyView eighthBody = ViewBindings.findChildViewById(rootView, id);
      if (eighthBody == null) {
        break missingId;
      }

      id = 2131363196;
      BelsavelLabelView eighthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = 2131363197;
      BelsavelTertiaryButton eighthButton = ViewBindings.findChildViewById(rootView, id);
      if (eighthButton == null) {
        break missingId;
      }

      id = 2131363198;
      LinearLayout ninthLayout = ViewBindings.findChildViewById(rootView, id);
      if (ninthLayout == null) {
        break missingId;
      }

      id = 2131363199;
      BelsavelBodyView ninthBody = ViewBindings.findChildViewById(rootView, id);
      if (ninthBody == null) {
        break missingId;
      }

      id = 2131363218;
      BelsavelSectionDescriptionView secondSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionDescription == null) {
        break missingId;
      }

      id = 2131363219;
      BelsavelTertiaryButton tenthButton = ViewBindings.findChildViewById(rootView, id);
      if (tenthButton == null) {
        break missingId;
      }

      id = 2131363411;
      // No cast here, so a view of any type under this ID satisfies the binding. The other lookups
      // throw ClassCastException on a type mismatch.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all 35 lookups succeed, so a missing child is reported
      // before a root of the wrong type.
      return new LongFormScreenBinding((ScrollView) rootView, firstLabel, firstButton, firstLayout,
          firstBody, sectionDescription, imageView, secondLayout, sectionTitle, secondLabel,
          secondButton, thirdLayout, thirdBody, thirdLabel, thirdButton, fourthLayout, fourthBody,
          fourthLabel, fourthButton, fifthLayout, fifthBody, fifthLabel, fifthButton, sixthLabel,
          sixthButton, sixthLayout, seventhBody, seventhLayout, eighthBody, eighthLabel,
          eighthButton, ninthLayout, ninthBody, secondSectionDescription, tenthButton, divider);
    }
    // getResourceName throws Resources.NotFoundException for an ID unknown to the root's
    // resources, which would replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
