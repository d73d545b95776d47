/*
 * Binds the tag_item layout: a ScrollView root with a title, a small description, a body view, an
 * ImageView and a TagStatusView. inflate builds the tree and hands the root to bind, which
 * resolves the five children in order and stops at the first missing id. bodyView comes from the
 * state_view id and iconView from titleTagView, the same id RadioChoiceDialogBinding reads as its
 * image.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;
import fr.belsavel.belsavel.app.ui.views.tag.TagStatusView;

import androidx.viewbinding.ViewBindings;

public final class TagItemBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelLabelDescriptionSmallView descriptionView;

  @NonNull
  public final BelsavelBodyView bodyView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TagStatusView tagStatusView;

  @NonNull
  public final BelsavelTitleView titleView;

  private TagItemBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelLabelDescriptionSmallView descriptionView, @NonNull BelsavelBodyView bodyView,
      @NonNull ImageView iconView, @NonNull TagStatusView tagStatusView,
      @NonNull BelsavelTitleView titleView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.bodyView = bodyView;
    this.iconView = iconView;
    this.tagStatusView = tagStatusView;
    this.titleView = titleView;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is done here and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id in id.
    int id;
    // Example: with tag_description_view and state_view found but no titleTagView, the block
    // breaks with id at R.id.titleTagView. The two later ids are never searched.
    missingId: {
      id = R.id.tag_description_view;
      BelsavelLabelDescriptionSmallView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.state_view;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.titleTagView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tag_status_view;
      // findChildViewById is generic, and the assignment fixes the type. A view of another class
      // under tag_status_view raises ClassCastException at this line rather than returning null.
      TagStatusView tagStatusView = ViewBindings.findChildViewById(rootView, id);
      if (tagStatusView == null) {
        break missingId;
      }

      id = R.id.titleView;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ScrollView.
      return new TagItemBinding((ScrollView) rootView, descriptionView, bodyView, iconView,
          tagStatusView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
