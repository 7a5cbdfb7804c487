package app.ui.attach;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.action.ActivityResultListener;

import kotlin.text.StringsKt;

public final class ImportMediaResultHandler implements ActivityResultListener {
	public final ArticleMediaTableItem owner;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Boolean bool = Boolean.FALSE;
		// Only request code 2 with RESULT_OK is handled.
		if (requestCode != 2 || resultCode != Activity.RESULT_OK) {
			Log.e("MediaPicker", "Result from import image activity not OK");
			return;
		}
		Uri uri = data != null ? data.getData() : null;
		if (uri != null) {
			// Persistable read permission keeps the picked URI readable across restarts.
			this.owner.table.context.platform.context.applicationContext.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The media type is guessed from the URI text. A URI with neither word changes no URI
			// and leaves the item as it was.
			if (StringsKt.contains(uri.toString(), "video", false)) {
				this.owner.isVideo.setValue(Boolean.TRUE);
				ArticleMediaTableItem articleMediaTableItem = this.owner;
				articleMediaTableItem.replaceMediaUri(uri, articleMediaTableItem.videoUri);
				this.owner.replaceMediaUri(null, this.owner.imageUri);
			} else if (StringsKt.contains(uri.toString(), "image", false)) {
				this.owner.isVideo.setValue(bool);
				this.owner.replaceMediaUri(null, this.owner.videoUri);
				ArticleMediaTableItem articleMediaTableItem2 = this.owner;
				articleMediaTableItem2.replaceMediaUri(uri, articleMediaTableItem2.imageUri);
			} else {
				Log.e("MediaPicker", "Imported media is neither image nor video");
				return;
			}
			this.owner.isImage.setValue(bool);
			// Ownership is cleared after the replacements, so an owned earlier file is deleted,
			// but the imported one never will be.
			this.owner.ownsMediaFile = false;
			this.owner.selected = true;
		}
	}

	public ImportMediaResultHandler(ArticleMediaTableItem owner) {
		this.owner = owner;
	}
}
