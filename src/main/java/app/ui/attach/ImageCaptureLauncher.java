/*
 * Starts the device camera for a still photo once the user session supplies an activity. It
 * creates an image file, turns it into a FileProvider content URI, stores that URI as the owner's
 * outputUri and passes it as the camera's output extra. ImageCaptureResultHandler later reads
 * outputUri when a result with request code 1 arrives.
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

public final class ImageCaptureLauncher implements ResultCallback {
	public final ArticleMediaTableItem owner;

	@Override
	public void onResult(FragmentActivity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		// If no activity can handle the capture intent, nothing is launched and nothing is logged.
		if (takePictureIntent.resolveActivity(this.owner.table.context.platform.context.packageManager) != null) {
			File photoFile;
			try {
				photoFile = MediaUtils.createImageFile(this.owner.table.context.platform.context.applicationContext);
				ArticleMediaTableItem launcherOwner = this.owner;
				photoFile.getAbsolutePath();
				Objects.requireNonNull(launcherOwner);
			} catch (IOException e) {
				// If the file cannot be created the method returns, so the camera is not started
				// and outputUri stays null.
				Log.e("MediaPicker", "Error creating image file");
				photoFile = null;
				return;
			}
			// The camera is launched only once the file has been created,
			// with its URI as the output.
			if (photoFile != null) {
				// A content URI lets the camera app write the file without being given a file
				// path. The authority must match a FileProvider the app declares.
				Uri fileUri = FileProvider.getUriForFile(activity, "com.renmetix.uprevent.fileprovider", photoFile);
				this.owner.outputUri = fileUri;
				takePictureIntent.putExtra("output", fileUri);
			}
			// Request code 1 is the code the result handler accepts.
			activity.startActivityForResult(takePictureIntent, 1);
		}
	}

	public ImageCaptureLauncher(ArticleMediaTableItem owner) {
		this.owner = owner;
	}
}
