/*
 * Reads the insert and ad entries at schedule.inserts and schedule.ads from the schedule map held
 * by ScheduleStore, and turns them into Insert objects for a given view context. scheduleData is
 * the store's own LiveData, so observers see every schedule map the store publishes.
 */
package app.schedule;

import androidx.lifecycle.LiveData;

import app.agenda.ViewContext;
import app.insert.Insert;
import app.insert.NamedInsert;
import app.json.JsonMapsKt;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ScheduleRepository {

    public final ScheduleStore store;
    public final LiveData<Map<String, Object>> scheduleData;

    public ScheduleRepository(ScheduleStore store)  {
        this.store = store;
        this.scheduleData = store.liveData;
    }

    //
    // Schedule data access
    //

    public final List<Map<String, Object>> getInserts()  {
        // loadSchedule returns the store's cached map, and reads and parses the disk copy only
        // while none is cached. A null schedule is swapped for an empty map so the lookup still
        // runs, and callers must still handle a null list.
        Map<String, Object> schedule = store.loadSchedule();
        return (List<Map<String, Object>>) JsonMapsKt.valueAt(schedule == null ? Collections.<String, Object>emptyMap() : schedule, "schedule.inserts", false, 2).asType(List.class, true);
    }

    /**
     * Returns only pinned entries, taking inserts first and then ads. Entries that Insert.create
     * rejects for this context are skipped, and a missing list counts as empty.
     */
    public final List<Insert> findAds(ViewContext context)  {
        Iterable<Map<String, Object>> inserts = getInserts();
        if (inserts == null) inserts = Collections.emptyList();

        // When getInserts' load succeeded, this second load reuses the map cached in the store.
        Map<String, Object> schedule = store.loadSchedule();
        List<Map<String, Object>> skyscrapers = (List<Map<String, Object>>) JsonMapsKt.valueAt(schedule == null ? Collections.<String, Object>emptyMap() : schedule, "schedule.ads", false, 2)
            .asType(List.class, true);
        if (skyscrapers == null) skyscrapers = Collections.emptyList();

        // Inserts and ads together, dropping entries that do not parse for this context.
        List<Insert> ads = new ArrayList<>();
        for (Map<String, Object> ad : (Iterable<Map<String, Object>>) CollectionsKt.plus(inserts, skyscrapers)) {
            Insert insert = Insert.create(ad, context);
            if (insert != null) ads.add(insert);
        }

        List<Insert> results = new ArrayList<>();
        for (Insert ad : ads) {
            if (ad.isPinned()) results.add(ad);
        }

        return results;
    }

    /**
     * Searches inserts only, not ads. Returns the first NamedInsert whose key equals the proxy's
     * key, or null when the list is missing or nothing matches; two null keys count as equal.
     */
    public final NamedInsert getInsert(NamedInsert proxy)  {
        NamedInsert result = null;

        List<Map<String, Object>> inserts = getInserts();
        if (inserts != null) {
            List<NamedInsert> named = new ArrayList<>();
            for (Map<String, Object> map : inserts) {
                Insert some = Insert.create(map, proxy.context);
                if (some instanceof NamedInsert) named.add((NamedInsert) some);
            }

            for (NamedInsert some : named) {
                if (Intrinsics.areEqual(some.key, proxy.key)) {
                    result = some;
                    break;
                }
            }
        }

        return result;
    }

}
