package app.util;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * Java-side entry points to the Kotlin library functions that Java callers use: okio's buffer,
 * kotlin's lazy and listOf, and kotlinx.coroutines' launch with its default arguments
 * (the mask names the arguments left at their defaults: 1 the context, 2 the start).
 */
public final class KotlinHelpers {
    private KotlinHelpers() { }

    public static BufferedSource buffer(Source source) {
        return Okio.buffer(source);
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T> List<T> listOf(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block,
            int defaults, Object unused) {
        return BuildersKt.launch(scope,
                (defaults & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context,
                (defaults & 2) != 0 || start == null ? CoroutineStart.DEFAULT : start,
                block);
    }
}
