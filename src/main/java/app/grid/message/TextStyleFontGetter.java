package app.grid.message;

import b0.u.b.l;
import b0.u.c.j;

import x.g0.q;

public final class TextStyleFontGetter extends j implements l<q, q.a> {
    public static final TextStyleFontGetter INSTANCE = new TextStyleFontGetter();

    public TextStyleFontGetter() {
        super(1);
    }

    @Override
    public final q.a j(q qVar) {
        // A null style gives null instead of reading field b.
        if (qVar != null) {
            return qVar.b;
        }
        return null;
    }
}
