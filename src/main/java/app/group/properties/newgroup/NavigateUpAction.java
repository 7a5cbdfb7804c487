package app.group.properties.newgroup;

import android.view.View;

import b0.n;
import b0.u.b.l;

public final class NavigateUpAction extends b0.u.c.j implements l<View, n> {

    /**
     * Holds no state, so one shared instance serves every view.
     */
    public static final NavigateUpAction INSTANCE = new NavigateUpAction();

    public NavigateUpAction() {
        super(1);
    }

    @Override
    public n j(View view) {
        e.e.a.c.a.v0(view).k();
        return n.a;
    }
}
