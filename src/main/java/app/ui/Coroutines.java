package app.ui;

import android.util.Log;

import com.squareup.moshi.Types;

import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import okio.Okio;
import okio.Source;

/**
 * Java-side entry points to the Kotlin standard library, kotlinx.coroutines, Moshi and Okio
 * helpers that the Java classes call. The {@code $default}-shaped members take the Kotlin default
 * mask: bit 0 stands for the first optional argument after the receiver, bit 1 for the second.
 */
public final class Coroutines {

    private Coroutines() {
    }

    // ---- kotlin ----

    /** A synchronized lazy value, as Kotlin's {@code lazy { }}. */
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T> Lazy<T> lazyValue(Function0<? extends T> initializer) {
        return lazy(initializer);
    }

    /** A read-only map of one entry. */
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V> pair) {
        return singletonMap(pair);
    }

    public static <K, V> Map<K, V> singletonMap(Pair<? extends K, ? extends V> pair) {
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }

    /** A read-only list of one element. */
    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    public static <T> List<T> wrapValue(T element) {
        return listOf(element);
    }

    /** The size of a collection, or the given default for any other iterable. */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    /** Throws the failure held by a coroutine's resume value; does nothing for a success. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    // ---- kotlinx.coroutines ----

    public static Job launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask, Object unused) {
        if ((mask & 1) != 0) context = EmptyCoroutineContext.INSTANCE;
        if ((mask & 2) != 0) start = CoroutineStart.DEFAULT;
        return BuildersKt.launch(scope, context, start, block);
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask, Object unused) {
        return launch$default(scope, context, start, block, mask, unused);
    }

    public static <T> Deferred<T> async(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block, int mask, Object unused) {
        if ((mask & 1) != 0) context = EmptyCoroutineContext.INSTANCE;
        if ((mask & 2) != 0) start = CoroutineStart.DEFAULT;
        return BuildersKt.async(scope, context, start, block);
    }

    /** Runs the block on the calling thread until it completes and returns its result. */
    public static <T> T runBlocking(CoroutineContext context,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block, int mask, Object unused) {
        if ((mask & 1) != 0) context = EmptyCoroutineContext.INSTANCE;
        try {
            return BuildersKt.runBlocking(context, block);
        } catch (InterruptedException e) {
            // Kotlin callers get the InterruptedException unchecked; so do these Java callers.
            Thread.currentThread().interrupt();
            throw Coroutines.<RuntimeException>sneakyThrow(e);
        }
    }

    public static <T> T runSuspend(CoroutineContext context,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block, int mask, Object unused) {
        return runBlocking(context, block, mask, unused);
    }

    /** Logs a failure that a coroutine caught and does not pass on. */
    public static void logException(Throwable error) {
        Log.e("Coroutines", "Coroutine failed", error);
    }

    public static void handleFailure(Throwable error) {
        logException(error);
    }

    public static void handleError(Throwable error) {
        logException(error);
    }

    // ---- moshi / okio ----

    public static ParameterizedType parameterizedType(Type rawType, Type... typeArguments) {
        return Types.newParameterizedType(rawType, typeArguments);
    }

    public static Source source(InputStream inputStream) {
        return Okio.source(inputStream);
    }

    // ---- numbers ----

    /** Plain decimal text for CSS values: dot separator, no grouping, up to four decimals. */
    public static String formatNumber(double value) {
        DecimalFormat format = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value);
    }

    public static String formatPercent(double value) {
        return formatNumber(value);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneakyThrow(Throwable e) throws E {
        throw (E) e;
    }
}
