/*
 * Re-encodes a video from a content uri into a new .mp4 file in the cache media directory and
 * returns a FileProvider uri for that file, or null on failure. The coroutine plumbing is thin:
 * invoke builds a fresh instance through create and runs invokeSuspend at once, and
 * MediaUtils.compressVideo calls invokeSuspend directly. As a result the whole re-encode, copy and
 * cleanup run on the calling thread. The steps go in order: query the source, re-encode into the
 * media directory, copy into a new temp file, delete the intermediate file (and the source when
 * asked), then resolve the uri.
 */
package app.action;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Re-encodes the video at sourceUri into a new file in the media directory and returns a
 * FileProvider uri for it, or null when the re-encode fails.
 */
@DebugMetadata(c = "com.renmetix.androidcore.android.MediaUtilsKt$compressVideo$2", f = "MediaUtils.kt", l = {}, m = "invokeSuspend")
public final class CompressVideoContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Uri>, Object> {
    // Set only by create; invokeSuspend never reads it.
    public CoroutineScope scope;
    public final Context context;
    public final Uri sourceUri;
    public final int maxWidth;
    public final int maxHeight;
    public final boolean deleteSource;

    public CompressVideoContinuation(Context context, Uri uri, int maxWidth, int maxHeight, boolean deleteSource,
                                     Continuation dVar) {
        // Arity 2 matches the two Function2 arguments, scope and continuation.
        super(2, dVar);
        this.context = context;
        this.sourceUri = uri;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.deleteSource = deleteSource;
    }

    @Override // b0.r.k.a.a
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the resumed value is a failed Result; the Unit passed by invoke and
        // MediaUtils.compressVideo goes through unchanged.
        kotlin.ResultKt.throwOnFailure(obj);
        // The elapsed time is logged at the end whether the re-encode succeeded or failed.
        long currentTimeMillis = System.currentTimeMillis();
        // Assigned only by the final getUriForFile call, so every earlier failure leaves it null.
        Uri uri = null;
        try {
            // A null cursor skips the whole re-encode, and the method returns null.
            Cursor query = this.context.getContentResolver().query(this.sourceUri, null, null, null, null);
            if (query != null) {
                try {
                    int columnIndex = query.getColumnIndex("_size");
                    query.moveToFirst();
                    query.getLong(columnIndex);
                } finally {
                    // The cursor is closed before the long re-encode starts, not held open during
                    // it.
                    query.close();
                }
                // The library writes its output under the media directory and returns that path;
                // the exists check below covers the case where no file was produced.
                String compressedPath = com.iceteck.silicompressor.SiliCompressor.with(this.context).compressVideo(this.sourceUri,
                        MediaUtils.getMediaDirectory(this.context).getAbsolutePath(), this.maxWidth, this.maxHeight, 4194304);
                File compressedFile = new File(compressedPath);
                if (compressedFile.exists()) {
                    // A fresh "video_<timestamp>…mp4" temp file, distinct from the library's
                    // output file.
                    File createVideoFile = MediaUtils.createVideoFile(this.context);
                    FileInputStream input = new FileInputStream(compressedFile);
                    // Copy the re-encoded file, closing both streams even when the copy fails
                    try {
                        FileOutputStream output = new FileOutputStream(createVideoFile);
                        try {
                            // Copies with an 8192-byte buffer.
                            kotlin.io.ByteStreamsKt.copyTo(input, output, 8192);
                        } catch (Throwable th) {
                            // Closes the output and attaches any close failure to th before
                            // rethrowing; the outer handler then closes the input the same way.
                            kotlin.io.CloseableKt.closeFinally(output, th);
                            throw th;
                        }
                        kotlin.io.CloseableKt.closeFinally(output, null);
                    } catch (Throwable th) {
                        kotlin.io.CloseableKt.closeFinally(input, th);
                        throw th;
                    }
                    kotlin.io.CloseableKt.closeFinally(input, null);
                    // Deletion runs only after a complete copy, and a failure here is logged
                    // without losing the new uri.
                    try {
                        compressedFile.delete();
                        if (this.deleteSource) {
                            this.context.getContentResolver().delete(this.sourceUri, null, null);
                        }
                    } catch (Throwable th) {
                        Log.e("MediaUtils", "Error deleting files", th);
                    }
                    // The authority must match a FileProvider declared in the manifest; otherwise
                    // getUriForFile throws, the outer catch logs it and null is returned.
                    uri = FileProvider.getUriForFile(this.context, "com.renmetix.uprevent.fileprovider", createVideoFile);
                }
            }
        } catch (Throwable th2) {
            // Catches failures from the query, re-encode, copy and uri lookup alike; uri is still
            // null at this point.
            Log.e("MediaUtils", new StringBuilder("Video re-encode for ").append(this.sourceUri).append(" failed").toString(), th2);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        // Integer division truncates, so 2500 ms is logged as "2 seconds".
        Log.i("MediaUtils", "Video re-encode completed in " + (currentTimeMillis2 / ((long) 1000)) +
                            " seconds");
        return uri;
    }

    @Override // b0.r.k.a.a
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        Intrinsics.checkNotNullParameter(dVar, "completion");
        // Each create call yields a new instance with the same arguments, so separate invocations
        // share no state.
        CompressVideoContinuation compressVideoContinuation = new CompressVideoContinuation(
                this.context, this.sourceUri, this.maxWidth, this.maxHeight, this.deleteSource, dVar);
        compressVideoContinuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) compressVideoContinuation;
    }

    @Override // b0.u.b.p
    public final Object invoke(CoroutineScope h0Var, Continuation<? super Uri> dVar) {
        // Runs the body synchronously and returns its Uri or null directly; nothing is suspended.
        return ((CompressVideoContinuation) (Object) create(h0Var, dVar)).invokeSuspend(Unit.INSTANCE);
    }
}
