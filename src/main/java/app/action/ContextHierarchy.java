/*
 * Lets a context and the chain of base contexts behind it be walked in a for-each loop. Each
 * iterator() call starts a fresh walk, and includeSelf decides whether the given context comes
 * first.
 */
package app.action;

import android.content.Context;

import java.util.Iterator;

public final class ContextHierarchy implements Iterable<Context>, kotlin.jvm.internal.markers.KMappedMarker {
    public final Context context;
    public final boolean includeSelf;

    public ContextHierarchy(Context context, boolean includeSelf) {
        this.context = context;
        this.includeSelf = includeSelf;
    }

    @Override // java.lang.Iterable
    public Iterator<Context> iterator() {
        return new ContextHierarchyIterator(this);
    }
}
