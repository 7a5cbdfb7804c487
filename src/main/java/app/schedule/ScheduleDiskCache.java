/*
 * Reads the cached schedule from one file as UTF-8 text, for ScheduleStore to parse.
 */
package app.schedule;

import android.util.Log;

import java.io.File;

public final class ScheduleDiskCache  {
    public final File scheduleFile;

    public ScheduleDiskCache(File scheduleFile)  {
        this.scheduleFile = scheduleFile;
    }

    /**
     * Returns null when the file is absent or any Throwable is raised while reading. The failure
     * is logged as a warning rather than thrown to the caller.
     */
    public final String readSchedule()  {
        String scheduleText = null;
        try {
            if (scheduleFile.exists()) {
                String text = kotlin.io.FilesKt.readText(scheduleFile, kotlin.text.Charsets.UTF_8);
                if (text != null) scheduleText = text;
            }
        } catch (Throwable e) {
            Log.w("ScheduleCache", "Failed to load cached schedule", e);
        }
        return scheduleText;
    }

    // ScheduleClient rewrites the cached schedule through this file.
    public final File getFile() {
        return scheduleFile;
    }
}
