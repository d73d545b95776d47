/*
 * Binds a profile layout with a ScrollView root to a title label, a container layout, eight
 * further labels and a body text view. inflate builds the layout without attaching it, adds it to
 * the parent on request, and passes the root to bind. bind resolves each child by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodySmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

public final class ProfileScreenBinding {
  private final ScrollView rootView;

  public final BelsavelLabelView titleLabel;

  /**
   * Unlike the container in the label-description binding, this is a separate child found by its
   * own id, not the root.
   */
  public final LinearLayout containerLayout;

  public final BelsavelLabelView labelFirst;

  public final BelsavelLabelView labelSecond;

  public final BelsavelLabelView labelThird;

  public final BelsavelLabelView labelFourth;

  public final BelsavelLabelView labelFifth;

  public final BelsavelLabelView labelSixth;

  public final BelsavelLabelView labelSeventh;

  public final BelsavelLabelView labelEighth;

  public final BelsavelBodySmallView bodyText;

  private ProfileScreenBinding(ScrollView rootView, BelsavelLabelView titleLabel,
      LinearLayout containerLayout, BelsavelLabelView labelFirst,
      BelsavelLabelView labelSecond, BelsavelLabelView labelThird,
      BelsavelLabelView labelFourth, BelsavelLabelView labelFifth,
      BelsavelLabelView labelSixth, BelsavelLabelView labelSeventh,
      BelsavelLabelView labelEighth, BelsavelBodySmallView bodyText) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.containerLayout = containerLayout;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
    this.labelSixth = labelSixth;
    this.labelSeventh = labelSeventh;
    this.labelEighth = labelEighth;
    this.bodyText = bodyText;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it.
   */
  public static ProfileScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileScreenBinding bind(View rootView) {
    // The first missing child view is reported by its resource name.
    int id;
    // The order is title, container, the eight labels from first to eighth, then the body text;
    // with several views absent, only the earliest is reported.
    missingId: {
      id = R.id.profile_screen_title_label;
      BelsavelLabelView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.profile_screen_container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.profile_screen_label_first;
      BelsavelLabelView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.profile_screen_label_second;
      BelsavelLabelView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.profile_screen_label_third;
      BelsavelLabelView labelThird = ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.profile_screen_label_fourth;
      BelsavelLabelView labelFourth = ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.profile_screen_label_fifth;
      BelsavelLabelView labelFifth = ViewBindings.findChildViewById(rootView, id);
      if (labelFifth == null) {
        break missingId;
      }

      id = R.id.profile_screen_label_sixth;
      BelsavelLabelView labelSixth = ViewBindings.findChildViewById(rootView, id);
      if (labelSixth == null) {
        break missingId;
      }

      id = R.id.profile_screen_label_seventh;
      BelsavelLabelView labelSeventh = ViewBindings.findChildViewById(rootView, id);
      if (labelSeventh == null) {
        break missingId;
      }

      id = R.id.profile_screen_label_eighth;
      BelsavelLabelView labelEighth = ViewBindings.findChildViewById(rootView, id);
      if (labelEighth == null) {
        break missingId;
      }

      id = R.id.profile_screen_body_text;
      BelsavelBodySmallView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The ScrollView cast comes last, so a wrong root type is only seen once all eleven children
      // resolve.
      return new ProfileScreenBinding((ScrollView) rootView, titleLabel, containerLayout,
          labelFirst, labelSecond, labelThird, labelFourth, labelFifth, labelSixth, labelSeventh,
          labelEighth, bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
