/*
 * Holds one media slot of an article editor row: an address taken from the existing attachment,
 * plus an image or video URI chosen by the user, and the flags and icons the bound layout reads.
 * The static start methods reset outputUri, then register a launcher callback and a result
 * listener with the user session. Those handlers later write the captured or imported URI back
 * through replaceMediaUri, which deletes the previous content in the background when ownsMediaFile
 * is set and marks the row selected. The capture result handlers read outputUri, so they rely on
 * their launcher having run first.
 */
package app.ui.attach;

import android.net.Uri;
import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import app.article.element.DimensionedMedia;
import app.core.model.Icon;
import app.core.model.Icon2;
import app.feature.obvavex.ReporterConfiguration;
import app.table.TableController;
import app.table.TableItem;
import app.table.TableKeyed;
import app.ui.Coroutines;

import com.renmetix.uprevent.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.GlobalScope;

import kotlinx.coroutines.Dispatchers;

public final class ArticleMediaTableItem extends TableItem {
	public final String mediaUrl;
	public final DimensionedMedia mediaAttachment;
	public final ReporterConfiguration pickerConfig;
	public final Icon2 addImageLabel;
	public final Icon2 pauseLabel;
	public final int layoutRes;
	public final Icon2 playLabel;
	public final ObservableField<String> initialMediaUrl;
	public final ObservableField<String> selectedMediaUrl;
	public final ObservableField<Uri> imageUri;
	public final ObservableField<Uri> videoUri;
	public final MutableLiveData<Boolean> isVideo;
	public final MutableLiveData<Boolean> isImage;
	public final int noSelection;
	/**
	 * When true, replaceMediaUri deletes the content behind the current URI before replacing it.
	 * The capture handlers set it and the import handler clears it.
	 */
	public boolean ownsMediaFile;
	/**
	 * The destination URI given to the camera by the capture launchers. It is null from a start
	 * call until the launcher has created its file.
	 */
	public Uri outputUri;
	public final Boolean initialOwnership;

	/**
	 * attachment, url and owns may be null. key, configuration and table are checked as non-null.
	 */
	public ArticleMediaTableItem(TableKeyed key, DimensionedMedia attachment, String url, Boolean owns, ReporterConfiguration configuration, TableController table) {
		super(key, table, null);
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(configuration, "configuration");
		Intrinsics.checkNotNullParameter(table, "table");
		this.mediaAttachment = attachment;
		this.mediaUrl = url;
		this.initialOwnership = owns;
		this.pickerConfig = configuration;
		this.addImageLabel = Icon.ADD_IMAGE.createIconRef();
		this.playLabel = Icon.PLAY.createIconRef();
		this.pauseLabel = Icon.PAUSE.createIconRef();
		this.noSelection = -1;
		this.initialMediaUrl = new ObservableField<>();
		this.selectedMediaUrl = new ObservableField<>();
		this.imageUri = new ObservableField<>();
		this.videoUri = new ObservableField<>();
		this.isVideo = new MutableLiveData<>(Boolean.FALSE);
		this.isImage = new MutableLiveData<>(Boolean.FALSE);
		// Comes from urlOf, so an attachment type that urlOf does not recognise leaves
		// initialMediaUrl null.
		if (attachment != null) {
			this.initialMediaUrl.set(urlOf(attachment));
		}
		if (url != null) {
			// The media kind is guessed from the URL text with a case-sensitive check, and "video"
			// wins over "image". For example, ".../video/clip-image.mp4" goes to videoUri. A URL
			// with neither word sets no URI but still marks the row selected.
			if (StringsKt.contains(url, "video", false)) {
				this.isVideo.setValue(Boolean.TRUE);
				this.videoUri.set(Uri.parse(url));
			} else if (StringsKt.contains(url, "image", false)) {
				this.imageUri.set(Uri.parse(url));
			}
			// A URL given at construction counts as a selection. A null owns becomes false.
			this.selected = true;
			this.ownsMediaFile = owns != null ? owns.booleanValue() : false;
		}
		this.layoutRes = R.layout.table_article_media_item;
	}

	public static final void startImageCapture(ArticleMediaTableItem owner) {
		// Without any camera the call only logs; no callback or listener is registered.
		if (owner.table.context.platform.context.packageManager.hasSystemFeature("android.hardware.camera.any")) {
			owner.outputUri = null;
			// Both registrations are needed: the callback starts the camera once an activity is
			// available, and the listener receives the camera's result.
			owner.table.context.getUserSession().addResultCallback(new ImageCaptureLauncher(owner));
			owner.table.context.getUserSession().addActivityResultListener(new ImageCaptureResultHandler(owner));
			return;
		}
		Log.e("MediaPicker", "No camera found on device");
	}

	public static final void startMediaImport(ArticleMediaTableItem owner) {
		// No camera check is needed here, and the import handler clears ownsMediaFile so the
		// picked content is not deleted on the next replacement.
		owner.outputUri = null;
		owner.table.context.getUserSession().addResultCallback(new DocumentPickerLauncher(owner));
		owner.table.context.getUserSession().addActivityResultListener(new ImportMediaResultHandler(owner));
	}

	public static final void startVideoCapture(ArticleMediaTableItem owner) {
		if (owner.table.context.platform.context.packageManager.hasSystemFeature("android.hardware.camera.any")) {
			owner.outputUri = null;
			owner.table.context.getUserSession().addResultCallback(new VideoCaptureLauncher(owner));
			owner.table.context.getUserSession().addActivityResultListener(new VideoCaptureResultHandler(owner));
			return;
		}
		Log.e("MediaPicker", "No camera found on device");
	}

	public static final void clearMedia(ArticleMediaTableItem owner) {
		ObservableField<String> observableField = owner.initialMediaUrl;
		// selected is raised here only when a string slot held a value. replaceMediaUri always
		// raises it, so clearing always ends with selected true.
		if (observableField.get() != null) {
			observableField.set(null);
			owner.selected = true;
		}
		// If ownsMediaFile is set, the content behind the image URI is deleted before the slot
		// becomes null.
		owner.replaceMediaUri(null, owner.imageUri);
		ObservableField<String> observableField2 = owner.selectedMediaUrl;
		if (observableField2.get() != null) {
			observableField2.set(null);
			owner.selected = true;
		}
		owner.replaceMediaUri(null, owner.videoUri);
		owner.isVideo.setValue(Boolean.FALSE);
	}

	@Override
	public boolean isValidFor(TableItem other) {
		Intrinsics.checkNotNullParameter(other, "other");
		// Validity defers to equals. isCompatibleWith below accepts only the very same instance.
		return Intrinsics.areEqual(this, other);
	}

	@Override
	public boolean isCompatibleWith(TableItem other) {
		Intrinsics.checkNotNullParameter(other, "other");
		return this == other;
	}

	@Override
	public int getViewType() {
		return this.layoutRes;
	}

	/** The address of the attachment's image or video (the image's link, or the video's url). */
	static String urlOf(DimensionedMedia attachment) {
		if (attachment instanceof app.article.element.ImageMedia) {
			return ((app.article.element.ImageMedia) attachment).coverImageLink;
		}
		if (attachment instanceof app.article.element.GalleryMedia) {
			return ((app.article.element.GalleryMedia) attachment).coverImageLink;
		}
		if (attachment instanceof app.article.element.VideoElement) {
			return ((app.article.element.VideoElement) attachment).url;
		}
		// Any other attachment type yields null.
		return null;
	}

	public final boolean hasMedia() {
		// True if any of the four slots is set; the isVideo and isImage flags are not consulted.
		return this.initialMediaUrl.get() != null || this.imageUri.get() != null || this.selectedMediaUrl.get() != null || this.videoUri.get() != null;
	}

	public final void replaceMediaUri(Uri uri, ObservableField<Uri> observableField) {
		Uri uri2 = observableField.get();
		// A file this item created itself is deleted in the background before it is replaced
		if (uri2 != null && this.ownsMediaFile) {
			Intrinsics.checkNotNullExpressionValue(uri2, "it");
			// Runs on the IO dispatcher in GlobalScope, so the delete is not tied to the table's
			// lifetime. It captures the old URI before the field is overwritten.
			Coroutines.launch$default(GlobalScope.INSTANCE, Dispatchers.getIO(), null, new DeleteLocalMediaFile(this, uri2, null), 2, null);
		}
		if (uri != observableField.get()) {
			observableField.set(uri);
		}
		// selected is set even when nothing changed, for example when null replaces null.
		this.selected = true;
	}
}
