/*
 * Maps the views of the account_statistics layout to typed fields. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up six statistic views and one round
 * action button by id, then passes them, with the root cast to ScrollView, to the private
 * constructor. A binding exists only when all seven lookups succeeded, so callers can use the
 * public fields without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.AccountStatisticView;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryRoundButton;

public final class AccountStatisticsBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The six statistic fields are filled in order from R.id.statistic_1 to R.id.statistic_6, so
   * statisticOne holds the view with id statistic_1, statisticTwo the one with statistic_2, and so
   * on.
   */
  @NonNull
  public final AccountStatisticView statisticOne;

  @NonNull
  public final AccountStatisticView statisticTwo;

  @NonNull
  public final AccountStatisticView statisticThree;

  @NonNull
  public final AccountStatisticView statisticFour;

  @NonNull
  public final AccountStatisticView statisticFive;

  @NonNull
  public final AccountStatisticView statisticSix;

  @NonNull
  public final BelsavelPrimaryRoundButton actionButton;

  private AccountStatisticsBinding(@NonNull ScrollView rootView,
      @NonNull AccountStatisticView statisticOne, @NonNull AccountStatisticView statisticTwo,
      @NonNull AccountStatisticView statisticThree, @NonNull AccountStatisticView statisticFour,
      @NonNull AccountStatisticView statisticFive, @NonNull AccountStatisticView statisticSix,
      @NonNull BelsavelPrimaryRoundButton actionButton) {
    this.rootView = rootView;
    this.statisticOne = statisticOne;
    this.statisticTwo = statisticTwo;
    this.statisticThree = statisticThree;
    this.statisticFour = statisticFour;
    this.statisticFive = statisticFive;
    this.statisticSix = statisticSix;
    this.actionButton = actionButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. parent is still passed so the inflater can build
    // the root's layout params from it. When attachToParent is true the root is added by hand
    // afterwards, so parent must then be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.account_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach step, so a missing child throws after the root may already have
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static AccountStatisticsBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id of the
    // lookup that failed.
    int id;
    missingId: {
      id = R.id.statistic_1;
      // findChildViewById returns null when no view under rootView carries the id. A view that
      // exists but has another type fails with ClassCastException at this assignment instead of
      // taking the missing-view path.
      AccountStatisticView statisticOne = ViewBindings.findChildViewById(rootView, id);
      if (statisticOne == null) {
        break missingId;
      }

      id = R.id.statistic_2;
      AccountStatisticView statisticTwo = ViewBindings.findChildViewById(rootView, id);
      if (statisticTwo == null) {
        break missingId;
      }

      id = R.id.statistic_3;
      AccountStatisticView statisticThree = ViewBindings.findChildViewById(rootView, id);
      if (statisticThree == null) {
        break missingId;
      }

      id = R.id.statistic_4;
      AccountStatisticView statisticFour = ViewBindings.findChildViewById(rootView, id);
      if (statisticFour == null) {
        break missingId;
      }

      id = R.id.statistic_5;
      AccountStatisticView statisticFive = ViewBindings.findChildViewById(rootView, id);
      if (statisticFive == null) {
        break missingId;
      }

      id = R.id.statistic_6;
      AccountStatisticView statisticSix = ViewBindings.findChildViewById(rootView, id);
      if (statisticSix == null) {
        break missingId;
      }

      id = R.id.action_button;
      BelsavelPrimaryRoundButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // layout's top view is not a ScrollView.
      return new AccountStatisticsBinding((ScrollView) rootView, statisticOne, statisticTwo,
          statisticThree, statisticFour, statisticFive, statisticSix, actionButton);
    }
    // Example: if statistic_1 and statistic_2 are found but statistic_3 is not, the break leaves
    // id at R.id.statistic_3 and the later lookups never run. getResourceName then turns that id
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
