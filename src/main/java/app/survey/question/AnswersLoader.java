/*
 * Returns the "answers" list from a question's JSON data, or null when the lookup yields none.
 * RadioQuestion keeps it behind a lazy, so the lookup runs at most once.
 */
package app.survey.question;

import java.util.List;
import java.util.Map;

import app.json.JsonMapsKt;

public final class AnswersLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Map data;

    public AnswersLoader(Map map) {
        super(0);
        this.data = map;
    }

    @Override // b0.u.b.a
    public Object invoke() {
        return (List) JsonMapsKt.valueAt(this.data, "answers", false, 2).getAs(List.class, false);
    }
}
