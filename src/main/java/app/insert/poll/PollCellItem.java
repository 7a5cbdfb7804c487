/*
 * Poll insert cell whose label and caption come from the PollInsert and whose view model is a
 * PollInsertCellItem. The constructor sets up per-poll expanded state: the flag is read from the
 * user's INSERTS preferences under the insert key plus ".expanded" and held in MutableLiveData. A
 * lazy holds a PollSection that is built on first access.
 */
package app.insert.poll;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.engine.user.PreferenceGroup;
import app.engine.user.User;
import app.insert.InsertCell;

import com.renmetix.uprevent.R;

import kotlin.LazyKt;

import androidx.lifecycle.MutableLiveData;

/** Cell of a poll insert that remembers whether the poll is expanded */
public final class PollCellItem extends InsertCell {
	public final Lazy lazyState;
	public final PollInsert pollInsert;
	public final String expandedKey;
	public final MutableLiveData<Boolean> expandedState;
	public final int layoutRes;

	@Override
	public String getLabel() {
		return pollInsert.getText();
	}

	@Override
	public String getCaption() {
		return pollInsert.getTitle3();
	}

	@Override
	public CardStyle createViewModel() {
		ViewContext localContext = getContext();
		return new PollInsertCellItem(localContext, null, null);
	}

	@Override
	public int getSpanForWidth(Float width) {
		// Assumes getViewModel returns the PollInsertCellItem from createViewModel. A width below
		// its minimum forces a span of 2, so 150 against the default 200 gives 2; otherwise
		// getSpan applies.
		Number minimumWidth = ((PollInsertCellItem) getViewModel()).getMinimumWidth();
		if (minimumWidth != null) {
			float w = minimumWidth.floatValue();
			if (width != null && width < w) return 2;
		}
		return getSpan();
	}

	@Override
	public int getViewType() {
			return layoutRes;
	}

	public PollCellItem(PollInsert insert, ViewContext context) {
		super(insert, context, null);
		Intrinsics.checkNotNullParameter(insert, "insert");
		Intrinsics.checkNotNullParameter(context, "context");
		this.pollInsert = insert;
		StringBuilder nb = new StringBuilder();
		nb.append(insert.key);
		nb.append(".expanded");
		this.expandedKey = nb.toString();
		this.lazyState = LazyKt.lazy(new PollStateSupplier(insert, context));
		ViewContext localContext = getContext();
		User user = (User) localContext.getSession().getUser();
		// With no user there is no preference, and the default below applies.
		Object preference = user == null ? null : user.getAppPreference(expandedKey, PreferenceGroup.INSERTS);
		Boolean expandedDefault = null;
		Boolean expanded = (Boolean) (preference instanceof Boolean? preference : null);
		if (expanded == null) {
			String expandedText = preference instanceof String? (String) preference : null;
			// The preference may be a Boolean or a string; only the exact text "true" counts as
			// true, so "yes" gives false.
			expanded = expandedText == null? expandedDefault :Boolean.valueOf(Intrinsics.areEqual(expandedText, "true"));
		}
		// No usable preference means the poll starts expanded.
		this.expandedState = new MutableLiveData<>(expanded != null? expanded : true);
		this.layoutRes = R.layout.cell_poll_insert;
	}
}
