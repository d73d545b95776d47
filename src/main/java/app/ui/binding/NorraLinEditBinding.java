/*
 * Gives typed access to the norra_lin_edit layout, rooted in a ScrollView: inflate builds the tree
 * and passes it to bind, which resolves two body views, two linear layouts, a check box, a primary
 * button and a section title. Each lookup that returns null jumps to the error path, which turns
 * the id last assigned into a resource name for the exception. The root appears twice, as
 * getRoot() and as scrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelBodyView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;
import androidx.viewbinding.ViewBindings;

public final class NorraLinEditBinding {
  private final ScrollView rootView;

  public final BelsavelBodyView body;

  public final BelsavelPrimaryButton button;

  public final CheckBox checkBox;

  public final LinearLayout firstLayout;

  public final BelsavelSectionTitleView sectionTitle;

  public final LinearLayout secondLayout;

  public final BelsavelBodyView secondBody;

  public final ScrollView scrollView;

  /**
   * Parameters follow field order, not lookup order; bind passes them by position, and body and
   * secondBody, or firstLayout and secondLayout, share a type, so a swap between them would still
   * compile.
   */
  private NorraLinEditBinding(ScrollView rootView, BelsavelBodyView body,
      BelsavelPrimaryButton button, CheckBox checkBox,
      LinearLayout firstLayout, BelsavelSectionTitleView sectionTitle,
      LinearLayout secondLayout, BelsavelBodyView secondBody,
      ScrollView scrollView) {
    this.rootView = rootView;
    this.body = body;
    this.button = button;
    this.checkBox = checkBox;
    this.firstLayout = firstLayout;
    this.sectionTitle = sectionTitle;
    this.secondLayout = secondLayout;
    this.secondBody = secondBody;
    this.scrollView = scrollView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static NorraLinEditBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added to it solely when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.norra_lin_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NorraLinEditBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run one at a time; example: if action_sheet_body and content_row resolve but
      // norra_lin_edit_second_layout does not, the message names that id and the second body,
      // check box, button and title are never searched for.
      id = R.id.action_sheet_body;
      BelsavelBodyView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.content_row;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.norra_lin_edit_second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.norra_lin_edit_second_body;
      BelsavelBodyView secondBody = ViewBindings.findChildViewById(rootView, id);
      if (secondBody == null) {
        break missingId;
      }

      id = R.id.norra_lin_edit_check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException at this cast, ahead of any
      // missing-id error from the button or title lookups that follow.
      ScrollView scrollView = (ScrollView) rootView;

      // RelativeImageLabelsBinding casts this same id to BelsavelPrimaryButton too. The cast is valid
      // only for the layout this class inflates.
      id = R.id.field_dialog_action_button;
      BelsavelPrimaryButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.action_card_section_title;
      BelsavelSectionTitleView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      return new NorraLinEditBinding((ScrollView) rootView, body, button, checkBox, firstLayout,
          sectionTitle, secondLayout, secondBody, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
