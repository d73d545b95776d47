/*
 * Binds the settings_scroll layout, a ScrollView root holding eighteen views: five switches, five
 * label-description views, five labels, two section titles and a LinearLayout container. inflate
 * builds the layout and passes its root to bind, which runs eighteen id lookups in a fixed order
 * and stops at the first null, throwing a NullPointerException that names that id. Only when every
 * lookup succeeds does bind cast the root to ScrollView and pass all views to the private
 * constructor. The fields are final, so they stay fixed for the binding's life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.materialswitch.MaterialSwitch;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelDescriptionView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelLabelView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelSectionTitleView;

import androidx.viewbinding.ViewBindings;

public final class SettingsScrollBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * First id searched in bind, so if it is missing the error names switch_enabled no matter which
   * other views are also absent.
   */
  @NonNull
  public final MaterialSwitch switchEnabled;

  /**
   * All five description fields share one type, so the compiler cannot catch two swapped ids; only
   * the constant used in bind decides which view each field gets.
   */
  @NonNull
  public final BelsavelLabelDescriptionView descriptionFirst;

  @NonNull
  public final BelsavelLabelDescriptionView descriptionSecond;

  @NonNull
  public final BelsavelLabelDescriptionView descriptionThird;

  @NonNull
  public final BelsavelLabelDescriptionView descriptionFourth;

  @NonNull
  public final MaterialSwitch switchSecond;

  @NonNull
  public final MaterialSwitch switchThird;

  /**
   * A LinearLayout found by the layout_container id, distinct from rootView, which is the
   * ScrollView.
   */
  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final MaterialSwitch switchFourth;

  /**
   * titleFirst and titleSecond are both BelsavelSectionTitleView, told apart only by their
   * settings_scroll_title ids.
   */
  @NonNull
  public final BelsavelSectionTitleView titleFirst;

  @NonNull
  public final BelsavelSectionTitleView titleSecond;

  @NonNull
  public final BelsavelLabelDescriptionView descriptionFifth;

  @NonNull
  public final MaterialSwitch switchFifth;

  /**
   * The five labels are searched last in bind, from first to fifth.
   */
  @NonNull
  public final BelsavelLabelView labelFirst;

  @NonNull
  public final BelsavelLabelView labelSecond;

  @NonNull
  public final BelsavelLabelView labelThird;

  @NonNull
  public final BelsavelLabelView labelFourth;

  @NonNull
  public final BelsavelLabelView labelFifth;

  /**
   * Only bind calls this, and only after all eighteen lookups succeed, so no field is null; the
   * argument order matches both the field declarations and the lookup order in bind.
   */
  private SettingsScrollBinding(@NonNull ScrollView rootView,
      @NonNull MaterialSwitch switchEnabled, @NonNull BelsavelLabelDescriptionView descriptionFirst,
      @NonNull BelsavelLabelDescriptionView descriptionSecond,
      @NonNull BelsavelLabelDescriptionView descriptionThird,
      @NonNull BelsavelLabelDescriptionView descriptionFourth, @NonNull MaterialSwitch switchSecond,
      @NonNull MaterialSwitch switchThird, @NonNull LinearLayout layoutContainer,
      @NonNull MaterialSwitch switchFourth, @NonNull BelsavelSectionTitleView titleFirst,
      @NonNull BelsavelSectionTitleView titleSecond,
      @NonNull BelsavelLabelDescriptionView descriptionFifth, @NonNull MaterialSwitch switchFifth,
      @NonNull BelsavelLabelView labelFirst, @NonNull BelsavelLabelView labelSecond,
      @NonNull BelsavelLabelView labelThird, @NonNull BelsavelLabelView labelFourth,
      @NonNull BelsavelLabelView labelFifth) {
    this.rootView = rootView;
    this.switchEnabled = switchEnabled;
    this.descriptionFirst = descriptionFirst;
    this.descriptionSecond = descriptionSecond;
    this.descriptionThird = descriptionThird;
    this.descriptionFourth = descriptionFourth;
    this.switchSecond = switchSecond;
    this.switchThird = switchThird;
    this.layoutContainer = layoutContainer;
    this.switchFourth = switchFourth;
    this.titleFirst = titleFirst;
    this.titleSecond = titleSecond;
    this.descriptionFifth = descriptionFifth;
    this.switchFifth = switchFifth;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
  }

  /**
   * Returns the view given to bind; after inflate this is the inflated settings_scroll root, not
   * parent.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout unattached and adds it to parent only on request. Inflating with attach
   * set to true would return the parent instead of the layout root, so bind would search and cast
   * the wrong view. Passing parent still lets the inflater build layout params for the root.
   * parent may be null; it is used directly only when attachToParent is true.
   */
  @NonNull
  public static SettingsScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsScrollBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error message.
    int id;
    missingId: {
      // Lookups follow the field order. If descriptionThird and labelFirst are both absent, the
      // block stops at description_third and labelFirst is never searched.
      id = R.id.switch_enabled;
      MaterialSwitch switchEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchEnabled == null) {
        break missingId;
      }

      // Some ids are plain names such as description_first while others carry a settings_scroll_
      // prefix; each constant must match the id in the layout exactly, or the lookup returns null.
      id = R.id.description_first;
      BelsavelLabelDescriptionView descriptionFirst = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFirst == null) {
        break missingId;
      }

      id = R.id.settings_scroll_description_second;
      BelsavelLabelDescriptionView descriptionSecond = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSecond == null) {
        break missingId;
      }

      id = R.id.description_third;
      BelsavelLabelDescriptionView descriptionThird = ViewBindings.findChildViewById(rootView, id);
      if (descriptionThird == null) {
        break missingId;
      }

      id = R.id.description_fourth;
      BelsavelLabelDescriptionView descriptionFourth = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFourth == null) {
        break missingId;
      }

      id = R.id.switch_second;
      MaterialSwitch switchSecond = ViewBindings.findChildViewById(rootView, id);
      if (switchSecond == null) {
        break missingId;
      }

      id = R.id.switch_third;
      MaterialSwitch switchThird = ViewBindings.findChildViewById(rootView, id);
      if (switchThird == null) {
        break missingId;
      }

      // The container is looked up like any other child, not taken from the root.
      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.switch_fourth;
      MaterialSwitch switchFourth = ViewBindings.findChildViewById(rootView, id);
      if (switchFourth == null) {
        break missingId;
      }

      id = R.id.settings_scroll_title_first;
      BelsavelSectionTitleView titleFirst = ViewBindings.findChildViewById(rootView, id);
      if (titleFirst == null) {
        break missingId;
      }

      id = R.id.settings_scroll_title_second;
      BelsavelSectionTitleView titleSecond = ViewBindings.findChildViewById(rootView, id);
      if (titleSecond == null) {
        break missingId;
      }

      id = R.id.description_fifth;
      BelsavelLabelDescriptionView descriptionFifth = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFifth == null) {
        break missingId;
      }

      id = R.id.switch_fifth;
      MaterialSwitch switchFifth = ViewBindings.findChildViewById(rootView, id);
      if (switchFifth == null) {
        break missingId;
      }

      id = R.id.settings_scroll_label_first;
      BelsavelLabelView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.settings_scroll_label_second;
      BelsavelLabelView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.settings_scroll_label_third;
      BelsavelLabelView labelThird = ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.settings_scroll_label_fourth;
      BelsavelLabelView labelFourth = ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.settings_scroll_label_fifth;
      BelsavelLabelView labelFifth = ViewBindings.findChildViewById(rootView, id);
      if (labelFifth == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a ScrollView fails with ClassCastException only
      // after all eighteen lookups have succeeded.
      return new SettingsScrollBinding((ScrollView) rootView, switchEnabled, descriptionFirst,
          descriptionSecond, descriptionThird, descriptionFourth, switchSecond, switchThird,
          layoutContainer, switchFourth, titleFirst, titleSecond, descriptionFifth, switchFifth,
          labelFirst, labelSecond, labelThird, labelFourth, labelFifth);
    }
    // id holds the constant assigned just before the failing check, so the message gives that
    // view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
