/*
 * Applies a successful recording to the owning media item. On request code 1 with result -1
 * (RESULT_OK) it marks the item as video, installs outputUri in the video slot, clears the image
 * slot and marks the file as owned. Any other result is only logged.
 */
package app.ui.attach;

import android.content.Intent;
import android.util.Log;

import app.action.ActivityResultListener;

public final class VideoCaptureResultHandler implements ActivityResultListener {
	public final ArticleMediaTableItem owner;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == -1) {
			ArticleMediaTableItem articleMediaTableItem = this.owner;
			articleMediaTableItem.isVideo.setValue(Boolean.TRUE);
			articleMediaTableItem.isImage.setValue(Boolean.FALSE);
			this.owner.isImage.setValue(Boolean.FALSE);
			ArticleMediaTableItem articleMediaTableItem2 = this.owner;
			// The video slot is replaced and the image slot cleared before ownsMediaFile becomes
			// true. The old media is therefore deleted only if the item already owned it.
			articleMediaTableItem2.replaceMediaUri(articleMediaTableItem2.outputUri, articleMediaTableItem2.videoUri);
			this.owner.replaceMediaUri(null, this.owner.imageUri);
			this.owner.ownsMediaFile = true;
			return;
		}
		Log.e("MediaPicker", "Result from camera activity not OK");
	}

	public VideoCaptureResultHandler(ArticleMediaTableItem owner) {
		this.owner = owner;
	}
}
