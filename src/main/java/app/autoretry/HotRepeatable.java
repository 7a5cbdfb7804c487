/*
 * Runs a blocking function inside a lazily started coroutine on a chosen dispatcher, and exposes
 * the resulting Deferred together with an AtomicBoolean that tells whether that run is still
 * pending. The constructor resolves the dispatcher, sets ongoing to true and then builds the
 * deferred. The class is the CoroutineScope the deferred is launched in, with the dispatcher as
 * its whole context.
 */
package app.autoretry;

import app.action.BackgroundDispatchers;
import app.ui.Coroutines;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

/**
 * Wraps [function] in a lazily started deferred;
 *   ongoing is cleared once the call has returned.
 */
public final class HotRepeatable<T> implements CoroutineScope {

  public final kotlin.jvm.functions.Function0<T> function;
  public final CoroutineDispatcher context;
  /**
   * Set to true in the constructor before the function has run, and set to false only after the
   * function returns normally; if the function throws, the flag stays true.
   */
  public AtomicBoolean ongoing;
  public Deferred<? extends T> deferred;

  /**
   * With bit 2 clear, coroutineContext must be non-null or the check below throws; with it set,
   * the argument is ignored, as when TokenRefresher passes null and mask 2.
   */
  public HotRepeatable(kotlin.jvm.functions.Function0 function, CoroutineDispatcher coroutineContext, int mask) {
    CoroutineDispatcher resolvedContext;
    // bit 2 of mask: no context given, use the default background context
    if ((mask & 2) != 0) {
      resolvedContext = BackgroundDispatchers.contextFor(Dispatchers.INSTANCE);
    } else {
      resolvedContext = coroutineContext;
    }
    Intrinsics.checkNotNullParameter(function, "function");
    Intrinsics.checkNotNullParameter(resolvedContext, "coroutineContext");
    this.function = function;
    this.context = resolvedContext;
    // ongoing is set before the deferred is built, so it already reads true while the lazy
    // deferred waits to start.
    ongoing = new AtomicBoolean(true);
    deferred = asOngoingAsync(function);
  }

  /**
   * The dispatcher is the scope's only context element, so coroutines started in this scope run on
   * it.
   */
  @Override public CoroutineContext getCoroutineContext() { return context; }

  public final Deferred<T> asOngoingAsync(final kotlin.jvm.functions.Function0<? extends T> function) {
    @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.example.androidcore.engine.internal.autoretry.HotRepeatable$asOngoingAsync$1", f = "HotRepeatable.kt", l = {}, m = "invokeSuspend")
    final class OngoingAsyncLambda extends SuspendLambda implements Function2<CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> {
      public CoroutineScope scope;

      // runs the body directly, without creating a new lambda instance
      @Override
      public final Object invoke(CoroutineScope receiver, kotlin.coroutines.Continuation<? super T> continuation) {
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        HotRepeatable<T> owner = HotRepeatable.this;
        kotlin.jvm.functions.Function0 callable = function;
        completion.getContext();
        CoroutineScope receiverScope = (CoroutineScope) receiver;
        Coroutines.throwOnFailure(Unit.INSTANCE);
        Object result = callable.invoke();
        owner.ongoing.set(false);
        return result;
      }

      @Override
      public final Object invokeSuspend(Object state) {
        Coroutines.throwOnFailure(state);
        // Runs the wrapped function synchronously inside the coroutine, so a blocking function
        // holds a dispatcher thread until it returns.
        Object result = function.invoke();
        HotRepeatable.this.ongoing.set(false);
        return result;
      }

      // Arity 2 matches Function2: the receiver scope plus the continuation.
      public OngoingAsyncLambda(kotlin.jvm.functions.Function0 callable, kotlin.coroutines.Continuation completion) {
        super(2, completion);
      }

      @Override
      public final kotlin.coroutines.Continuation<Unit> create(Object receiver, kotlin.coroutines.Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each coroutine start gets a fresh lambda, which records the receiver scope.
        OngoingAsyncLambda lambda = new OngoingAsyncLambda(function, completion);
        lambda.scope = (CoroutineScope) receiver;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) lambda;
      }
    }
    // CoroutineStart.LAZY defers the body until the Deferred is started or awaited, and this
    // HotRepeatable is the scope it runs in.
    return Coroutines.async(
        HotRepeatable.this,
        null,
        CoroutineStart.LAZY,
        new OngoingAsyncLambda(function, null),
        1,
        null);
  }
}
