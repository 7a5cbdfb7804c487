/*
 * Builds and posts Android notifications of two kinds: chat notifications in MessagingStyle,
 * assembled from locally stored conversation data plus an optional pushed message, and plain
 * low-priority local notifications with optional progress. showChatNotification reads the
 * conversation and its recent messages from the database, turns senders into Person objects
 * (fetching avatars through Glide with a blocking get), and attaches a reply action whose
 * broadcast intent comes from createReplyIntent. A chat notification is posted under the
 * conversation id parsed as an integer, and cancelNotificationsForConversation relies on that same
 * mapping to remove it. On Android O and later, each post method creates its channel before
 * calling notify.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.graphics.drawable.IconCompat
import app.channel.model.ConversationType
import app.ui.util.appComponents
import app.core.queryRecentMessages
import app.json.JsonProvider
import app.json.mapType
import app.json.valueAt
import com.renmetix.androidcore.CoreActivity
import com.renmetix.androidcore.engine.messenger.ReplyMessageBroadcastReceiver
import com.renmetix.androidcore.engine.messenger.json.Message
import com.renmetix.uprevent.R
import java.util.Locale
import java.util.UUID
import com.bumptech.glide.Glide

class LocalNotificationsManager(
  val context: Context
) {

  /**
   * Only showNotification uses this channel; chat notifications read a separate messenger channel
   * id from resources.
   */
  val channelId = context.getString(R.string.local_notification_channel_id)

  suspend fun showChatNotification(
    senderNotification: Message?,
    notificationPayload: Map<String, Any?>?,
    conversationId: String?
  ) {

    // The method returns early only when all three inputs are null; if any one is present, it
    // attempts a notification.
    if(senderNotification == null
      &&notificationPayload == null
      && conversationId == null)
      return

    // Any failure while building or posting is caught and logged at the end, so the caller never
    // sees an exception and no notification appears.
    try {

      val appComponents = context.appComponents

      // The conversation named in the pushed message takes precedence over the conversationId
      // argument.
      val cid = senderNotification?.conversation ?: conversationId

      val db = appComponents.database

      val conv = cid?.let {
        db.statsDao.getConversation(it)
      }

      // Without a stored conversation the history stays empty, so only the pushed message, if any,
      // can be shown.
      val msgs = if(conv == null) emptyList() else queryRecentMessages(
        dao = db.alertDao,
        conversationId = conv.id
      )

      // This Person for the configured user becomes the MessagingStyle user and, through its uid
      // key, identifies the user's own messages.
      val me = context.appComponents.userSession
        .getConfiguredUser()?.let {

          val person = Person.Builder()
          person.setName(it.fullName)
          person.setKey(it.uid)

          if(it.profileImageUrl != null) {

            try {
              val bitmap = Glide.with(context).asBitmap()
                .load(it.profileImageUrl)
                .circleCrop()
                .submit().get()
              person.setIcon(IconCompat.createWithBitmap(bitmap))
            }catch (e: Throwable) {
              Log.e("NotificationsManager", "Error loading image for notification")
            }
          }

          person.build()
        }

      // Seeding the list with the user's own Person lets own messages resolve to it and keeps it
      // from being added a second time.
      val senders = mutableListOf<Person>()
      me?.let {
        senders.add(it)
      }

      val nMessages = mutableListOf<NotificationCompat.MessagingStyle.Message>()

      var conversationTitle: String? = null
      var conversationPicture : String? = null

      val isGroupChat = conv?.type == ConversationType.GROUP

      conv?.let { c ->

        if(!isGroupChat) {

          // name of first sender in chat other than me
          val firstPerson = msgs.mapNotNull {
            it.senderProfile
          }.firstOrNull {
            // All messages sent by the user give no match here, which leaves the title and picture
            // null.
            it.uid != me?.key
          }

          conversationTitle = firstPerson?.fullName
          conversationPicture = firstPerson?.picture

        }else {

          // A group's title comes from the "name" key of its properties JSON; when properties are
          // null, the title stays null.
          c.properties?.let { propsJson ->

            JsonProvider.moshi().adapter<Map<String, Any?>>(mapType).fromJson(propsJson)?.let { propsMap ->

              conversationTitle = valueAt(propsMap, "name").valueAs(String::class.java, false)

              if(conversationTitle == null) {

                // we get list of profiles
                val profiles = db.tagDao.getProfilesForCollection(c.profileCollectionId)
                // For example, profiles named Ann and Bob give the title "Ann, Bob"; an empty
                // collection gives an empty title.
                conversationTitle = profiles.map { it.fullName }.joinToString(", ")
              }

              conversationPicture = valueAt(propsMap, "image").valueAs(String::class.java, false)
            }
          }
        }
      }

      // MessagingStyle shows messages in the order they are added, so the list from
      // queryRecentMessages is added in reverse.
      for(nm in msgs.reversed()) {

        val profile = nm.senderProfile

        // A Person is built once per sender uid, so each avatar is fetched at most once for each
        // notification.
        if(profile != null && !senders.any { it.key ==  profile.uid }) {

          Person.Builder().setKey(profile.uid)
            .setName(profile.fullName).also { pb ->
              profile.picture?.let {
                try {
                  val bitmap = Glide.with(context).asBitmap()
                    .load(it)
                    .circleCrop()
                    .submit().get()
                  pb.setIcon(IconCompat.createWithBitmap(bitmap))
                }catch (e: Throwable) {
                  Log.e("NotificationsManager","Error loading image for notification")
                }
              }
              senders += pb.build()
            }

        }

        // A message is skipped when no Person matches its sender or when it has no creation date.
        senders.firstOrNull { s -> s.key == profile?.uid }?.let { s ->

          nm.message.cdate?.let {

            nMessages += NotificationCompat.MessagingStyle.Message(
              nm.message.message, it.time, s
            )
          }
        }
      }

      senderNotification?.let { sn ->

        // the pushed message is only added when it is not among the loaded messages
        if(msgs.none { it.message.id == sn.id }) {

          // The sender is resolved from an existing Person first, then from the stored profile,
          // then from the push payload's context.sender names; if none works, the message is added
          // with a null person.
          val senderNotificationUser = sn.from?.let { from ->

            senders.firstOrNull { s -> s.key == from }
              ?: db.tagDao.getProfileByUid(from)?.let { p ->

                Person.Builder().setKey(p.uid)
                  .setName(p.fullName).also { pb ->
                    p.picture?.let {
                      try {
                        val bitmap = Glide.with(context).asBitmap()
                          .load(it)
                          .circleCrop()
                          .submit().get()
                        pb.setIcon(IconCompat.createWithBitmap(bitmap))
                      }catch (e: Throwable) {
                        Log.e("NotificationsManager","Error loading image for notification")
                      }
                    }
                  }.build()
              }
              // fall back to the sender name sent along with the push payload
              ?: notificationPayload
                ?.let { valueAt(it, "context").valueAs(Map::class.java, true) }
                ?.let { valueAt(it, "sender").valueAs(Map::class.java, true) }
                ?.let { sender ->
                  val name = listOfNotNull(
                    valueAt(sender, "firstName").valueAs(String::class.java, true),
                    valueAt(sender, "lastName").valueAs(String::class.java, true)
                  ).joinToString(" ")
                  // For example, firstName "Ann" with no lastName gives the name "Ann". This
                  // Person has no key, so it never matches the user's own key.
                  Person.Builder().setName(name).build()
                }
          }

          nMessages += NotificationCompat.MessagingStyle.Message(
            sn.message, sn.cdate.time, senderNotificationUser
          )
        }
      }

      // Without a configured user, a placeholder named "Me" still lets MessagingStyle be built.
      val meStyle = me ?: Person.Builder().setName("Me").build()
      val style = NotificationCompat.MessagingStyle(meStyle).also {
        it.conversationTitle = conversationTitle
        it.isGroupConversation = isGroupChat
        nMessages.forEach { m ->
          it.addMessage(m)
        }
      }


      // CoreActivity receives the "chat" tag and the conversation id as extras; CLEAR_TOP reuses
      // an existing task instead of stacking a new copy.
      val intent = Intent(context, CoreActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        putExtra("pushNotificationTag", "chat")
        putExtra("CONVERSATION_ID", cid)
      }

      // The request code is the conversation id as an integer. A non-numeric id throws here, and
      // the outer catch drops the whole notification. FLAG_ONE_SHOT lets the intent be sent only
      // once.
      val pendingIntent = PendingIntent.getActivity(
        context,
        cid?.toInt() ?: 0,
        intent,
        PendingIntent.FLAG_ONE_SHOT)

      val notificationChannelId = context.getString(R.string.messenger_notification_channel_id)
      val alertUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

      val builder = NotificationCompat.Builder(context, notificationChannelId)
      builder.setSound(alertUri)
      builder.setSmallIcon(R.drawable.notificationicon)
      builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
      // A priority of 0 equals NotificationCompat.PRIORITY_DEFAULT.
      builder.setPriority(0)
      // A shared group key lets the system bundle chat notifications together.
      builder.setGroup("ChatNotifications")
      builder.color = context.resources.getColor(R.color.colorPrimary, context.theme)
      builder.setStyle(style)
      builder.setAutoCancel(true)
      builder.setContentIntent(pendingIntent)

      // The conversation picture becomes the large icon, circle-cropped only for PERSONAL
      // conversations. A load failure is logged and leaves the icon off.
      conversationPicture?.let {
        try {
          val bitmap = Glide.with(context).asBitmap()
            .load(it)
            .apply {
              if(conv?.type == ConversationType.PERSONAL) circleCrop()
            }
            .submit().get()
          builder.setLargeIcon(bitmap)
        }catch (e: Throwable) {
          Log.e("NotificationsManager", "Error loading image for notification")
        }
      }


      // Inline reply needs Android N or later, a user with a key to send as, and a stored
      // conversation. A stored conversation also guarantees that cid is non-null for parseInt.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && me != null && me.key != null && conv != null) {

        // RemoteInput returns the typed reply text in the broadcast's results under this key.
        val remoteInput: RemoteInput = RemoteInput
          .Builder("key_text_reply")
          .setLabel(context.getString(R.string.notification_reply_button_label).uppercase(Locale.getDefault()))
          .build()

        // Using the conversation id as the request code keeps a separate reply PendingIntent for
        // each conversation, and FLAG_UPDATE_CURRENT refreshes its extras.
        val replyIntent = PendingIntent.getBroadcast(
          context.applicationContext, Integer.parseInt(cid),
          createReplyIntent(cid, me.key), PendingIntent.FLAG_UPDATE_CURRENT)
        val action: NotificationCompat.Action = NotificationCompat.Action.Builder(
          null,
          context.getString(R.string.notification_reply_button_label).uppercase(Locale.getDefault()),
          replyIntent
        ).addRemoteInput(remoteInput).build()

        builder.addAction(action)
      }


      val notificationManager  = context.getSystemService(Context.NOTIFICATION_SERVICE)
          as NotificationManager

      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        // Creating a channel with an id that already exists does not reset its settings, so
        // running this on every post only matters the first time.
        val chan = NotificationChannel(
          notificationChannelId, "Message Notifications", NotificationManager.IMPORTANCE_DEFAULT)
        chan.setShowBadge(true)
        notificationManager.createNotificationChannel(chan)
      }

      // Posting under the same id replaces the earlier notification for the conversation. With no
      // cid, the id is the hash of the pushed message id, which is 0 when there is no pushed
      // message.
      val notifyId = cid?.toInt() ?: senderNotification?.id.hashCode()
      val notification = builder.build()

      notificationManager.notify(notifyId, notification)

    }catch (e: Throwable) {

      Log.e("NotificationsManager", "Error making chat notification", e)
    }
  }

  /**
   * The returned id lets the caller repost under the same id to update the notification, for
   * example to advance its progress, or to cancel it.
   */
  fun showNotification(
    notification: LocalNotification
  ) : Int {

    val builder = NotificationCompat.Builder(context, channelId)
    // Low priority together with the IMPORTANCE_LOW channel keeps these notifications quiet unless
    // playSound is set.
    builder.priority = NotificationCompat.PRIORITY_LOW

    builder.setSmallIcon(R.drawable.notificationicon)
    builder.setContentTitle(notification.title)
    builder.setContentText(notification.message)
    builder.setStyle(NotificationCompat.BigTextStyle().also {
      it.bigText(notification.message)
    })
    builder.setAutoCancel(true)

    notification.contentIntent?.let {
      builder.setContentIntent(it)
    }

    if(notification.playSound) {
      val alertUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
      builder.setSound(alertUri)
    }

    if(notification.showProgress)
      // With the maximum set to 100, progress reads as a percentage, so 40 shows a bar at 40%. The
      // bar is determinate.
      builder.setProgress(100, notification.progress, false)

    // Grab the local notification manager
    val notificationManager  = context.getSystemService(Context.NOTIFICATION_SERVICE)
        as NotificationManager

    // From Android O on, notifications are presented in a channel,
    // so the local notifications channel is created first
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

      val chan = NotificationChannel(channelId, "Local Notifications", NotificationManager.IMPORTANCE_LOW)
      chan.setShowBadge(false)
      notificationManager.createNotificationChannel(chan)
    }


    // build the notification object and hand it to the notification manager
    val notifyId = notification.id ?: UUID.randomUUID().hashCode()
    // When the notification carries no id, a random hash serves as the id above and is returned so
    // the caller can reach this notification.
    val n = builder.build()

    notificationManager.notify(notifyId, n)
    return notifyId
  }

  fun cancelNotificationCenterNotifications() {

    try{

      val nm = context.getSystemService(Context.NOTIFICATION_SERVICE)
        as NotificationManager

      // Only the notification posted under this fixed id is cancelled; all others stay.
      nm.cancel(-1384138496)
    }catch (e: Throwable) {

      Log.w("NotificationsManager", "Error cancelling notification center notifications", e)
    }
  }

  /**
   * The explicit receiver class makes this an explicit broadcast. FLAG_INCLUDE_STOPPED_PACKAGES
   * lets it reach the app even when the app is in the stopped state. SENDER_ID carries the user's
   * own uid.
   */
  fun createReplyIntent(conversationId: String?, userId: String?): Intent {

    return Intent(context, ReplyMessageBroadcastReceiver::class.java)
      .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
      .setAction("reply_action")
      .putExtra("CONVERSATION_ID", conversationId)
      .putExtra("SENDER_ID", userId)
  }

  /**
   * Cancels the chat notification of one conversation, posted under the conversation's numeric id
   * (see showChatNotification); an id that is not a number has no such notification.
   */
  fun cancelNotificationsForConversation(conversationId: String) {
    // Chat notifications are posted under toInt of the id, so an id that is not a number has
    // nothing to cancel.
    val notifyId = conversationId.toIntOrNull() ?: return
    try {
      (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notifyId)
    } catch (e: Throwable) {
      Log.w("NotificationsManager", "Error cancelling conversation notifications", e)
    }
  }

  /** Cancels the notification centre's notification (see cancelNotificationCenterNotifications). */
  fun clearNotifications() = cancelNotificationCenterNotifications()
}
