/*
 * Gives typed access to the long_form_screen layout, a ScrollView root whose content is mostly
 * LinearLayout, BelsavelBodyView, BelsavelLabelView and BelsavelTertiaryButton views numbered
 * first to tenth. It also holds section title and description views, an image and a divider.
 * inflate builds the tree and hands it to bind, which resolves 35 children one after another and
 * only then casts the root and calls the private constructor. The first absent child stops the
 * walk and becomes a NullPointerException naming its resource, so callers get either every field
 * filled or no binding at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;

import androidx.viewbinding.ViewBindings;

public final class LongFormScreenBinding {
  /**
   * Private and reached only through getRoot; the 35 public fields below are the children bind
   * found under it.
   */
  private final ScrollView rootView;

  public final BelsavelLabelView firstLabel;

  public final BelsavelTertiaryButton firstButton;

  /**
   * Ordinals in field names count within each type and have gaps. Layouts skip eighth, bodies skip
   * second and sixth, labels skip seventh, and buttons skip seventh and ninth, so don't rely on
   * the sequence to find a view.
   */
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

  /**
   * Typed as plain View, so any class carrying fab_image_divider is accepted; only its absence
   * fails.
   */
  public final View divider;

  /**
   * Parameters are positional and many neighbours share a type. Swapping two same-typed arguments,
   * such as two LinearLayouts, compiles and silently binds the wrong view, so keep this order
   * matched to the field list and to the call in bind.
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

  public ScrollView getRoot() {
    return rootView;
  }

  public static LongFormScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is attached by the addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.long_form_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LongFormScreenBinding bind(View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this block with id still set to that lookup's ID, so the
    // code after the block can name it. Reaching the return at the end means all 35 lookups
    // succeeded.
    missingId: {
      id = R.id.long_form_screen_first_label;
      // Each of the 35 calls is a separate search below rootView, and keeping the returned binding
      // avoids repeating them. A view found with the right ID but the wrong class throws
      // ClassCastException at the assignment instead of reaching the null check.
      BelsavelLabelView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.long_form_screen_first_button;
      BelsavelTertiaryButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.long_form_screen_first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.long_form_screen_first_body;
      BelsavelBodyView firstBody = ViewBindings.findChildViewById(rootView, id);
      if (firstBody == null) {
        break missingId;
      }

      id = R.id.long_form_screen_section_description;
      BelsavelSectionDescriptionView sectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (sectionDescription == null) {
        break missingId;
      }

      // Same ID and type as imageView in DeleteAccountReasonBinding. Each binding looks it up under its
      // own root.
      id = R.id.card_item6_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.long_form_screen_second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      // sectionTitle is the only BelsavelSectionTitleView here; the two section descriptions share
      // a different type and are told apart only by ID.
      id = R.id.long_form_screen_section_title;
      BelsavelSectionTitleView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.long_form_screen_second_label;
      BelsavelLabelView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.long_form_screen_second_button;
      BelsavelTertiaryButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.long_form_screen_third_layout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.long_form_screen_third_body;
      BelsavelBodyView thirdBody = ViewBindings.findChildViewById(rootView, id);
      if (thirdBody == null) {
        break missingId;
      }

      id = R.id.long_form_screen_third_label;
      BelsavelLabelView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.long_form_screen_third_button;
      BelsavelTertiaryButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.long_form_screen_fourth_layout;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.long_form_screen_fourth_body;
      BelsavelBodyView fourthBody = ViewBindings.findChildViewById(rootView, id);
      if (fourthBody == null) {
        break missingId;
      }

      // From here on, several IDs drop the long_form_screen_ prefix (fourth_label, fifth_layout,
      // sixth_button, sixth_layout and most later ones), so a search of the layout by prefix
      // misses them.
      id = R.id.fourth_label;
      BelsavelLabelView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.long_form_screen_fourth_button;
      BelsavelTertiaryButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.fifth_layout;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.long_form_screen_fifth_body;
      BelsavelBodyView fifthBody = ViewBindings.findChildViewById(rootView, id);
      if (fifthBody == null) {
        break missingId;
      }

      id = R.id.long_form_screen_fifth_label;
      BelsavelLabelView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.long_form_screen_fifth_button;
      BelsavelTertiaryButton fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.long_form_screen_sixth_label;
      BelsavelLabelView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      // sixthButton is looked up before sixthLayout, and the field, constructor and return keep
      // the same order; a new view added to this group must go into all four places in the same
      // position.
      id = R.id.sixth_button;
      BelsavelTertiaryButton sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = R.id.sixth_layout;
      LinearLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = R.id.seventh_body;
      BelsavelBodyView seventhBody = ViewBindings.findChildViewById(rootView, id);
      if (seventhBody == null) {
        break missingId;
      }

      id = R.id.seventh_layout;
      LinearLayout seventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      // eighthBody is bound through label_description2_description, whose name matches neither the
      // field nor this screen's numbering. The view under that ID must still be a BelsavelBodyView
      // for the assignment to succeed.
      id = R.id.label_description2_description;
      BelsavelBodyView eighthBody = ViewBindings.findChildViewById(rootView, id);
      if (eighthBody == null) {
        break missingId;
      }

      id = R.id.eighth_label;
      BelsavelLabelView eighthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = R.id.eighth_button;
      BelsavelTertiaryButton eighthButton = ViewBindings.findChildViewById(rootView, id);
      if (eighthButton == null) {
        break missingId;
      }

      id = R.id.ninth_layout;
      LinearLayout ninthLayout = ViewBindings.findChildViewById(rootView, id);
      if (ninthLayout == null) {
        break missingId;
      }

      id = R.id.ninth_body;
      BelsavelBodyView ninthBody = ViewBindings.findChildViewById(rootView, id);
      if (ninthBody == null) {
        break missingId;
      }

      // secondSectionDescription has the same type as sectionDescription, so exchanging the two
      // IDs would compile and bind each view to the other field.
      id = R.id.second_section_description;
      BelsavelSectionDescriptionView secondSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionDescription == null) {
        break missingId;
      }

      id = R.id.tenth_button;
      BelsavelTertiaryButton tenthButton = ViewBindings.findChildViewById(rootView, id);
      if (tenthButton == null) {
        break missingId;
      }

      // This lookup comes last. If only the divider were missing, all 34 earlier lookups would
      // succeed and the message would end in :id/fab_image_divider.
      id = R.id.fab_image_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The arguments follow the lookup order exactly, and the ScrollView cast happens only now,
      // after every child has been found.
      return new LongFormScreenBinding((ScrollView) rootView, firstLabel, firstButton, firstLayout,
          firstBody, sectionDescription, imageView, secondLayout, sectionTitle, secondLabel,
          secondButton, thirdLayout, thirdBody, thirdLabel, thirdButton, fourthLayout, fourthBody,
          fourthLabel, fourthButton, fifthLayout, fifthBody, fifthLabel, fifthButton, sixthLabel,
          sixthButton, sixthLayout, seventhBody, seventhLayout, eighthBody, eighthLabel,
          eighthButton, ninthLayout, ninthBody, secondSectionDescription, tenthButton, divider);
    }
    // getResourceName gives the full package:type/entry form. For example, a missing third button
    // gives Missing required view with ID: <package>:id/long_form_screen_third_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
