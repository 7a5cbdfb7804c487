/*
 * Deferred factory for a PollSection: invoke creates one from the stored insert and context with
 * true as the third argument. PollCellItem wraps it in a Kotlin lazy, so it runs at most once per
 * cell.
 */
package app.insert.poll;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.agenda.ViewContext;
import app.content.polls.PollSection;

public final class PollStateSupplier extends Lambda<PollSection> implements Function0<PollSection> {
	public final ViewContext context;
	public final PollInsert insert;

	@Override
	public PollSection invoke() {
		return new PollSection(insert, context, true);
	}

	public PollStateSupplier(PollInsert re, ViewContext viewContext) {
		super(0);
		this.insert = re;
		this.context = viewContext;
	}
}
