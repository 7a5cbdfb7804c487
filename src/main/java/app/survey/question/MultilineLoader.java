package app.survey.question;

import java.util.Map;

import app.json.JsonMapsKt;

public final class MultilineLoader extends b0.u.c.j implements b0.u.b.a<Boolean> {
    public final Map data;

    public MultilineLoader(Map map) {
        this.data = map;
        super(0);
    }

    @Override // b0.u.b.a
    public Object c() {
        Boolean bool = (Boolean) JsonMapsKt.valueAt(this.data, "multiline", false, 2).getAs(Boolean.class, false);
        // A missing "multiline" flag defaults to false.
        return Boolean.valueOf(bool != null ? bool.booleanValue() : false);
    }
}
