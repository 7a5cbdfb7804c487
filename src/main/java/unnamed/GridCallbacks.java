package unnamed;

/** The grid's differ callbacks: those of every cell list (DiffCallbacks). */
public final class GridCallbacks extends DiffCallbacks {
    private GridCallbacks() {}
}
