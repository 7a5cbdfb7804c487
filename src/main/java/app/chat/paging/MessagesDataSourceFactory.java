/*
 * Wraps another DataSource.Factory so that each source it creates is a MessagesDataSourceWrapper,
 * which changes how the initial page is requested while leaving every other call to the wrapped
 * source.
 */
package app.chat.paging;

import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.channel.model.ChatMessage;

public final class MessagesDataSourceFactory extends DataSource.Factory<Integer, ChatMessage> {
    public final DataSource.Factory originalFactory;

    public MessagesDataSourceFactory(@NotNull DataSource.Factory originalFactory) {
        super();
        this.originalFactory = originalFactory;
    }


    @NotNull
    @Override
    public DataSource<Integer, ChatMessage> create() {
        DataSource<Integer, ChatMessage> dataSource = this.originalFactory.create();
        Intrinsics.checkNotNullExpressionValue(dataSource, "originalFactory.create()");
        // The wrapped factory must produce a PositionalDataSource; any other kind fails this cast
        // with ClassCastException.
        return new MessagesDataSourceWrapper((PositionalDataSource) dataSource);
    }
}
