package app.survey.question;

import java.util.List;
import java.util.Map;

import app.json.JsonMapsKt;

public final class AnswersLoader extends b0.u.c.j implements b0.u.b.a<List<? extends Map<String, ? extends Object>>> {
    public final Map data;

    public AnswersLoader(Map map) {
        this.data = map;
        super(0);
    }

    @Override // b0.u.b.a
    public Object c() {
        // Null when data has no "answers" list, and then RadioQuestion builds no section.
        return (List) JsonMapsKt.valueAt(this.data, "answers", false, 2).getAs(List.class, false);
    }
}
