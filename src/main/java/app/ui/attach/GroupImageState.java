package app.ui.attach;

/**
 * The base of the group image cell's states: each state names the layout it is shown with.
 */
public abstract class GroupImageState {
	public final Object image;
	public final Object owner;

	protected GroupImageState(Object image, Object owner) {
		this.image = image;
		this.owner = owner;
	}

	public abstract int getLayoutId();
}
