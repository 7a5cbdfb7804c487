/*
 * Coroutine body that loads the four JSON config assets through a ConfigAssetsLoader and returns
 * them as one ConfigBundle. create copies the loader into a new instance for a given completion
 * and stores the scope. invokeSuspend rethrows a failed resumption result before loading, and
 * invoke builds the same bundle directly. The asset reads block, so the dispatcher this runs on
 * decides which thread does the I/O.
 */
package app.config;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.renmetix.androidcore.engine.config.BuildConfigAssetsLoader$load$2", f = "BuildConfigAssetsLoader.kt", l = {}, m = "invokeSuspend")
public final class ConfigAssetsLoadContinuation extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super ConfigBundle>, Object> {
    public CoroutineScope scope;
    public final ConfigAssetsLoader loader;

    @Override
    public final Object invoke(CoroutineScope value, Continuation<? super ConfigBundle> completion) {
        ConfigAssetsLoader loader = this.loader;
        completion.getContext();
        ResultKt.throwOnFailure(Unit.INSTANCE);
        // The argument order must match ConfigBundle's constructor: remote config, selectors,
        // default texts, project texts. A missing or unparsable asset throws out of this call.
        return new ConfigBundle(loader.loadJson("core_remote.json"), loader.loadJson("core_selectors.json"),
                loader.loadJson("core_i18n.json"), loader.loadJson("project_i18n.json"));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return new ConfigBundle(loader.loadJson("core_remote.json"), loader.loadJson("core_selectors.json"),
                loader.loadJson("core_i18n.json"), loader.loadJson("project_i18n.json"));
    }

    @SuppressWarnings("unchecked")
    public ConfigAssetsLoadContinuation(ConfigAssetsLoader loader, Continuation completion) {
        // Arity 2 matches Function2, which takes a scope and a completion.
        super(2, completion);
        this.loader = loader;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ConfigAssetsLoadContinuation continuation = new ConfigAssetsLoadContinuation(loader, completion);
        continuation.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) continuation;
    }
}
