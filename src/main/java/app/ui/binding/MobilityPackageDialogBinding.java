/*
 * Binds the mobility_package_dialog layout, a ScrollView holding one dialog button, an image, two
 * dialog titles and four body views, one of them the footer. inflate produces the tree and
 * forwards its root to bind. bind resolves eight IDs in order and builds the binding only when all
 * are present; otherwise it throws, naming the first absent ID. The resulting object exposes those
 * views as public final fields and does nothing else with them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;

import androidx.viewbinding.ViewBindings;

public final class MobilityPackageDialogBinding {
  /**
   * Exposed only through getRoot, typed as ScrollView so callers can use its scroll methods
   * without a cast.
   */
  private final ScrollView rootView;

  public final BelsavelDialogButton button;

  public final BelsavelBodyView bodyFirst;

  public final BelsavelBodyView bodySecond;

  public final ImageView image;

  public final BelsavelBodyView bodyThird;

  public final BelsavelDialogTitleView titleFirst;

  public final BelsavelDialogTitleView titleSecond;

  public final BelsavelBodyView footer;

  private MobilityPackageDialogBinding(ScrollView rootView, BelsavelDialogButton button,
      BelsavelBodyView bodyFirst, BelsavelBodyView bodySecond,
      ImageView image, BelsavelBodyView bodyThird,
      BelsavelDialogTitleView titleFirst, BelsavelDialogTitleView titleSecond,
      BelsavelBodyView footer) {
    this.rootView = rootView;
    this.button = button;
    this.bodyFirst = bodyFirst;
    this.bodySecond = bodySecond;
    this.image = image;
    this.bodyThird = bodyThird;
    this.titleFirst = titleFirst;
    this.titleSecond = titleSecond;
    this.footer = footer;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static MobilityPackageDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflated view is not attached here; the attach step below is separate, so bind gets the
    // layout root even when attaching.
    View root = inflater.inflate(R.layout.mobility_package_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MobilityPackageDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mobility_package_dialog_button;
      BelsavelDialogButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The three body views and the footer share the BelsavelBodyView type, so only the ID
      // decides which one lands in each field. Two IDs swapped in the layout would bind without
      // any error.
      id = R.id.body_first;
      BelsavelBodyView bodyFirst = ViewBindings.findChildViewById(rootView, id);
      if (bodyFirst == null) {
        break missingId;
      }

      id = R.id.body_second;
      BelsavelBodyView bodySecond = ViewBindings.findChildViewById(rootView, id);
      if (bodySecond == null) {
        break missingId;
      }

      id = R.id.mobility_package_dialog_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.body_third;
      BelsavelBodyView bodyThird = ViewBindings.findChildViewById(rootView, id);
      if (bodyThird == null) {
        break missingId;
      }

      // The same holds for the two titles: title_first and title_second are told apart only by ID,
      // not by type.
      id = R.id.title_first;
      BelsavelDialogTitleView titleFirst = ViewBindings.findChildViewById(rootView, id);
      if (titleFirst == null) {
        break missingId;
      }

      id = R.id.title_second;
      BelsavelDialogTitleView titleSecond = ViewBindings.findChildViewById(rootView, id);
      if (titleSecond == null) {
        break missingId;
      }

      id = R.id.mobility_package_dialog_footer;
      BelsavelBodyView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root cast comes last, after all eight lookups, so a wrong root type shows up as
      // ClassCastException only when every child is present.
      return new MobilityPackageDialogBinding((ScrollView) rootView, button, bodyFirst, bodySecond, image,
          bodyThird, titleFirst, titleSecond, footer);
    }
    // At this point id holds the last ID assigned before the break, which is the one that failed.
    // For example, with body_third absent the message names body_third, and the titles and footer
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
