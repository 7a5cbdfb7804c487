package app.config;

import app.feature.obvavex.ObvaVex;

import kotlin.jvm.functions.Function0;

/**
 * Creates a {@link ObvaVex} for the given config.
 */
public final class SubsystemProvider implements Function0<ObvaVex> {
    public final RemoteConfig parent;

    public SubsystemProvider(RemoteConfig parent) {
        this.parent = parent;
    }

    @Override
    public ObvaVex invoke() {
        // Creates a new ObvaVex for the parent on every call. Nothing is cached here.
        return new ObvaVex(parent);
    }
}
