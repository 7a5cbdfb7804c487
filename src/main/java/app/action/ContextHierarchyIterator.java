/*
 * Serves as the iterator behind ContextHierarchy. current holds the element that next() will
 * return, and each next() moves it to that element's base context; the walk ends when an element
 * is not a ContextWrapper or its base is null.
 */
package app.action;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Iterator;

// Walks a context and its base contexts through the ContextWrapper chain
public final class ContextHierarchyIterator implements Iterator<Context>, kotlin.jvm.internal.markers.KMappedMarker {
    public final ContextHierarchy hierarchy;
    public Context current;

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.current != null;
    }

    @Override // java.util.Iterator
    public Context next() {
        // It advances before returning so that hasNext already knows whether the returned context
        // has a base to continue to.
        Context context = this.current;
        ContextWrapper wrapper = (ContextWrapper) (!(context instanceof ContextWrapper) ? null : context);
        this.current = wrapper != null ? wrapper.getBaseContext() : null;
        kotlin.jvm.internal.Intrinsics.checkNotNull(context);
        return context;
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public ContextHierarchyIterator(ContextHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        Context context = null;
        // For a wrapper W around a base B that is not a wrapper, includeSelf yields W then B, and
        // without it only B; a start that is not a wrapper yields nothing.
        if (hierarchy.includeSelf) {
            context = hierarchy.context;
        } else {
            Context start = hierarchy.context;
            ContextWrapper wrapper = (ContextWrapper) (!(start instanceof ContextWrapper) ? null : start);
            if (wrapper != null) {
                context = wrapper.getBaseContext();
            }
        }
        this.current = context;
    }
}
