package app.autoretry;

import app.action.BackgroundDispatchers;
import app.ui.Coroutines;
import b0.n;
import b0.r.f;
import b0.r.k.a.h;
import b0.u.b.p;
import b0.u.c.i;

import java.util.concurrent.atomic.AtomicBoolean;

import r.a.f0_2;
import r.a.h0;
import r.a.i0;
import r.a.m0;
import r.a.u0;

/**
 * Wraps [function] in a lazily started deferred;
 *   ongoing is cleared once the call has returned.
 */
public final class HotRepeatable<T> implements h0 {

  public final b0.u.b.a<T> function;
  public final f0_2 context;
  /**
   * Starts true and is set false only after function returns normally. If function throws, it
   * stays true.
   */
  public AtomicBoolean ongoing;
  public m0<? extends T> deferred;

  public HotRepeatable(b0.u.b.a function, f0_2 coroutineContext, int mask) {
    f0_2 resolvedContext;
    // bit 2 of mask: no context given, use the default background context
    if ((mask & 2) != 0) {
      resolvedContext = BackgroundDispatchers.contextFor(u0.c);
    } else {
      resolvedContext = coroutineContext;
    }
    i.e(function, "function");
    i.e(resolvedContext, "coroutineContext");
    this.function = function;
    this.context = resolvedContext;
    // Set before the deferred exists, so ongoing is true from construction until the first
    // successful return.
    ongoing = new AtomicBoolean(true);
    // The deferred is created LAZY, so function does not run in the constructor. It runs only once
    // the deferred is started or awaited.
    deferred = asOngoingAsync(function);
  }

  /**
   * The deferred from asOngoingAsync runs in this context.
   */
  @Override public f k() { return context; }

  public final m0<T> asOngoingAsync(final b0.u.b.a<? extends T> function) {
    @b0.r.k.a.e_2(c = "com.example.androidcore.engine.internal.autoretry.HotRepeatable$asOngoingAsync$1", f = "HotRepeatable.kt", l = {}, m = "invokeSuspend")
    final class OngoingAsyncLambda extends h implements p<h0, b0.r.d<? super T>, Object> {
      public h0 scope;

      // runs the body directly, without creating a new lambda instance
      @Override
      public final Object g(Object receiver, Object continuation) {
        b0.r.d completion = (b0.r.d) continuation;
        i.e(completion, "completion");
        HotRepeatable<T> owner = HotRepeatable.this;
        b0.u.b.a callable = function;
        completion.c();
        h0 receiverScope = (h0) receiver;
        Coroutines.throwOnFailure(n.a);
        Object result = callable.c();
        // Cleared only after callable returns. An exception from callable skips this line and
        // leaves ongoing true.
        owner.ongoing.set(false);
        return result;
      }

      @Override
      public final Object o(Object state) {
        Coroutines.throwOnFailure(state);
        Object result = function.c();
        HotRepeatable.this.ongoing.set(false);
        return result;
      }

      public OngoingAsyncLambda(b0.u.b.a callable, b0.r.d completion) {
        super(2, completion);
      }

      @Override
      public final b0.r.d<n> b(Object receiver, b0.r.d<?> completion) {
        i.e(completion, "completion");
        // Each b call builds a fresh instance bound to the given completion and stores the
        // receiver as its scope.
        OngoingAsyncLambda lambda = new OngoingAsyncLambda(function, completion);
        lambda.scope = (h0) receiver;
        return (b0.r.d<n>) (b0.r.d) lambda;
      }
    }
    return Coroutines.async(
        HotRepeatable.this,
        null,
        i0.LAZY,
        new OngoingAsyncLambda(function, null),
        1,
        null);
  }
}
