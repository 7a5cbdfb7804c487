package app.content.polls;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

import app.i18n.StringKey;
import app.ui.dialog.AlertDialogHelper;
import app.ui.dialog.AlertParams;
import app.ui.Coroutines;

import kotlinx.coroutines.GlobalScope;

public final class PollVoteClick extends Lambda implements Function1 {
    public final Map answer;
    public final double answerId;
    public final PollSection section;

    public PollVoteClick(double d, Map map, PollSection pollSection) {
        super(1);
        this.answer = map;
        this.answerId = d;
        this.section = pollSection;
    }

    @Override // b0.u.b.l
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "view");
        PollSection pollSection = this.section;
        // The id is truncated toward zero, so 4.0 becomes 4.
        int i = (int) this.answerId;
        // With voting enabled, PollAnswerJob is launched on i1.e. Otherwise a dialog titled with
        // the section title is shown.
        if (pollSection.poll.allowsResubmission()) {
            Coroutines.launch(GlobalScope.INSTANCE, null, null, new PollAnswerJob(pollSection, i), 3, null);
        } else {
            AlertDialogHelper.showDialog(pollSection.context.getPreferences(), new AlertParams(pollSection.key, "", pollSection.context.strings().get(StringKey.OK), null, false));
        }
        return Unit.INSTANCE;
    }
}
