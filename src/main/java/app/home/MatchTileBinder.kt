/*
 * Fills a match tile from a MatchBean: the name and its color, a status badge, the avatar and
 * reference pictures, a role line, time and duration rows, and an action button. bind first
 * occludes the name in session recordings and sends the first-tile analytics event at most once,
 * then tags the root and button with the bean so their click handlers can read it back. If the
 * bean has no matched user bean, these views are cleared or hidden and the helpers are skipped.
 * Otherwise each helper writes its own views, and no two helpers touch the same view, so their
 * call order does not change the result.
 */
package app.home

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.analytics2.AnalyticsManager
import app.analytics2.ImageManager
import app.config.PostOnboardingPreferences
import app.data.models.TransactionBean
import app.model2.MatchBean
import app.util.DateUtils
import app.util.UxCamManager
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BelsavelApplication
import org.json.JSONObject

object MatchTileBinder {

  fun bind(
    context: Context,
    imageManager: ImageManager,
    analyticsManager: AnalyticsManager,
    recordSessionUtils: UxCamManager,
    postOnboardingEventStore: PostOnboardingPreferences,
    holder: MatchItemViewHolder,
    matchBean: MatchBean,
  ) {
    // Runs before the null check below, so the name is occluded even on a tile that ends up empty.
    recordSessionUtils.occludeView(holder.itemBinding.nameTextView)

    // The stored flag limits this event to one send across all tiles: the first bound tile sends
    // it with its matchWith value and sets the flag, and later binds skip it. It is sent even for
    // a bean with no matched user.
    if (!postOnboardingEventStore.isFirstMatchTileDisplayedSent) {
      analyticsManager.trackActionEvent("first_match_tile_displayed",
          JSONObject().apply { put("match_with", matchBean.matchWith) })
      postOnboardingEventStore.setFirstMatchTileDisplayedSent(true)
    }

    // MatchItemViewHolder.onClick reads this tag back as a MatchBean, so it is set before the
    // early return below.
    holder.itemBinding.root.tag = matchBean
    holder.itemBinding.actionButton.tag = matchBean

    // Without a transaction, name, badge, pictures, status, duration rows and button are cleared or
    // hidden, and nothing below runs.
    val transaction = matchBean.matchWithUserBean ?: run {
      holder.itemBinding.nameTextView.text = null
      holder.itemBinding.labelDescriptionLargeSecond.visibility = View.GONE
      holder.itemBinding.pictureImageView.setImageDrawable(null)
      holder.itemBinding.companyImageView.visibility = View.INVISIBLE
      holder.itemBinding.roleView.text = null
      holder.itemBinding.roleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
      holder.itemBinding.labelDescriptionLargeFirst.visibility = View.GONE
      holder.itemBinding.bodySmall.visibility = View.GONE
      holder.itemBinding.labelDescriptionLargeThird.visibility = View.GONE
      holder.itemBinding.actionButton.visibility = View.GONE
      return
    }
    holder.itemBinding.nameTextView.text = transaction.displayName
    // Only not_available tiles get the opaque gray; every other state gets gray_3. Both cases set
    // the color, so a reused tile never keeps the previous bean's color.
    holder.itemBinding.nameTextView.setTextColor(ContextCompat.getColor(context,
        when (matchBean.matchState) {
          MatchBean.MatchState.not_available -> R.color.gray_3_opaque
          else -> R.color.gray_3
        } ))

    bindBadge(context, matchBean, holder)
    bindPictures(imageManager, transaction, matchBean, holder)
    bindStatusText(context, matchBean, holder)
    bindDurationLabels(context, matchBean, holder)
    bindActionButton(matchBean, holder.itemBinding.actionButton)
  }

  /**
   * Checks conditions in a fixed priority and the first match wins. For example, a bean waiting
   * for the other side's approval gets the sent label even if its state is validated. An
   * opportunity with a null or empty pickupNote falls through to the later checks and, if none
   * match, hides the badge. Every branch either shows or hides the badge, so a reused tile never
   * keeps a stale label.
   */
  private fun bindBadge(
    context: Context,
    item: MatchBean,
    holder: MatchItemViewHolder,
  ) {
    if (item.matchState == MatchBean.MatchState.opportunity && !item.pickupNote.isNullOrEmpty()) {
      applyLabel(context, R.string.homeOpportunityMatchLabel, R.color.yellow, R.drawable.ic_label_trumpet, holder)
    } else if (item.isWaitingForOtherApproval) {
      applyLabel(context, R.string.homeSentMatchLabel, R.color.yellow, R.drawable.ic_label_trumpet, holder)
    } else if (item.isWaitingForMyApproval) {
      applyLabel(context, R.string.homeReceivedMatchLabel, R.color.yellow, R.drawable.ic_label_question, holder)
    } else if (item.matchState == MatchBean.MatchState.validated) {
      // The same reminder or fifteen-minute test picks the track button in bindActionButton, so
      // the in-zone badge and that button appear together.
      if (item.isReminderSent || DateUtils.isWithinFifteenMinutesBefore(item.pickupStartTime)) {
        applyLabel(context, R.string.homeValidatedMatchInZoneLabel, R.color.green, R.drawable.ic_label_happy, holder)
      } else {
        applyLabel(context, R.string.homeValidatedMatchLabel, R.color.green, R.drawable.ic_label_like, holder)
      }
    } else if (item.isInRide) {
      // Any non-null issueType, whatever its value, turns an in-ride badge into the pink issue
      // label.
      if (item.issueType != null) {
        applyLabel(context, R.string.homeIssueRideLabel, R.color.pink, R.drawable.ic_label_heart, holder)
      } else {
        applyLabel(context, R.string.homeInRideLabel, R.color.green, R.drawable.ic_label_flag, holder)
      }

    } else if (item.isStopped) {
      applyLabel(context, R.string.homeStoppedRideLabel, R.color.green, R.drawable.ic_label_stop, holder)
    } else if (item.matchState == MatchBean.MatchState.ignored_definitively) {
      applyLabel(context, R.string.homeIgnoredMatchLabel, R.color.pink, R.drawable.ic_label_no, holder)
    } else if (item.matchState == MatchBean.MatchState.not_available) {
      applyLabel(context, R.string.homeNotAvailableLabel, R.color.gray_2, R.drawable.ic_label_not_available, holder)
    } else if (item.matchState == MatchBean.MatchState.cancelled) {
      applyLabel(context, R.string.homeCancelledMatchLabel, R.color.pink, R.drawable.ic_label_heart, holder)
    } else {
      holder.itemBinding.labelDescriptionLargeSecond.visibility = View.GONE
    }
  }

  private fun bindPictures(imageManager: ImageManager, transaction: TransactionBean, item: MatchBean, holder: MatchItemViewHolder) {
    // For not_available matches the suffix .bw is appended to the address, so a different image is
    // requested than for any other state; the reference image below gets the same treatment.
    val matchAvatarSecond = if (item.matchState == MatchBean.MatchState.not_available) {
                              transaction.pictureUrl + ".bw"
                            } else {
                              transaction.pictureUrl
                            }
    imageManager.loadUserAvatar(matchAvatarSecond, holder.itemBinding.pictureImageView, transaction.avatarPlaceholder)

    // A null or blank reference hides the second image with INVISIBLE rather than GONE, so the
    // tile keeps its layout space.
    if (transaction.reference.isNullOrBlank()) {
      holder.itemBinding.companyImageView.visibility = View.INVISIBLE
    } else {
      holder.itemBinding.companyImageView.visibility = View.VISIBLE
      val matchAvatarPrimary = if (item.matchState == MatchBean.MatchState.not_available) {
                                 transaction.reference + ".bw"
                               } else {
                                 transaction.reference
                               }
      imageManager.loadWithFallback(matchAvatarPrimary, holder.itemBinding.companyImageView)
    }
  }

  private fun bindStatusText(context: Context, item: MatchBean, holder: MatchItemViewHolder) {
    // Reset first, because only the not_available branches below set the opaque gray; without
    // this, a reused tile would keep that color.
    holder.itemBinding.roleView.setTextColor(ContextCompat.getColor(context, R.color.gray_3))

    // With an alternative match id, the change icon is set first and may be replaced below. If the
    // match and alternative states are equal, the alternative label is shown, and a not_available
    // state switches to the unavailable icon and color. If the states differ, the label follows
    // matchWith: passenger gets the passenger label and anything else the driver label.
    if (!item.alternativeMatchId.isNullOrEmpty()) {
      holder.itemBinding.roleView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_badge_change), null, null, null)

      if (item.matchState == item.alternativeMatchState) {
        holder.itemBinding.roleView.text = context.getString(R.string.matchAlternativeLabel)

        if (item.matchState == MatchBean.MatchState.not_available) {
          holder.itemBinding.roleView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_badge_not_available), null, null, null)
          holder.itemBinding.roleView.setTextColor(ContextCompat.getColor(context, R.color.gray_3_opaque))
        }
      } else if (item.matchWith == MatchBean.MatchParticipant.passenger) {
        holder.itemBinding.roleView.text = context.getString(R.string.matchPassengerLabel)
      } else {
        holder.itemBinding.roleView.text = context.getString(R.string.matchDriverLabel)
      }
    } else if (item.matchWith == MatchBean.MatchParticipant.driver) {
      holder.itemBinding.roleView.text = context.getString(R.string.matchDriverLabel)

      if (item.matchState == MatchBean.MatchState.not_available) {
        holder.itemBinding.roleView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_badge_driver_not_available), null, null, null)
        holder.itemBinding.roleView.setTextColor(ContextCompat.getColor(context, R.color.gray_3_opaque))
      } else {
        holder.itemBinding.roleView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_badge_driver), null, null, null)
      }

    } else if (item.matchWith == MatchBean.MatchParticipant.passenger) {
      holder.itemBinding.roleView.text = context.getString(R.string.matchPassengerLabel)

      if (item.matchState == MatchBean.MatchState.not_available) {
        holder.itemBinding.roleView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_badge_passenger_not_available), null, null, null)
        holder.itemBinding.roleView.setTextColor(ContextCompat.getColor(context, R.color.gray_3_opaque))
      } else {
        holder.itemBinding.roleView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_badge_passenger), null, null, null)
      }
    }
  }

  private fun bindDurationLabels(context: Context, item: MatchBean, holder: MatchItemViewHolder) {
    // The three rows are shown only for opportunity, validated and awaiting-approval matches;
    // every other tile hides all three, so a reused tile never shows stale times.
    if (item.matchState == MatchBean.MatchState.opportunity || item.isWaitingForMyApproval || item.isWaitingForOtherApproval || item.matchState == MatchBean.MatchState.validated) {
      holder.itemBinding.labelDescriptionLargeFirst.text = context.getString(R.string.timeLabel, DateUtils.formatTime(context, item.expectedPickupTime))
      holder.itemBinding.labelDescriptionLargeFirst.visibility = View.VISIBLE

      // Passengers get the waiting message. Drivers get the walking message when
      // hasTransitBeforeCarpooling() is true, and otherwise the carpooling message, which is also
      // the fallback for any other matchWith.
      val messageResource = if (item.matchWith == MatchBean.MatchParticipant.passenger) {
        R.string.timeTransportWaitingMinutesLabel
      } else if (item.matchWith == MatchBean.MatchParticipant.driver && item.hasTransitBeforeCarpooling()) {
        R.string.timeTransportWalkingMinutesLabel
      } else {
        R.string.timeCarpoolingMinutesLabel
      }

      holder.itemBinding.bodySmall.visibility = View.VISIBLE
      // durationBeforeCarpooling is divided by 60 for the number shown in the message; for example
      // 900 gives 15.
      holder.itemBinding.bodySmall.text = context.getString(messageResource, (item.durationBeforeCarpooling / 60))

      // The third row appears only for drivers whose match hasTransit(); passengers always have it
      // hidden.
      holder.itemBinding.labelDescriptionLargeThird.visibility =
        if (item.matchWith == MatchBean.MatchParticipant.driver && item.hasTransit()) View.VISIBLE else View.GONE
    } else {
      holder.itemBinding.labelDescriptionLargeFirst.visibility = View.GONE
      holder.itemBinding.bodySmall.visibility = View.GONE
      holder.itemBinding.labelDescriptionLargeThird.visibility = View.GONE
    }
  }

  private fun bindActionButton(item: MatchBean, button: TextView) {
    // Cases are tried top to bottom, so opportunity wins over approval and ride states. For
    // example, a driver in a ride whose ticket is checked but who has an issue skips the
    // check-ticket case and lands on the ticket-checked case.
    when {
      item.matchState == MatchBean.MatchState.opportunity -> {
        // The remote config variant shapes the opportunity button: action-empty hides it,
        // action-see shows the see text with no icon, and action-ask shows the request text with
        // the message icon.
        when (BelsavelApplication.remoteConfig().variant("match-tile-opportunity-actions").value) {
          "action-empty" -> button.visibility = View.GONE
          // An unset variant falls back to the ask action
          "action-ask", null -> {
            button.text = button.context.getString(R.string.match_opportunity_request)
            button.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(button.context, R.drawable.ic_message_small_gray_red), null, null, null)
            button.visibility = View.VISIBLE
          }
          "action-see" -> {
            button.text = button.context.getString(R.string.match_opportunity_see)
            button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            button.visibility = View.VISIBLE
          }
        }
      }
      item.isWaitingForMyApproval -> {
        button.text = button.context.getString(R.string.homeReplyEndReminderButton)
        button.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(button.context, R.drawable.ic_button_message), null, null, null)
        button.visibility = View.VISIBLE
      }
      item.matchState == MatchBean.MatchState.validated && (item.isReminderSent || DateUtils.isWithinFifteenMinutesBefore(item.pickupStartTime)) -> {
        button.text = button.context.getString(R.string.homeTrackRideEndReminderButton)
        button.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(button.context, R.drawable.ic_button_track), null, null, null)
        button.visibility = View.VISIBLE
      }
      // The check-ticket action is offered only to drivers without an issue whose ticket is still
      // unchecked; once isTicketChecked is true, the next case applies to any participant.
      item.isInRide && item.matchWith == MatchBean.MatchParticipant.driver && item.issueType == null && !item.isTicketChecked -> {
        button.text = button.context.getString(R.string.homeCheckTicketEndReminderButton)
        button.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(button.context, R.drawable.ic_button_check_ticket), null, null, null)
        button.visibility = View.VISIBLE
      }
      item.isInRide && item.isTicketChecked -> {
        button.text = button.context.getString(R.string.homeTicketCheckedEndReminderButton)
        button.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(button.context, R.drawable.ic_button_ticket_checked), null, null, null)
        button.visibility = View.VISIBLE
      }
      item.isStopped -> {
        button.text = button.context.getString(R.string.homeStoppedEndReminderButton)
        button.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(button.context, R.drawable.ic_button_transport), null, null, null)
        button.visibility = View.VISIBLE
      }
      else -> {
        // Reached by any bean no earlier case matched; the button is hidden rather than left with
        // a previous tile's text.
        button.visibility = View.GONE
      }
    }
  }

  /**
   * Shared by every bindBadge branch that shows a badge: it sets the text, the color and the
   * leading icon, then tints the pill. The background must be a GradientDrawable or the cast
   * throws. Its fill becomes the label color with alpha 20 of 255, so a fully opaque color ends up
   * about 8% opaque behind the text.
   */
  private fun applyLabel(context: Context, label: Int, color: Int, icon: Int, holder: MatchItemViewHolder) {
    val colorInt = ContextCompat.getColor(context, color)
    val drawable = ContextCompat.getDrawable(context, icon)

    holder.itemBinding.labelDescriptionLargeSecond.text = context.getString(label)
    holder.itemBinding.labelDescriptionLargeSecond.setTextColor(colorInt)
    holder.itemBinding.labelDescriptionLargeSecond.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

    (holder.itemBinding.labelDescriptionLargeSecond.background as GradientDrawable)
      .setColor(ColorUtils.setAlphaComponent(colorInt, 20))

    holder.itemBinding.labelDescriptionLargeSecond.visibility = View.VISIBLE
  }
}
