/*
 * Starts the device's video recorder once the user session supplies an activity. It asks for
 * quality 0, creates a video file, turns it into a FileProvider content URI, stores that URI as
 * the owner's outputUri and passes it as the output extra. VideoCaptureResultHandler reads
 * outputUri when the result with request code 1 comes back.
 */
package app.ui.attach;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.action.MediaUtils;
import app.action.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;

public final class VideoCaptureLauncher implements ResultCallback {
	public final ArticleMediaTableItem owner;

	@Override
	public void onResult(FragmentActivity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intent takeVideoIntent = new Intent("android.media.action.VIDEO_CAPTURE");
		// Value 0 of the video quality extra asks for low quality, which keeps recordings smaller.
		takeVideoIntent.putExtra("android.intent.extra.videoQuality", 0);
		// If no activity can handle the intent, nothing is launched and nothing is logged.
		if (takeVideoIntent.resolveActivity(this.owner.table.context.platform.context.packageManager) != null) {
			File videoFile;
			try {
				videoFile = MediaUtils.createVideoFile(this.owner.table.context.platform.context.applicationContext);
				ArticleMediaTableItem launcherOwner = this.owner;
				videoFile.getAbsolutePath();
				Objects.requireNonNull(launcherOwner);
			} catch (IOException e) {
				Log.e("MediaPicker", "Error creating image file");
				videoFile = null;
				return;
			}
			// If the file could not be created, the recorder is not launched.
			if (videoFile != null) {
				// The content URI lets the recorder write the file without being given a path. The
				// authority must match a FileProvider the app declares.
				Uri fileUri = FileProvider.getUriForFile(activity, "com.renmetix.uprevent.fileprovider", videoFile);
				this.owner.outputUri = fileUri;
				takeVideoIntent.putExtra("output", fileUri);
			}
			// Request code 1 is the code VideoCaptureResultHandler accepts.
			activity.startActivityForResult(takeVideoIntent, 1);
		}
	}

	public VideoCaptureLauncher(ArticleMediaTableItem owner) {
		this.owner = owner;
	}
}
