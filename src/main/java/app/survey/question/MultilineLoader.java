/*
 * Reads the "multiline" flag from a question's JSON data for MultilineQuestion's lazy field. A
 * missing or null value counts as false, so the caller always gets a non-null Boolean.
 */
package app.survey.question;

import java.util.Map;

import app.json.JsonMapsKt;

public final class MultilineLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Map data;

    public MultilineLoader(Map map) {
        super(0);
        this.data = map;
    }

    @Override // b0.u.b.a
    public Object invoke() {
        Boolean bool = (Boolean) JsonMapsKt.valueAt(this.data, "multiline", false, 2).getAs(Boolean.class, false);
        return Boolean.valueOf(bool != null ? bool.booleanValue() : false);
    }
}
