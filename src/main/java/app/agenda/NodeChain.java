package app.agenda;

import java.util.Iterator;

/**
 * Iterates ancestors from the nearest upward, optionally starting with the node itself; stops
 * after a node whose parent is null.
 */
public final class NodeChain implements Iterable<ViewContext>, kotlin.jvm.internal.markers.KMappedMarker {
  public final boolean includeSelf;
  public final ViewContext root;

  public NodeChain(ViewContext viewContext, boolean z) {
    this.root = viewContext;
    this.includeSelf = z;
  }

  /** The node the chain starts from (RemoteConfig.collectConfig's name for root). */
  public ViewContext getStart() {
    return root;
  }

  /** Whether the start node itself is part of the chain. */
  public boolean getIncludeStart() {
    return includeSelf;
  }

  @Override
  public Iterator<ViewContext> iterator() {
    // Walks up the parent chain, starting at the root itself or at its parent.
    final class ChainIterator implements Iterator<ViewContext>, kotlin.jvm.internal.markers.KMappedMarker {
      public ViewContext current;

      public ChainIterator() {
        // With includeSelf false on a node without a parent, the chain is empty.
        this.current = !includeSelf ? root.parent : root;
      }

      @Override
      public ViewContext next() {
        ViewContext node = current;
        this.current = node != null ? node.parent : null;
        kotlin.jvm.internal.Intrinsics.checkNotNull(node);
        return node;
      }

      @Override
      public boolean hasNext() {
        return this.current != null;
      }

      @Override
      public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
    }
    return new ChainIterator();
  }
}
