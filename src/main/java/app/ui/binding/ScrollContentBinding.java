/*
 * Gives typed access to the scroll_content layout. A ScrollView holds four labels, three
 * RelativeLayout rows, three icons, three description views, three image buttons and two tertiary
 * buttons. inflate inflates R.layout.scroll_content without attaching it and passes the result to
 * bind. bind resolves all eighteen children by id, and the private constructor only stores what
 * bind found. A missing child stops binding with an exception, so any returned instance has every
 * field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton;

import androidx.viewbinding.ViewBindings;

public final class ScrollContentBinding {
  private final ScrollView rootView;

  /**
   * The numbering in the field names runs separately for each kind of view. thirdLabel, for
   * example, is looked up between firstIcon and secondIcon, so the numbers do not follow one
   * shared sequence.
   */
  public final BelsavelLabelView firstLabel;

  public final BelsavelLabelView secondLabel;

  public final BelsavelLabelDescriptionView firstDescription;

  /**
   * Rows, icons and descriptions are bound as independent fields; the binding records no relation
   * between a row and the icon or description with the same number.
   */
  public final RelativeLayout firstRow;

  public final ImageView firstIcon;

  public final BelsavelLabelView thirdLabel;

  public final ImageView secondIcon;

  public final RelativeLayout secondRow;

  public final BelsavelLabelDescriptionView secondDescription;

  /**
   * The three image buttons precede the two tertiary buttons in lookup order, so with several
   * buttons missing the message names the earliest missing image button.
   */
  public final ImageButton firstButton;

  public final ImageButton secondButton;

  public final ImageButton thirdButton;

  public final BelsavelTertiaryButton firstTertiaryButton;

  public final BelsavelTertiaryButton secondTertiaryButton;

  public final BelsavelLabelDescriptionView thirdDescription;

  public final ImageView thirdIcon;

  public final RelativeLayout thirdRow;

  public final BelsavelLabelView fourthLabel;

  /**
   * Only bind calls this, after confirming that every argument is non-null; nothing here checks
   * them again.
   */
  private ScrollContentBinding(@NonNull ScrollView rootView, @NonNull BelsavelLabelView firstLabel,
      @NonNull BelsavelLabelView secondLabel, @NonNull BelsavelLabelDescriptionView firstDescription,
      @NonNull RelativeLayout firstRow, @NonNull ImageView firstIcon,
      @NonNull BelsavelLabelView thirdLabel, @NonNull ImageView secondIcon,
      @NonNull RelativeLayout secondRow, @NonNull BelsavelLabelDescriptionView secondDescription,
      @NonNull ImageButton firstButton, @NonNull ImageButton secondButton,
      @NonNull ImageButton thirdButton, @NonNull BelsavelTertiaryButton firstTertiaryButton,
      @NonNull BelsavelTertiaryButton secondTertiaryButton,
      @NonNull BelsavelLabelDescriptionView thirdDescription, @NonNull ImageView thirdIcon,
      @NonNull RelativeLayout thirdRow, @NonNull BelsavelLabelView fourthLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.firstDescription = firstDescription;
    this.firstRow = firstRow;
    this.firstIcon = firstIcon;
    this.thirdLabel = thirdLabel;
    this.secondIcon = secondIcon;
    this.secondRow = secondRow;
    this.secondDescription = secondDescription;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.firstTertiaryButton = firstTertiaryButton;
    this.secondTertiaryButton = secondTertiaryButton;
    this.thirdDescription = thirdDescription;
    this.thirdIcon = thirdIcon;
    this.thirdRow = thirdRow;
    this.fourthLabel = fourthLabel;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks to the code after this block, with id still set to the
    // failing id, so the constructor call is reached only when all eighteen views are found.
    // Example: if firstLabel and fourthLabel are both absent, the first check breaks and the
    // message names firstLabel.
    missingId: {
      id = R.id.firstLabel;
      // The search covers every view beneath rootView at any depth, so a label nested inside one
      // of the rows is still found.
      BelsavelLabelView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      BelsavelLabelView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.firstDescription;
      BelsavelLabelDescriptionView firstDescription = ViewBindings.findChildViewById(rootView, id);
      if (firstDescription == null) {
        break missingId;
      }

      id = R.id.firstRow;
      RelativeLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      BelsavelLabelView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.secondRow;
      RelativeLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.secondDescription;
      BelsavelLabelDescriptionView secondDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondDescription == null) {
        break missingId;
      }

      id = R.id.firstButton;
      ImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      ImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirdButton;
      ImageButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.firstTertiaryButton;
      BelsavelTertiaryButton firstTertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (firstTertiaryButton == null) {
        break missingId;
      }

      id = R.id.secondTertiaryButton;
      BelsavelTertiaryButton secondTertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondTertiaryButton == null) {
        break missingId;
      }

      id = R.id.thirdDescription;
      BelsavelLabelDescriptionView thirdDescription = ViewBindings.findChildViewById(rootView, id);
      if (thirdDescription == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.thirdRow;
      RelativeLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      BelsavelLabelView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a view that is not a ScrollView.
      return new ScrollContentBinding((ScrollView) rootView, firstLabel, secondLabel,
          firstDescription, firstRow, firstIcon, thirdLabel, secondIcon, secondRow,
          secondDescription, firstButton, secondButton, thirdButton, firstTertiaryButton,
          secondTertiaryButton, thirdDescription, thirdIcon, thirdRow, fourthLabel);
    }
    // The message carries the id's package:id/name form from getResourceName rather than its
    // number, and the failure is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root layout params from parent's type while
    // returning the inflated root for bind; addView attaches it only on request.
    View root = inflater.inflate(R.layout.scroll_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
