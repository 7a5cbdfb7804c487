/*
 * Click handler for the vote-again button that PollSection places under its results. It checks the
 * view for null and then rebuilds the section in voting mode with renderAnswers(false).
 */
package app.content.polls;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HidePollResultsClick extends Lambda implements Function1 {
    public final PollSection section;

    public HidePollResultsClick(PollSection pollSection) {
        super(1);
        this.section = pollSection;
    }

    @Override // b0.u.b.l
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "view");
        this.section.renderAnswers(false);
        return Unit.INSTANCE;
    }
}
