package app.action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * MediaUtils is a collection of helpers for media files: temporary image and video files,
 * drawable tinting and loading correctly oriented bitmaps.
 * It also holds a bitmap cache sized by the bitmaps' byte counts.
 */
public final class MediaUtils {

    public MediaUtils() {
    }

    /**
     * The limit is counted in the units that sizeOf returns.
     */
    public static final LruCache<String, BitmapDrawable> bitmapCache = new LruCache<String, BitmapDrawable>(62914560 / 1024) {
        @Override
        public int sizeOf(String key, BitmapDrawable value) {
            Intrinsics.checkNotNullParameter(value, "value");
            Bitmap bitmap = value.getBitmap();
            Intrinsics.checkNotNullExpressionValue(bitmap, "value.bitmap");
            // Kilobytes, truncated. A 1920x1080 ARGB_8888 bitmap is 8294400 bytes, so it counts as
            // 8100, and one under 1024 bytes counts as 0. A drawable without a bitmap fails the
            // null check.
            return bitmap.getByteCount() / 1024;
        }
    };

    /**
     * Tints the drawable in place and returns the same object; a null color leaves it untouched.
     */
    public static final Drawable applyTintColor(Drawable $this$applyTintColor, Integer color) {
        Intrinsics.checkNotNullParameter($this$applyTintColor, "$this$applyTintColor");
        if (color != null) {
            $this$applyTintColor.setTint(color);
        }

        return $this$applyTintColor;
    }

    /**
     * Create Image File in application cache directory
     * @param context application context
     * @return temporary file for image
     * @throws IOException when file can't be created
     */
    @SuppressLint("SimpleDateFormat")
    public static final File createImageFile(Context context) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        // The stamp has one-second resolution and can repeat. createTempFile adds a unique part
        // between prefix and suffix, so file names still differ.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        Intrinsics.checkNotNullExpressionValue(stamp, "SimpleDateFormat(\"yyyyMMdd_HHmmss\").format(Date())");
        File file = File.createTempFile("image_" + stamp, ".jpg", getMediaDirectory(context));
        Intrinsics.checkNotNullExpressionValue(file, "File.createTempFile(\"ima…pMediaDirectory(context))");
        return file;
    }

    /**
     * Create Video File in application cache directory
     * @param context application context
     * @return temporary file for video
     * @throws IOException if file can not be created
     */
    @SuppressLint("SimpleDateFormat")
    public static final File createVideoFile(Context context) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        Intrinsics.checkNotNullExpressionValue(stamp, "SimpleDateFormat(\"yyyyMMdd_HHmmss\").format(Date())");
        // The same naming rule applies as for images, with a video_ prefix and an .mp4 suffix.
        File file = File.createTempFile("video_" + stamp, ".mp4", getMediaDirectory(context));
        Intrinsics.checkNotNullExpressionValue(file, "File.createTempFile(\"vid…pMediaDirectory(context))");
        return file;
    }

    /**
     * @param context application context
     * @return "media" directory in the cache directory, created if missing
     */
    public static final File getMediaDirectory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        File file = new File(context.getCacheDir(), "media");
        if (!file.exists()) {
            // The result of mkdir is ignored. If the directory is missing, creating temp files in
            // it throws IOException later.
            file.mkdir();
        }
        return file;
    }

    /**
     * Loads a bitmap and applies its EXIF orientation.
     * @param fileUri file to load
     * @param context context used to get contentResolver
     * @return loaded bitmap, or null on failure
     */
    public static final Bitmap loadBitmapCorrectOrientation(Uri fileUri, Context context) {
        Intrinsics.checkNotNullParameter(fileUri, "fileUri");
        Intrinsics.checkNotNullParameter(context, "context");
        Bitmap loadFromFile = null;
        try {
            Matrix matrix = new Matrix();
            // The orientation read consumes this stream, so a second stream is opened below to
            // decode from the start.
            InputStream openInputStream = context.getContentResolver().openInputStream(fileUri);
            if (openInputStream != null) {
                // Defaults to 1 when the tag is absent. EXIF values are used: 2 mirrors, 3 rotates
                // 180, 6 and 8 rotate by 90 and -90, and 4, 5 and 7 add a mirror. Any other value
                // keeps the identity matrix.
                int orientation;
                try {
                    orientation = new androidx.exifinterface.media.ExifInterface(openInputStream).getAttributeInt("Orientation", 1);
                } finally {
                    openInputStream.close();
                }
                switch (orientation) {
                    case 2:
                        matrix.setScale(-1.0f, 1.0f);
                        break;
                    case 3:
                        matrix.setRotate(180.0f);
                        break;
                    case 4:
                        matrix.setRotate(180.0f);
                        // postScale mirrors after the rotation. Using preScale would mirror first
                        // and swap the results of 5 and 7.
                        matrix.postScale(-1.0f, 1.0f);
                        break;
                    case 5:
                        matrix.setRotate(90.0f);
                        matrix.postScale(-1.0f, 1.0f);
                        break;
                    case 6:
                        matrix.setRotate(90.0f);
                        break;
                    case 7:
                        matrix.setRotate(-90.0f);
                        matrix.postScale(-1.0f, 1.0f);
                        break;
                    case 8:
                        matrix.setRotate(-90.0f);
                        break;
                }
            }
            InputStream inputStream = context.getContentResolver().openInputStream(fileUri);
            if (inputStream != null) {
                // Undecodable data gives null, which fails the check below and returns null
                // through the catch.
                Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                Intrinsics.checkNotNullExpressionValue(decodeStream, "bitmap");
                // The 90-degree cases swap width and height, so 4000x3000 becomes 3000x4000.
                // Filtering smooths the transformed pixels.
                loadFromFile = Bitmap.createBitmap(decodeStream, 0, 0, decodeStream.getWidth(), decodeStream.getHeight(), matrix, true);
            }
        } catch (Throwable th) {
            // A missing first stream only skips orientation; decoding is still tried.
            Log.e("MediaUtils", "Error processing image", th);
        }
        return loadFromFile;
    }

    /**
     * Re-encodes the video within maxWidth x maxHeight into a new file of the media directory and
     * returns its FileProvider uri, or null when the re-encode fails. Blocks the calling thread.
     */
    public static final Uri compressVideo(Context context, Uri sourceUri, int maxWidth, int maxHeight, boolean deleteSource) {
        return (Uri) new CompressVideoContinuation(context, sourceUri, maxWidth, maxHeight, deleteSource, null)
                .invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
