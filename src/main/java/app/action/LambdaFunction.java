/*
 * Adapts a Kotlin one-argument function to the androidx Function interface; apply passes its
 * argument straight through and returns the result.
 */
package app.action;

public final class LambdaFunction implements androidx.arch.core.util.Function {
    public final kotlin.jvm.functions.Function1 function;

    public LambdaFunction(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object a) {
        return this.function.invoke(a);
    }
}
