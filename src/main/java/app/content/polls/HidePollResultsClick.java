package app.content.polls;

import android.view.View;

import b0.n;
import b0.u.b.l;
import b0.u.c.i;
import b0.u.c.j;

public final class HidePollResultsClick extends j implements l<View, n> {
    public final PollSection section;

    public HidePollResultsClick(PollSection pollSection) {
        this.section = pollSection;
        super(1);
    }

    @Override // b0.u.b.l
    public Object j(Object o) {
        i.e((View) o, "view");
        // Goes back to the vote buttons so the user can vote again.
        this.section.renderAnswers(false);
        return n.a;
    }
}
