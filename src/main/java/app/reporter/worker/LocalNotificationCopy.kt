package app.reporter.worker

import android.app.PendingIntent
import app.notification.LocalNotification

/** A copy of the notification with the given fields changed. */
internal fun LocalNotification.copy(
    id: Int? = this.id,
    title: String? = this.title,
    message: String? = this.message,
    contentIntent: PendingIntent? = this.contentIntent,
    progress: Int = this.progress,
    showProgress: Boolean = this.showProgress,
    playSound: Boolean = this.playSound
): LocalNotification = LocalNotification(id, title, message, contentIntent, progress, showProgress, playSound)
