/*
 * A coroutine body that deletes the content behind one URI through the application's content
 * resolver; ArticleMediaTableItem.replaceMediaUri launches it on the IO dispatcher. create makes a
 * fresh copy bound to a scope, and both invoke and invokeSuspend run the delete. Any throwable
 * from the delete is caught and logged, so the body always completes with Unit.
 */
package app.ui.attach;

import android.net.Uri;
import android.util.Log;

import app.table.TableItem;
import app.ui.Coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.renmetix.androidcore.engine.table.row.ArticleMediaPickerTableItem$deleteLocalMediaFile$1", f = "ArticleMediaPickerTableItem.kt", l = {}, m = "invokeSuspend")
public final class DeleteLocalMediaFile extends SuspendLambda implements Function2<Object, Object, Object> {
	// Set by create; the delete itself does not read it.
	public CoroutineScope scope;
	public final ArticleMediaTableItem tableItem;
	public final Uri mediaUri;

	@Override
	public final Object invoke(Object o, Object o1) {
		// Runs the delete directly rather than going through create and invokeSuspend. The
		// completion argument must be non-null.
		Unit unit = Unit.INSTANCE;
		Continuation completion = (Continuation) o1;
		Intrinsics.checkNotNullParameter(completion, "completion");
		TableItem item = this.tableItem;
		Uri uri = this.mediaUri;
		completion.getContext();
		CoroutineScope scope = (CoroutineScope) o;
		Coroutines.throwOnFailure(unit);
		try {
			// No selection or arguments are passed, so the delete targets exactly the given URI.
			item.table.context.platform.context.applicationContext.getContentResolver().delete(uri, null, null);
		} catch (Throwable e) {
			Log.e("MediaPicker", "Error deleting media file", e);
		}
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		Coroutines.throwOnFailure(result);
		try {
			this.tableItem.table.context.platform.context.applicationContext.getContentResolver().delete(this.mediaUri, null, null);
		} catch (Throwable e) {
			Log.e("MediaPicker", "Error deleting media file", e);
		}
		return Unit.INSTANCE;
	}

	public DeleteLocalMediaFile(ArticleMediaTableItem item, Uri uri, Continuation completion) {
		super(2, completion);
		this.tableItem = item;
		this.mediaUri = uri;
	}

	@Override
	public final Continuation create(Object o, Continuation completion) {
		Intrinsics.checkNotNullParameter(completion, "completion");
		// Each start gets its own instance holding the same item and URI.
		DeleteLocalMediaFile continuation = new DeleteLocalMediaFile(tableItem, mediaUri, completion);
		continuation.scope = (CoroutineScope) o;
		return continuation;
	}
}
