/*
 * Exposes the toggle_groups layout as final typed fields. The root is a ScrollView holding a grid
 * toggle group, a plain toggle group, a title view, a body view and a primary button. inflate
 * creates the tree and hands the root to bind. bind checks the five children in a fixed order and
 * throws at the first one absent. Callers therefore either get a binding with every field non-null
 * or an exception naming the missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelButtonToggleGridGroup;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelButtonToggleGroup;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class ToggleGroupsBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelButtonToggleGridGroup toggleGridGroup;

  @NonNull
  public final BelsavelBodyView bodyView;

  @NonNull
  public final BelsavelTitleView titleView;

  @NonNull
  public final BelsavelButtonToggleGroup toggleGroup;

  @NonNull
  public final BelsavelPrimaryButton primaryButton;

  private ToggleGroupsBinding(@NonNull ScrollView rootView,
      @NonNull BelsavelButtonToggleGridGroup toggleGridGroup,
      @NonNull BelsavelBodyView bodyView, @NonNull BelsavelTitleView titleView,
      @NonNull BelsavelButtonToggleGroup toggleGroup,
      @NonNull BelsavelPrimaryButton primaryButton) {
    this.rootView = rootView;
    this.toggleGridGroup = toggleGridGroup;
    this.bodyView = bodyView;
    this.titleView = titleView;
    this.toggleGroup = toggleGroup;
    this.primaryButton = primaryButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. The branch below attaches it
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toggle_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToggleGroupsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Order is avatar_toggle_group, text_toggle_group_title, toggle_group_title, toggle_group,
    // then toggle_save_button. If the first three are found but toggle_group is not, id holds
    // toggle_group's id, the message names it, and toggle_save_button is not checked.
    missingId: {
      id = R.id.avatar_toggle_group;
      BelsavelButtonToggleGridGroup toggleGridGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGridGroup == null) {
        break missingId;
      }

      id = R.id.text_toggle_group_title;
      BelsavelBodyView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.toggle_group_title;
      BelsavelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toggle_group;
      BelsavelButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.toggle_save_button;
      BelsavelPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // Reached only when all five children were found. The cast then throws ClassCastException if
      // the root is not a ScrollView.
      return new ToggleGroupsBinding((ScrollView) rootView, toggleGridGroup, bodyView, titleView,
          toggleGroup, primaryButton);
    }
    // getResourceName returns the package:type/entry form. It throws Resources.NotFoundException
    // for an id the resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
