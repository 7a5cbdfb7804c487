package e.a.a.grid;

/** What a BindFunction binds for: the recycler view whose cells it binds. */
public class BindingOwner {

    public final StyledRecyclerView recyclerView;

    public BindingOwner(StyledRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
