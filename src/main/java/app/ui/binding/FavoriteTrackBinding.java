/*
 * Binds the favorite_track layout, whose ScrollView root holds a title, a description, a map, a
 * container, a confirm button and a radio group. inflate creates it from R.layout.favorite_track
 * and passes the root to bind. bind searches six children by id in a fixed order, reuses the root
 * as scrollContent, and throws a NullPointerException naming the first id not found. Callers reach
 * the views through the public fields and the ScrollView through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.MapView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionSmallView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTitleView;

import androidx.viewbinding.ViewBindings;

public final class FavoriteTrackBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BelsavelTitleView title;

  @NonNull
  public final BelsavelLabelDescriptionSmallView description;

  /**
   * A Google Maps MapView, found by the map_form2_map_view id.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final BelsavelPrimaryButton confirmButton;

  /**
   * Same object as rootView, assigned from the root in bind rather than found by id.
   */
  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final RadioGroup optionGroup;

  private FavoriteTrackBinding(@NonNull ScrollView rootView, @NonNull BelsavelTitleView title,
      @NonNull BelsavelLabelDescriptionSmallView description, @NonNull MapView map,
      @NonNull LinearLayout container, @NonNull BelsavelPrimaryButton confirmButton,
      @NonNull ScrollView scrollContent, @NonNull RadioGroup optionGroup) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.map = map;
    this.container = container;
    this.confirmButton = confirmButton;
    this.scrollContent = scrollContent;
    this.optionGroup = optionGroup;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteTrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.favorite_track, parent, false);
    // parent is @Nullable, but addView needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteTrackBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error message.
    int id;
    missingId: {
      // title is read from action_card_body_text and description from button_panel_body_view; the
      // ids, not the field names, decide which views are bound.
      id = R.id.action_card_body_text;
      BelsavelTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.button_panel_body_view;
      BelsavelLabelDescriptionSmallView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.map_form2_map_view;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_form2_content_layout;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.field_dialog_action_button;
      BelsavelPrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root is reused without a lookup; the cast throws ClassCastException if it is not a
      // ScrollView, before optionGroup is ever searched.
      ScrollView scrollContent = (ScrollView) rootView;

      // Last lookup, so a missing option group is reported only once the five earlier views were
      // found.
      id = R.id.option_group;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      return new FavoriteTrackBinding((ScrollView) rootView, title, description, map, container,
          confirmButton, scrollContent, optionGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
