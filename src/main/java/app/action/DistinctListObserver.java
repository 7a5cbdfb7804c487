/*
 * Sits between a channel-list source and a MediatorLiveData and keeps the last forwarded list in
 * previousList. The first list always goes through. A later list goes through when its size
 * differs, or when some element is not isEqual to the element at the same index, so an unchanged
 * list causes no post.
 */
package app.action;

import java.util.Iterator;
import java.util.List;

import app.channel.model.Channel;

// Forwards a channel list only when it differs element-wise from the previous one
public final class DistinctListObserver implements androidx.lifecycle.Observer {
    public boolean initialized;
    public List<? extends Channel> previousList;
    public final androidx.lifecycle.MediatorLiveData liveData;

    public DistinctListObserver(androidx.lifecycle.MediatorLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object o) {
        List<? extends Channel> t = (List<? extends Channel>) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
        if (!this.initialized) {
            this.initialized = true;
            this.previousList = t;
        } else if (t.size() != this.previousList.size()) {
            this.previousList = t;
        } else {
            boolean distinct = false;
            Iterator<? extends Channel> it = t.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                int index = i + 1;
                if (i < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                } else if (!((Channel) it.next()).isEqual(this.previousList.get(i))) {
                    distinct = true;
                    break;
                } else {
                    i = index;
                }
            }
            // When every element matches, previousList keeps the old instance and nothing is
            // posted.
            if (!distinct) {
                return;
            }
            this.previousList = t;
        }
        this.liveData.postValue(this.previousList);
    }
}
