package app.action;

public final class LambdaFunction implements x.c.a.c.a {
    public final b0.u.b.l function;

    public LambdaFunction(b0.u.b.l function) {
        this.function = function;
    }

    /**
     * The argument goes straight to function, and its result is returned unchanged.
     */
    @Override
    public final Object a(Object a) {
        return this.function.j(a);
    }
}
