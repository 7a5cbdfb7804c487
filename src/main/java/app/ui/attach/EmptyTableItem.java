/*
 * A GroupImageState with no values and a layout id of 0.
 */
package app.ui.attach;

public final class EmptyTableItem extends GroupImageState {
	@Override
	public int getLayoutId() {
		return 0;
	}

	protected EmptyTableItem() {
		super(null, null);
	}
}
