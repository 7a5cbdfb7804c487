/*
 * Immutable value holding what one local notification shows: an optional id, title, message, tap
 * intent, a progress value, and flags for the progress bar and sound. Equality, hashing and
 * toString cover all seven fields, so instances with equal fields are interchangeable as map keys.
 * copy builds a modified instance from an existing one, using a bit mask to choose, field by
 * field, between the source and the supplied values.
 */
package app.notification;

import android.app.PendingIntent;

import kotlin.jvm.internal.Intrinsics;

public final class LocalNotification {
    public final Integer id;
    public final String title;
    public final String message;
    public final PendingIntent contentIntent;
    public final int progress;
    public final boolean showProgress;
    public final boolean playSound;

    // Each set bit of mask keeps the corresponding value of source.
    public static LocalNotification copy(LocalNotification source, Integer id, String title, String message,
            PendingIntent contentIntent, int progress, boolean showProgress, boolean playSound, int mask) {
        // Bits follow constructor order: 1 id, 2 title, 4 message, 8 contentIntent, 0x10 progress,
        // 0x20 showProgress, 0x40 playSound. Mask 0x7F reproduces the source unchanged; mask 0x7D
        // keeps everything but the title, which comes from the title argument.
        Integer newId = (mask & 1) != 0 ? source.id : id;
        String newTitle = (mask & 2) != 0 ? source.title : title;
        String newMessage;
        if ((mask & 4) != 0) {
            newMessage = source.message;
        } else {
            newMessage = message;
        }
        PendingIntent newContentIntent = (mask & 8) != 0 ? source.contentIntent : contentIntent;
        int newProgress = (mask & 0x10) != 0 ? source.progress : progress;
        boolean newShowProgress = (mask & 0x20) != 0 ? source.showProgress : showProgress;
        boolean newPlaySound = (mask & 0x40) != 0 ? source.playSound : playSound;
        return new LocalNotification(newId, newTitle, newMessage, newContentIntent, newProgress, newShowProgress,
                newPlaySound);
    }

    public LocalNotification(Integer id, String title, String message, PendingIntent contentIntent, int progress,
            boolean showProgress, boolean playSound) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.contentIntent = contentIntent;
        this.progress = progress;
        this.showProgress = showProgress;
        this.playSound = playSound;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LocalNotification) {
                LocalNotification other = (LocalNotification) o;
                // areEqual treats two nulls as equal, so a missing id, title, message or intent on
                // both sides still counts as a match.
                if (Intrinsics.areEqual(id, other.id) && Intrinsics.areEqual(title, other.title)
                        && Intrinsics.areEqual(message, other.message)
                        && Intrinsics.areEqual(contentIntent, other.contentIntent) && progress == other.progress
                        && showProgress == other.showProgress && playSound == other.playSound) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer id = this.id;
        // Uses the usual 31-multiplier chain: a null reference field adds 0 and a boolean adds 1
        // or 0. With every field null, zero or false, the hash is 0.
        int result = (id != null ? id.hashCode() : 0) * 31;
        String title = this.title;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        String message = this.message;
        result = (result + (message != null ? message.hashCode() : 0)) * 31;
        PendingIntent contentIntent = this.contentIntent;
        result = ((result + (contentIntent != null ? contentIntent.hashCode() : 0)) * 31 + progress) * 31;
        result = (result + (showProgress ? 1 : 0)) * 31;
        return result + (playSound ? 1 : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("LocalNotification(id=").append(id).append(", title=").append(title)
                .append(", message=").append(message).append(", contentIntent=").append(contentIntent)
                .append(", progress=").append(progress).append(", showProgress=").append(showProgress)
                .append(", playSound=").append(playSound).append(")").toString();
    }
}
