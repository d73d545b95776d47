/*
 * Binds the two labels of the label_pair layout, which has a LinearLayout root, and exposes each
 * label under two field names. inflate creates the layout and forwards it to bind. bind finds the
 * text label, then the title label, and throws with the resource name of whichever is absent
 * first. The constructor stores each label twice, so textLabel and extraLargeLabel, and titleLabel
 * and label, always reference the same view objects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelExtraLargeView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;

import androidx.viewbinding.ViewBindings;

public final class LabelPairBinding {
  private final LinearLayout rootView;

  public final BelsavelLabelExtraLargeView textLabel;

  public final BelsavelLabelView titleLabel;

  /** textLabel and titleLabel under the names the pickup row of a match reads. */
  public final BelsavelLabelExtraLargeView extraLargeLabel;

  public final BelsavelLabelView label;

  private LabelPairBinding(LinearLayout rootView,
      BelsavelLabelExtraLargeView textLabel, BelsavelLabelView titleLabel) {
    this.rootView = rootView;
    this.textLabel = textLabel;
    this.titleLabel = titleLabel;
    // The aliases copy the reference, not the view, so changes made through either name affect the
    // same label.
    this.extraLargeLabel = textLabel;
    this.label = titleLabel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LabelPairBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.label_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LabelPairBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.text_label;
      BelsavelLabelExtraLargeView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.label_pair_title_label;
      BelsavelLabelView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only once both labels are found.
      return new LabelPairBinding((LinearLayout) rootView, textLabel, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
