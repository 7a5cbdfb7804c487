/*
 * Keeps the parsed schedule in memory once a load from ScheduleDiskCache yields a map, and
 * publishes each loaded result on liveData.
 */
package app.schedule;

import android.util.Log;

import app.ui.util.UiHelpers;

import java.util.Map;

import androidx.lifecycle.MutableLiveData;

public final class ScheduleStore {
    public final ScheduleDiskCache diskCache;
    public Map<String, ? extends Object> schedule;
    public final MutableLiveData<Map<String, Object>> liveData;

    public ScheduleStore(ScheduleDiskCache diskCache)  {
        liveData = new MutableLiveData<>();
        this.diskCache = diskCache;
    }

    /**
     * Returns the cached map when there is one. Otherwise it reads and parses the disk text, then
     * caches and publishes the result. A null result leaves nothing cached, so the next call reads
     * the disk again; a parse failure is logged, keeps the old cache and returns null.
     */
    public final Map<String, Object> loadSchedule()  {
        Map result = schedule;
        if (result != null) return (Map<String, Object>) result;

        result = null;
        try {
            Map scheduleText = null;
            String json = diskCache.readSchedule();
            if (json != null) scheduleText = UiHelpers.parseRawJsonMap(json);

            schedule = scheduleText;
            UiHelpers.assignLiveData(liveData, scheduleText);
            result = scheduleText;
        } catch (Throwable w) {
            Log.w("Intrinsics", "Error caught", w);
        }

        return (Map<String, Object>) result;
    }

}
