/*
 * Binds the company_item layout, a RelativeLayout root holding two description labels, a circular
 * avatar and a heading. inflate creates the tree and delegates to bind. bind resolves four child
 * IDs in a fixed order. It either returns a binding holding all four or throws on the first one
 * not found. Callers read the public final fields directly, and getRoot hands back the
 * RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;

import androidx.viewbinding.ViewBindings;

public final class CompanyItemBinding {
  private final RelativeLayout rootView;

  public final BelsavelLabelDescriptionView descriptionFirst;

  public final BelsavelLabelDescriptionView descriptionSecond;

  public final CircleImageView avatar;

  public final BelsavelLabelExtraLargeView heading;

  private CompanyItemBinding(RelativeLayout rootView,
      BelsavelLabelDescriptionView descriptionFirst,
      BelsavelLabelDescriptionView descriptionSecond, CircleImageView avatar,
      BelsavelLabelExtraLargeView heading) {
    this.rootView = rootView;
    this.descriptionFirst = descriptionFirst;
    this.descriptionSecond = descriptionSecond;
    this.avatar = avatar;
    this.heading = heading;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CompanyItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the view is added to it afterwards, and only
    // when attachToParent asks for it.
    View root = inflater.inflate(R.layout.company_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CompanyItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.label_image_item_label;
      // Field names do not follow the IDs: descriptionFirst comes from label_image_item_label, and
      // avatar and heading come from the avatar_label2 IDs. Renaming a layout ID therefore means
      // editing this method; the field names stay as they are.
      BelsavelLabelDescriptionView descriptionFirst = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFirst == null) {
        break missingId;
      }

      id = R.id.description_second;
      BelsavelLabelDescriptionView descriptionSecond = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSecond == null) {
        break missingId;
      }

      id = R.id.avatar_label2_avatar_image;
      // The declared type comes from the generic findChildViewById. If the view under this ID is
      // not a CircleImageView, the assignment fails with ClassCastException rather than taking the
      // null break.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_label2_label_view;
      BelsavelLabelExtraLargeView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here,
      // after all four lookups have succeeded.
      return new CompanyItemBinding((RelativeLayout) rootView, descriptionFirst, descriptionSecond,
          avatar, heading);
    }
    // The order of the checks decides what is reported: if both avatar and heading are absent,
    // only the avatar's ID name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
