/*
 * Builds and posts the app's system notifications for chat messages, matches, reminders, support
 * and help messages, and removes them again by id and tag. Each show method picks a channel,
 * builds a PendingIntent from one of the private intent builders, and posts through
 * NotificationManager. Those builders put HomeActivity under the target screen, so Back from the
 * target lands on Home. A posted notification is identified by its tag and integer id together, so
 * a cancel method only removes what a show method posted with the same pair, usually a match id or
 * chat room id as the tag. Some show and cancel calls also add or remove the id in AppSettings.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.analytics2.ImageManager
import app.chat.ChatMessageBean
import app.config.AppSettings
import app.config.RemoteConfigStore
import app.data.models.UserMeBean
import app.database.ChatTable
import app.database.DatabaseManager
import app.model2.MatchBean
import app.util.DateUtils
import app.util.Logger
import app.util.PendingIntentFlags
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.regularride.hours.RegularRideHoursActivity
import fr.belsavel.belsavel.app.ui.screens.account.regularride.regularride.RegularRideActivity
import fr.belsavel.belsavel.app.ui.screens.account.norralin.landing.NorraLinLandingActivity
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatActivity
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivity
import fr.belsavel.belsavel.app.ui.screens.match.MatchDetailsActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewActivity
import java.util.Calendar
import java.util.Date

/**
 * Holds no state of its own: every call fetches NotificationManager from the given context, so the
 * show and cancel methods can be called in any order and from any caller with a Context.
 */
object NotificationFactory {
    /**
     * Back stack for a chat notification: Home opened on pager position 1, with ChatActivity for
     * the message's sender on top. Passed to PendingIntent.getActivities, the last intent is the
     * visible screen and the earlier ones sit beneath it. SINGLE_TOP with CLEAR_TOP makes Android
     * reuse an existing instance of each activity and clear the screens above it, rather than
     * stacking duplicates.
     */
    private fun chatIntents(context: Context, msg: ChatMessageBean, notificationId: Int): Array<Intent> {
        val intentH = Intent(context, HomeActivity::class.java)
        intentH.putExtra("notification_id", notificationId)
        intentH.putExtra("extra_view_pager_position_home", 1)
        intentH.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val intentC = Intent(context, ChatActivity::class.java)
        intentC.putExtra("notification_id", notificationId)
        // The sender may be null, in which case the extra is stored as a null String and
        // ChatActivity gets no user id.
        intentC.putExtra("extra_user_id", msg.senderUserBean?.id)
        intentC.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        return arrayOf(intentH, intentC)
    }

    /**
     * Back stack for customer-support notifications, where the notification id is carried in both
     * intents.
     */
    private fun norraLinIntents(context: Context, notificationId: Int, urgent: Boolean): Array<Intent> {
        val intentH = Intent(context, HomeActivity::class.java)
        intentH.putExtra("notification_id", notificationId)
        intentH.putExtra("extra_view_pager_position_home", 0)
        intentH.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val intentT = Intent(context, NorraLinLandingActivity::class.java)
        intentT.putExtra("notification_id", notificationId)
        intentT.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // An urgent notification opens only Home; a non-urgent one opens the NorraLin landing
        // screen on top of Home.
        return if (urgent) arrayOf(intentH) else arrayOf(intentH, intentT)
    }

    /**
     * Home under the in-app WebViewActivity loading the given url; unlike the other builders, it
     * adds no notification_id extra.
     */
    private fun webViewIntents(context: Context, url: String?): Array<Intent> {
        val intentH = Intent(context, HomeActivity::class.java)
        intentH.putExtra("extra_view_pager_position_home", 0)
        intentH.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val intentWV = Intent(context, WebViewActivity::class.java)
        intentWV.putExtra("url", url)
        intentWV.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        return arrayOf(intentH, intentWV)
    }

    /**
     * Home under the details screen of one match. Precondition: match.expectedPickupTime must be
     * non-null, since the !! throws NullPointerException otherwise, and every match-based show
     * method goes through here.
     */
    private fun matchDetailsIntents(context: Context, match: MatchBean, notificationId: Int): Array<Intent> {
        Logger.logVerbose("Tamed", "MatchActivity < NotificationFacotry getMatchDetailsIntent $match")
        val intentH = Intent(context, HomeActivity::class.java)
        intentH.putExtra("notification_id", notificationId)
        intentH.putExtra("extra_view_pager_position_home", 0)
        // Home's list is filtered to the end of the pickup day (as computed by
        // DateUtils.endOfDay), so Back from the details shows that day's rides.
        intentH.putExtra("extra_date_filter", DateUtils.endOfDay(match.expectedPickupTime!!))
        intentH.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val intentM = Intent(context, MatchDetailsActivity::class.java)
        intentM.putExtra("notification_id", notificationId)
        intentM.putExtra("extra_match_id", match.id)
        intentM.putExtra("come_from", "notification")
        intentM.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        return arrayOf(intentH, intentM)
    }

    /**
     * Three-level stack: Home, then RegularRideActivity, with RegularRideHoursActivity on top.
     * Back from the hours screen returns to the regular ride screen and then to Home.
     */
    private fun regularRideIntents(context: Context, notificationId: Int): Array<Intent> {
        val intentH = Intent(context, HomeActivity::class.java)
        intentH.putExtra("notification_id", notificationId)
        intentH.putExtra("extra_view_pager_position_home", 0)
        intentH.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val intentRR = Intent(context, RegularRideActivity::class.java)
        intentRR.putExtra("notification_id", notificationId)
        intentRR.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val intentRRH = Intent(context, RegularRideHoursActivity::class.java)
        intentRRH.putExtra("notification_id", notificationId)
        intentRRH.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        return arrayOf(intentH, intentRR, intentRRH)
    }

    /**
     * Removes the chat notification of one room; the tag must be the room id that
     * showChatNotification used, because each room has its own notification under the shared id.
     */
    @JvmStatic
    fun cancelChatNotification(context: Context?, tag: String?) {
        if (context != null) {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.cancel(tag, 1265853)
        }
    }

    /**
     * Cancels the primary notification for the given tag and drops its id from AppSettings'
     * displayed record; a null context makes this a no-op.
     */
    @JvmStatic
    fun cancelPrimaryNotification(context: Context?, settings: AppSettings, tag: String?) {
        if (context == null) {
            return
        }
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(tag, 14521799)
        settings.removeNotifDisplayed(14521799)
    }

    /**
     * Takes no tag because showOpportunityNotification posts this id without one; cancel(id)
     * matches only the untagged notification.
     */
    @JvmStatic
    fun cancelOpportunityNotification(context: Context?) {
        if (context == null) {
            return
        }
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(181515)
    }

    /**
     * Cancels the match-opportunity notification, which showMatchOpportunityNotification tags with
     * the match id, and removes the id from AppSettings.
     */
    @JvmStatic
    fun cancelMatchNotification(context: Context?, settings: AppSettings, tag: String?) {
        if (context == null) {
            return
        }
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(tag, 2545517)
        settings.removeNotifDisplayed(2545517)
    }

    /**
     * Cancels the match-start notification that showMatchNotification posts when given this id,
     * tagged by match id when a match was passed.
     */
    @JvmStatic
    fun cancelMatchStartNotification(context: Context?, settings: AppSettings, tag: String?) {
        if (context == null) {
            return
        }
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(tag, 89574978)
        settings.removeNotifDisplayed(89574978)
    }

    /**
     * Cancels the reminder variant of showMatchNotification, the one posted without the other
     * user's avatar, and updates AppSettings.
     */
    @JvmStatic
    fun cancelMatchReminderNotification(context: Context?, settings: AppSettings, tag: String?) {
        if (context == null) {
            return
        }
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(tag, 2561517)
        settings.removeNotifDisplayed(2561517)
    }

    /**
     * Cancels a support notification posted under this id and tag and removes the id from
     * AppSettings.
     */
    @JvmStatic
    fun cancelSupportNotification(context: Context?, settings: AppSettings, tag: String?) {
        if (context == null) {
            return
        }
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(tag, 1894512)
        settings.removeNotifDisplayed(1894512)
    }

    /**
     * Pairs with showMatchReminder, which posts this id tagged with the match id.
     */
    @JvmStatic
    fun cancelMatchReminder48971269Notification(context: Context?, settings: AppSettings, tag: String?) {
        if (context == null) {
            return
        }
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(tag, 48971269)
        settings.removeNotifDisplayed(48971269)
    }

    /**
     * Pairs with showMatchStartReminder; unlike most cancel methods it leaves AppSettings
     * untouched, matching that show method, which records nothing.
     */
    @JvmStatic
    fun cancelMatchStartReminderNotification(context: Context?, tag: String?) {
        if (context == null) {
            return
        }
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(tag, 44571469)
    }

    /**
     * Cancels the help notification under this id and tag and removes the id from AppSettings.
     */
    @JvmStatic
    fun cancelHelpNotification(context: Context?, settings: AppSettings, tag: String?) {
        if (context == null) {
            return
        }
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(tag, 36512197)
        settings.removeNotifDisplayed(36512197)
    }

    /**
     * Single Home intent on pager position 0 with no notification id or date filter, used where a
     * notification just opens the app.
     */
    private fun homeIntent(context: Context): Intent {
        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra("extra_view_pager_position_home", 0)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        return intent
    }

    /**
     * Home intent that records the notification id; the date filter extra is added only when a
     * date is given, so Home can tell "no filter" from a date.
     */
    private fun homeIntentWithDate(context: Context, notificationId: Int, date: Date?): Intent {
        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra("notification_id", notificationId)
        intent.putExtra("extra_view_pager_position_home", 0)
        if (date != null) {
            intent.putExtra("extra_date_filter", date)
        }
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        return intent
    }

    /**
     * Posts a match notification under a caller-chosen id. The tap target is picked as follows:
     * for id 89574978, Home with no date; otherwise, with a match, the match details stack; with
     * no match, Home. Example: id 2545517 with a match opens MatchDetailsActivity over Home.
     */
    fun showMatchNotification(context: Context, imageManager: ImageManager, notificationId: Int, title: String?, message: String?, match: MatchBean?) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val pi: PendingIntent
        pi = if (notificationId == 89574978) {
            // The request code is the match id's hash (0 when there is no match id). Android
            // compares PendingIntents while ignoring extras, so different request codes keep each
            // match's PendingIntent separate.
            PendingIntent.getActivity(
                context, match?.id?.hashCode() ?: 0,
                homeIntentWithDate(context, notificationId, null),
                PendingIntentFlags.getImmutableFlags()
            )
        } else {
            if (match != null) {
                // match.id.hashCode() on a null id yields 0 in Kotlin, so a match without an id
                // still gets a request code.
                PendingIntent.getActivities(context, match.id.hashCode(), matchDetailsIntents(context, match, notificationId), PendingIntentFlags.getImmutableFlags())
            } else {
                PendingIntent.getActivity(
                    context, match?.id?.hashCode() ?: 0,
                    homeIntentWithDate(context, notificationId, null),
                    PendingIntentFlags.getImmutableFlags()
                )
            }
        }
        val builder = NotificationCompat.Builder(context, "channel_match")
            .setSmallIcon(R.drawable.ic_notification_badge)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(title)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory("msg")
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(message))
            .setOngoing(false)
            .setAutoCancel(true)
        // the match reminder is shown without the other user's avatar
        if (match != null && notificationId != 2561517) {
            // Fetches the other user's image synchronously from the url in description at size 64.
            // If the ImageManager returns null, the notification shows no large icon.
            builder.setLargeIcon(imageManager.getBitmapFromUrl(match.matchWithUserBean?.description, 64))
        }
        builder.setContentIntent(pi)
        // With a match, the match id is the tag, so each match keeps its own notification per id
        // and a later post for the same match and id replaces it. Without a match, the post is
        // untagged.
        if (match != null) {
            nm.notify(match.id, notificationId, builder.build())
        } else {
            nm.notify(notificationId, builder.build())
        }
    }

    /**
     * Reminder about a match on its own reminder channel, tapping into the match details. Requires
     * a non-null match id and pickup time, since both are dereferenced with !!.
     */
    fun showMatchReminder(context: Context, title: String?, message: String?, match: MatchBean) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val i = matchDetailsIntents(context, match, 48971269)
        val pi = PendingIntent.getActivities(
            context, match.id!!.hashCode(), i,
            PendingIntentFlags.getImmutableFlags()
        )
        // Uses only the default sound and PRIORITY_HIGH, so it is less intrusive than the
        // PRIORITY_MAX, DEFAULT_ALL match notifications.
        val builder = NotificationCompat.Builder(context, "channel_match_reminder")
            .setSmallIcon(R.drawable.ic_notification_badge)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(title)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory("reminder")
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(message))
            .setOngoing(false)
            .setAutoCancel(true)
        builder.setContentIntent(pi)
        nm.notify(match.id, 48971269, builder.build())
    }

    /**
     * Same flow as showMatchReminder but on the match channel with full defaults, under an id of
     * its own, so both reminders for one match can be shown at once.
     */
    fun showMatchStartReminder(context: Context, title: String?, message: String?, match: MatchBean) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val i = matchDetailsIntents(context, match, 44571469)
        val pi = PendingIntent.getActivities(
            context, match.id!!.hashCode(), i,
            PendingIntentFlags.getImmutableFlags()
        )
        val builder = NotificationCompat.Builder(context, "channel_match")
            .setSmallIcon(R.drawable.ic_notification_badge)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(title)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory("reminder")
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(message))
            .setOngoing(false)
            .setAutoCancel(true)
        builder.setContentIntent(pi)
        nm.notify(match.id, 44571469, builder.build())
    }

    /**
     * Support notification whose id depends on urgency (658971 urgent, 658972 not), so an urgent
     * and a non-urgent one can be shown side by side. The id is then recorded in AppSettings after
     * posting.
     */
    fun showCustomerSupportNotification(
        context: Context,
        settings: AppSettings, title: String?, message: String?, urgent: Boolean
    ) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val id = if (urgent) 658971 else 658972
        // The request code is fixed for both variants, so the two differ only by their intent
        // arrays.
        val pi = PendingIntent.getActivities(
            context, 1458498, norraLinIntents(context, id, urgent),
            PendingIntentFlags.getImmutableFlags()
        )
        val builder = NotificationCompat.Builder(context, "channel_customer_support")
            .setSmallIcon(R.drawable.ic_notification_badge)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(title)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory("msg")
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(message))
            .setAutoCancel(true)
        builder.setContentIntent(pi)
        nm.notify(id, builder.build())
        settings.addNotifDisplayed(id)
    }

    /**
     * Posts or refreshes one notification per chat room. It returns without posting when the
     * message id or room id is null. Markup in the message is stripped with Html.fromHtml. When
     * the database holds more than one unseen message for the room, they are listed in a
     * MessagingStyle; otherwise the single message is shown as big text.
     */
    fun showChatNotification(context: Context, imageManager: ImageManager, dbManager: DatabaseManager, chatMessage: ChatMessageBean, userMe: UserMeBean?) {
        val nm =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The message id's hash becomes the notification_id extra inside the intents, while the
        // notification itself is posted under 1265853 tagged with the room id.
        val chatNotifId = chatMessage.id?.hashCode()
        val ci = if (chatNotifId != null) {
            chatIntents(
                context,
                chatMessage,
                chatNotifId
            )
        } else return
        // The room id's hash is the request code, so each room keeps its own PendingIntent while
        // later messages in the same room reuse it.
        val chatId = chatMessage.roomId?.hashCode() ?: return
        val pi =
            PendingIntent.getActivities(context, chatId, ci, PendingIntentFlags.getImmutableFlags())
        var title = chatMessage.senderUserBean?.subtitle
        val message = Html.fromHtml(chatMessage.message).toString()
        // Messages from the user id held in remote config as customer care go to the support
        // channel and take the remote-config display name as title; all others use the message
        // channel and the sender's subtitle.
        val customerId = RemoteConfigStore.getInstance(context).getString("customer_care_user_id")
        val channel = if (customerId == chatMessage.senderUserId) {
            title = RemoteConfigStore.getInstance(context).getString("customer_care_user_name")
            "channel_customer_support"
        } else "channel_message"

        val builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_notification_badge)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(message)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory("msg")
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setLargeIcon(imageManager.getBitmapFromUrl(chatMessage.senderUserBean?.description, 64))
            .setAutoCancel(true)

        // Loads the room's unseen messages from ChatTable. With 3 unseen, for example, all 3 go
        // into the style and the badge number is 3. With 1 or 0 unseen, only the incoming message
        // is shown.
        val messages = ChatTable.getUnseenForMatch(dbManager, chatMessage.roomId)
        if (messages.size > 1) {
            // The current user's name labels the conversation, with an empty string when userMe or
            // its name is null.
            val inboxStyle = NotificationCompat.MessagingStyle(userMe?.name ?: "")
            for (unseenMessage in messages) {
                val messageText = Html.fromHtml(unseenMessage.message).toString()
                val time = unseenMessage.time
                if (time != null) {
                    // Each unseen message is attributed to the title resolved above, meaning the
                    // current sender or the care name. Messages with no time are skipped but still
                    // counted in setNumber.
                    inboxStyle.addMessage(messageText, time.time, title)
                }
            }
            builder.setStyle(inboxStyle)
            builder.setNumber(messages.size)
        } else {
            builder.setStyle(NotificationCompat.BigTextStyle()
                .bigText(message))
        }
        builder.setContentIntent(pi)
        // Tagging by room id means a new message replaces that room's notification instead of
        // adding one.
        nm.notify(chatMessage.roomId, 1265853, builder.build())
    }

    /**
     * Generic help notification that opens Home, posted untagged under a fixed id, so a new one
     * replaces the previous one.
     */
    fun showHelpNotification(context: Context, title: String?, message: String?) {
        val nm =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val pi = PendingIntent.getActivity(
            context, 145254, homeIntent(context),
            PendingIntentFlags.getImmutableFlags()
        )
        val builder = NotificationCompat.Builder(context, "channel_help")
            .setSmallIcon(R.drawable.ic_notification_badge)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(title)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory("reminder")
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(message))
            .setOngoing(false)
            .setAutoCancel(true)
        builder.setContentIntent(pi)
        nm.notify(18158, builder.build())
    }

    /**
     * Opportunity notification opening Home, filtered to the end of the given day when a date is
     * passed and unfiltered otherwise. The id is recorded in AppSettings before posting.
     */
    fun showOpportunityNotification(context: Context, settings: AppSettings, title: String?, message: String?, date: Date?) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val pi = PendingIntent.getActivity(
            context, 1452587,
            homeIntentWithDate(context, 181515, if (date != null) DateUtils.endOfDay(date) else null),
            PendingIntentFlags.getImmutableFlags()
        )
        val builder = NotificationCompat.Builder(context, "channel_opportunities")
            .setSmallIcon(R.drawable.ic_notification_badge)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(title)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(message))
            .setOngoing(false)
            .setAutoCancel(true)
        builder.setContentIntent(pi)
        settings.addNotifDisplayed(181515)
        nm.notify(181515, builder.build())
    }

    /**
     * Opportunity notification for one match, tagged with its id. When the match id is null, no
     * PendingIntent is built, and tapping only dismisses it through auto-cancel.
     */
    fun showMatchOpportunityNotification(context: Context, title: String?, message: String?, match: MatchBean) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val matchId = match.id
        val pi = if (matchId != null) {
            PendingIntent.getActivities(
                context, matchId.hashCode(), matchDetailsIntents(context, match, 2545517),
                PendingIntentFlags.getImmutableFlags()
            )
        } else null
        val builder = NotificationCompat.Builder(context, "channel_opportunities")
            .setSmallIcon(R.drawable.ic_notification_badge)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(title)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(message))
            .setOngoing(false)
            .setAutoCancel(true)
        builder.setContentIntent(pi)
        nm.notify(match.id, 2545517, builder.build())
    }

    /**
     * Help reminder that opens the regular ride hours screen over RegularRideActivity and Home,
     * posted and recorded in AppSettings under the same id.
     */
    fun showHelpReminder(context: Context, settings: AppSettings, title: String?, message: String?) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The same id is passed into the intents so the opened screens receive the id of the
        // notification that was tapped.
        var i = regularRideIntents(context, 62319841)
        val pi = PendingIntent.getActivities(
            context, 1135898, i,
            PendingIntentFlags.getImmutableFlags()
        )
        val builder = NotificationCompat.Builder(context, "channel_help")
            .setSmallIcon(R.drawable.ic_notification_badge)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(title)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory("reminder")
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(message))
            .setAutoCancel(true)
        builder.setContentIntent(pi)
        nm.notify(62319841, builder.build())
        settings.addNotifDisplayed(62319841)
    }

    /**
     * Help notification about tomorrow: it adds one calendar day to now and opens Home filtered to
     * the end of that day.
     */
    fun showTomorrowHelpNotification(context: Context, settings: AppSettings, title: String?, message: String?) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // Calendar.add rolls over month and year, so on 31 December this gives 1 January of the
        // next year.
        calendar.add(Calendar.DATE, 1)
        val tomorrowDate = calendar.time

        val pi = PendingIntent.getActivity(
            context, 1452586,
            homeIntentWithDate(context, 181516, DateUtils.endOfDay(tomorrowDate)),
            PendingIntentFlags.getImmutableFlags()
        )
        val builder = NotificationCompat.Builder(context, "channel_help")
            .setSmallIcon(R.drawable.ic_notification_badge)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(title)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory("reminder")
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(message))
            .setOngoing(false)
            .setAutoCancel(true)
        builder.setContentIntent(pi)
        // Recorded in AppSettings before posting, under the same id used for notify and the intent
        // extra.
        settings.addNotifDisplayed(181516)
        nm.notify(181516, builder.build())

    }

    /**
     * Help notification with an optional link. An empty or null url opens Home, an app deep link
     * opens directly, and any other url opens in the in-app web view over Home. The id is taken
     * from the clock, so each call adds a new notification rather than replacing one.
     */
    fun showHelpNotificationWithUrl(context: Context, title: String?, message: String?, url: String?) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The current time in milliseconds is truncated to its low 32 bits, so the value can be
        // negative. Since each call takes a new reading, the request codes usually differ and the
        // PendingIntents stay distinct.
        val randomNo = System.currentTimeMillis().toInt()
        val ci: Intent = homeIntent(context)
        var pi = PendingIntent.getActivity(context, randomNo, ci, PendingIntentFlags.getImmutableFlags())
        if (url != null && url.isNotEmpty()) {
            // deep links of the app are opened directly, other urls in the in-app web view
            if (url.startsWith(context.getString(R.string.scheme) + "://")) {
                // ACTION_VIEW with the url lets Android pick the activity that handles the deep
                // link.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                pi =
                    PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), intent, PendingIntentFlags.getImmutableFlags())
            } else {
                val intents: Array<Intent> = webViewIntents(context, url)
                pi = PendingIntent.getActivities(
                    context, System.currentTimeMillis().toInt(), intents,
                    PendingIntentFlags.getImmutableFlags()
                )
            }
        }
        val builder = NotificationCompat.Builder(context, "channel_help")
            .setSmallIcon(R.drawable.ic_notification_badge)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(title)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory("reminder")
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(message))
            .setOngoing(false)
            .setAutoCancel(true)
        builder.setContentIntent(pi)
        // Posted untagged under a fresh time-based id, so no fixed-id cancel method reaches it;
        // only the user or auto-cancel removes it.
        nm.notify(System.currentTimeMillis().toInt(), builder.build())
    }

    /**
     * Builds but does not post an ongoing, low-priority status notification that opens Home. The
     * caller must post it. VISIBILITY_SECRET keeps it off the lock screen, and ongoing with
     * auto-cancel off keeps it from being swiped or tapped away.
     */
    @JvmStatic
    fun createStatusNotification(context: Context, title: String, message: String): Notification {
        val pendingIntent = PendingIntent.getActivity(context, 548752, homeIntent(context), PendingIntentFlags.getImmutableFlags())
        val builder = NotificationCompat.Builder(context, "channel_status")
            .setSmallIcon(R.drawable.ic_notification_badge)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(title)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory("status")
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setOngoing(true)
            .setAutoCancel(false)
        builder.setContentIntent(pendingIntent)
        return builder.build()
    }
}
