package unnamed;

/** The article carousel's differ callbacks: those of every cell list (DiffCallbacks). */
public final class BackStyle extends DiffCallbacks {
    private BackStyle() {}
}
