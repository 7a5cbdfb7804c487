// Stand-in for Preconditions of play-services-basement (com.google.android.gms:play-services-basement),
// written for this project: play-services-tasks 18.0.2 is on the classpath without it, and its Tasks.forResult /
// Tasks.await call these checks. Not the real library.
package com.google.android.gms.common.internal;

import android.os.Looper;

/** The argument and thread checks play-services-tasks calls. */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }

    public static void checkArgument(boolean expression, Object message) {
        if (!expression) throw new IllegalArgumentException(String.valueOf(message));
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) throw new IllegalStateException(String.valueOf(message));
    }

    public static void checkNotMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
    }
}
