/*
 * Binds the secondary_buttons layout: a ScrollView root holding an animation view, eight text
 * views, eleven secondary buttons and an included form field. inflate builds the tree and hands
 * its root to bind. bind looks up each required child in a fixed order and breaks out on the first
 * miss, throwing a NullPointerException with that ID's resource name. The included sub-layout is
 * bound through FormFieldBinding.bind, so callers reach it through a nested binding. Instances
 * come only from bind, and every field is final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSecondaryButton;

import androidx.viewbinding.ViewBindings;

public final class SecondaryButtonsBinding {
  /**
   * This field and the public scrollView field refer to the same ScrollView; bind sets both from
   * the same root view.
   */
  private final ScrollView rootView;

  public final LottieAnimationView animation;

  public final TextView title;

  public final TextView subtitle;

  public final TextView description;

  public final BelsavelSecondaryButton firstButton;

  public final BelsavelSecondaryButton secondButton;

  public final BelsavelSecondaryButton thirdButton;

  public final BelsavelSecondaryButton fourthButton;

  public final BelsavelSecondaryButton fifthButton;

  public final BelsavelSecondaryButton sixthButton;

  public final TextView label;

  public final BelsavelSecondaryButton seventhButton;

  public final BelsavelSecondaryButton eighthButton;

  public final TextView caption;

  public final BelsavelSecondaryButton ninthButton;

  public final TextView note;

  public final BelsavelSecondaryButton tenthButton;

  public final TextView footer;

  public final BelsavelSecondaryButton eleventhButton;

  public final ScrollView scrollView;

  public final TextView hint;

  /**
   * Holds whatever FormFieldBinding.bind returned for the view found under
   * multi_field_form3_footer, not the raw View.
   */
  public final FormFieldBinding includedBinding;

  /**
   * The constructor takes 23 arguments in the order bind assigns them, not grouped by type. Many
   * neighbouring parameters share TextView or BelsavelSecondaryButton, so a misordered call still
   * compiles.
   */
  private SecondaryButtonsBinding(ScrollView rootView,
      LottieAnimationView animation, TextView title, TextView subtitle,
      TextView description, BelsavelSecondaryButton firstButton,
      BelsavelSecondaryButton secondButton, BelsavelSecondaryButton thirdButton,
      BelsavelSecondaryButton fourthButton, BelsavelSecondaryButton fifthButton,
      BelsavelSecondaryButton sixthButton, TextView label,
      BelsavelSecondaryButton seventhButton, BelsavelSecondaryButton eighthButton,
      TextView caption, BelsavelSecondaryButton ninthButton,
      TextView note, BelsavelSecondaryButton tenthButton,
      TextView footer, BelsavelSecondaryButton eleventhButton,
      ScrollView scrollView, TextView hint,
      FormFieldBinding includedBinding) {
    this.rootView = rootView;
    this.animation = animation;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.label = label;
    this.seventhButton = seventhButton;
    this.eighthButton = eighthButton;
    this.caption = caption;
    this.ninthButton = ninthButton;
    this.note = note;
    this.tenthButton = tenthButton;
    this.footer = footer;
    this.eleventhButton = eleventhButton;
    this.scrollView = scrollView;
    this.hint = hint;
    this.includedBinding = includedBinding;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static SecondaryButtonsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; the actual attach happens below when
    // attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.secondary_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SecondaryButtonsBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first miss, so when several views are absent
      // only the earliest in this sequence is reported. For example, if both caption and hint are
      // missing, the message names caption.
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.secondary_buttons_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.secondary_buttons_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.secondary_buttons_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.secondary_buttons_first_button;
      BelsavelSecondaryButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondary_buttons_second_button;
      BelsavelSecondaryButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.secondary_buttons_third_button;
      BelsavelSecondaryButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.secondary_buttons_fourth_button;
      BelsavelSecondaryButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.secondary_buttons_fifth_button;
      BelsavelSecondaryButton fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.secondary_buttons_sixth_button;
      BelsavelSecondaryButton sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = R.id.secondary_buttons_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // IDs are not uniformly prefixed. seventh_button, ninth_button and eleventh_button lack the
      // secondary_buttons_ prefix, as do animation, caption, note and hint. A rename in the layout
      // has to match these exact names.
      id = R.id.seventh_button;
      BelsavelSecondaryButton seventhButton = ViewBindings.findChildViewById(rootView, id);
      if (seventhButton == null) {
        break missingId;
      }

      id = R.id.secondary_buttons_eighth_button;
      BelsavelSecondaryButton eighthButton = ViewBindings.findChildViewById(rootView, id);
      if (eighthButton == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.ninth_button;
      BelsavelSecondaryButton ninthButton = ViewBindings.findChildViewById(rootView, id);
      if (ninthButton == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.secondary_buttons_tenth_button;
      BelsavelSecondaryButton tenthButton = ViewBindings.findChildViewById(rootView, id);
      if (tenthButton == null) {
        break missingId;
      }

      id = R.id.secondary_buttons_footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.eleventh_button;
      BelsavelSecondaryButton eleventhButton = ViewBindings.findChildViewById(rootView, id);
      if (eleventhButton == null) {
        break missingId;
      }

      // The root is cast in the middle of the sequence. A root that is not a ScrollView throws
      // ClassCastException here, before hint and the include are checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.multi_field_form3_footer;
      // The include is looked up as a plain View, leaving its root type to FormFieldBinding. The
      // null check here only proves that the include is present.
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // An exception from FormFieldBinding.bind is not caught here; it leaves this method directly
      // instead of going through the missing-ID message below.
      FormFieldBinding binding_includedBinding = FormFieldBinding.bind(includedBinding);

      return new SecondaryButtonsBinding((ScrollView) rootView, animation, title, subtitle,
          description, firstButton, secondButton, thirdButton, fourthButton, fifthButton,
          sixthButton, label, seventhButton, eighthButton, caption, ninthButton, note,
          tenthButton, footer, eleventhButton, scrollView, hint, binding_includedBinding);
    }
    // id still holds the value set just before the failed lookup, so the name matches the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
