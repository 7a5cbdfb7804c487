/*
 * Applies a successful photo capture to the owning media item. Only request code 1 with result -1
 * (RESULT_OK) is handled: it clears the video slot, installs outputUri as the image and marks the
 * file as owned. Any other result is only logged.
 */
package app.ui.attach;

import android.content.Intent;
import android.util.Log;

import app.action.ActivityResultListener;

public final class ImageCaptureResultHandler implements ActivityResultListener {
	public final ArticleMediaTableItem owner;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == -1) {
			ArticleMediaTableItem articleMediaTableItem = this.owner;
			articleMediaTableItem.isVideo.setValue(Boolean.FALSE);
			articleMediaTableItem.isImage.setValue(Boolean.FALSE);
			// Both slots are replaced before ownsMediaFile becomes true. An earlier imported video
			// or image is therefore not deleted, while an earlier captured one is.
			this.owner.replaceMediaUri(null, this.owner.videoUri);
			ArticleMediaTableItem articleMediaTableItem2 = this.owner;
			articleMediaTableItem2.replaceMediaUri(articleMediaTableItem2.outputUri, articleMediaTableItem2.imageUri);
			this.owner.ownsMediaFile = true;
			return;
		}
		Log.e("MediaPicker", "Result from camera activity not OK");
	}

	public ImageCaptureResultHandler(ArticleMediaTableItem owner) {
		this.owner = owner;
	}
}
