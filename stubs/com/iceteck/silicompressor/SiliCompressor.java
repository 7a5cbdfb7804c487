// Stand-in for SiliCompressor (com.iceteck.silicompressorr:silicompressor, on JitPack only), written for this
// project because no registry here serves it. Not the real library.
package com.iceteck.silicompressor;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Video "compression" without a device codec: the source video is copied unchanged into the
 * destination directory. The size and bitrate limits are accepted and not applied.
 */
public final class SiliCompressor {

    private static SiliCompressor singleton;

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context;
    }

    public static synchronized SiliCompressor with(Context context) {
        if (singleton == null) {
            singleton = new SiliCompressor(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return singleton;
    }

    /** Writes the video at videoUri to a new VIDEO_*.mp4 file in destinationDir and returns its path. */
    public String compressVideo(Uri videoUri, String destinationDir, int outWidth, int outHeight, int bitrate)
            throws IOException {
        File dir = new File(destinationDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File out = File.createTempFile("VIDEO_" + System.currentTimeMillis() + "_", ".mp4", dir);
        try (InputStream in = context.getContentResolver().openInputStream(videoUri)) {
            if (in == null) throw new FileNotFoundException("No content for " + videoUri);
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
            }
        } catch (IOException | RuntimeException e) {
            out.delete();
            throw e;
        }
        return out.getAbsolutePath();
    }
}
