/*
 * PositionalDataSource that forwards invalidation and range loads to a wrapped source and changes
 * only the initial load, so that it always starts at position 0. Invalidation state and callbacks
 * live in the wrapped source, so invalidating either object affects both.
 */
package app.chat.paging;

import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.channel.model.ChatMessage;

public final class MessagesDataSourceWrapper extends PositionalDataSource<ChatMessage> {
    public final PositionalDataSource<ChatMessage> original;


    public MessagesDataSourceWrapper(@NotNull PositionalDataSource<ChatMessage> original) {
        super();
        Intrinsics.checkNotNullParameter(original, "original");
        this.original = original;
    }


    @Override
    public void addInvalidatedCallback(@NotNull DataSource.InvalidatedCallback onInvalidatedCallback) {
        Intrinsics.checkNotNullParameter(onInvalidatedCallback, "onInvalidatedCallback");
        this.original.addInvalidatedCallback(onInvalidatedCallback);
    }

    @Override
    public void invalidate() {
        this.original.invalidate();
    }

    @Override
    public boolean isInvalid() {
        return this.original.isInvalid();
    }

    @Override
    public void removeInvalidatedCallback(@NotNull DataSource.InvalidatedCallback onInvalidatedCallback) {
        Intrinsics.checkNotNullParameter(onInvalidatedCallback, "onInvalidatedCallback");
        this.original.removeInvalidatedCallback(onInvalidatedCallback);
    }

    @Override
    public void loadInitial(@NotNull LoadInitialParams params, @NotNull LoadInitialCallback<ChatMessage> callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");

        // load everything from the start up to the end of the requested range
        int count = params.requestedStartPosition + params.requestedLoadSize;
        // Example: a requested start of 40 with a load size of 20 gives count 60, so the wrapped
        // source loads positions 0 to 59 as a single page of 60.
        params = new PositionalDataSource.LoadInitialParams(0, count, count, params.placeholdersEnabled);
        // The caller's callback is passed on unchanged, so the wrapped source reports its results
        // from position 0 directly.
        this.original.loadInitial(params, callback);
    }

    @Override
    public void loadRange(@NotNull LoadRangeParams params, @NotNull LoadRangeCallback<ChatMessage> callback) {
        Intrinsics.checkNotNullParameter(params, "params");

        Intrinsics.checkNotNullParameter(callback, "callback");
        // Range loads keep the caller's position and size unchanged.
        this.original.loadRange(params, callback);
    }

}
