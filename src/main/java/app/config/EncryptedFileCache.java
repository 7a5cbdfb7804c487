/*
 * Stores one text file encrypted on the device under a keystore master key and reads it back. The
 * constructor gets or creates the AES-256-GCM master key at once, while the EncryptedFile wrapper
 * is only built on the first read or write. A write deletes any existing file and streams the text
 * as UTF-8; a read rebuilds it line by line. Errors during writing or reading are logged instead
 * of thrown, and a failed read also deletes the file, so later reads return null until it is
 * written again.
 */
package app.config;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;

import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKeys;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A wrapper class around `EncryptedFile` that allows the saving and loading of files encrypted
 * on-device.
 */
public class EncryptedFileCache {
    public final Context context;
    public final File file;
    public final KeyGenParameterSpec keyGenParameterSpec;
    public final String masterKeyAlias;
    public final Lazy<EncryptedFile> encryptedFile;

    public EncryptedFileCache(Context appContext, File file) {
        this.context = appContext;
        this.file = file;
        this.keyGenParameterSpec = MasterKeys.AES256_GCM_SPEC;
        try {
            // Key creation errors, checked ones included, leave the constructor unchanged through
            // rethrow.
            this.masterKeyAlias = MasterKeys.getOrCreate(keyGenParameterSpec);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
        // The encrypted file is only built on first use
        this.encryptedFile = LazyKt.lazy(() -> {
            try {
                return new EncryptedFile.Builder(
                        this.file,
                        context,
                        masterKeyAlias,
                        EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
                ).build();
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    public final EncryptedFile getEncryptedFile() {
        return encryptedFile.getValue();
    }

    public final boolean fileExists() {
        return file.exists();
    }

    public final void writeFile(String fileContent) {
        try {
            // EncryptedFile will not open output over an existing file, so the old file has to be
            // removed first.
            if (fileExists()) {
                file.delete();
            }

            try (BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(getEncryptedFile().openFileOutput(), StandardCharsets.UTF_8), 8192)) {
                writer.write(fileContent);
            }
        } catch (Throwable exception) {
            Log.e("EncryptedFileCache", "Failed to write cache to file", exception);
        }
    }

    public final String readFile() {
        try {
            // A missing file yields null, the same result as a failed read.
            if (!fileExists()) {
                return null;
            }
            StringBuilder fileContent = new StringBuilder();

            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(getEncryptedFile().openFileInput(), StandardCharsets.UTF_8), 8192)) {
                String line;
                while ((line = reader.readLine()) != null) {
                    fileContent.append(line);
                    // A separator is appended after every line, the last one included, so text
                    // stored as "a" reads back as "a" followed by the platform separator.
                    fileContent.append(System.getProperty("line.separator"));
                }
            }

            return fileContent.toString();
        } catch (Throwable exception) {
            Log.e("EncryptedFileCache", "Failed to load cached file", exception);
            // A file that cannot be read or decrypted is removed, so the next read returns null at
            // once instead of failing again.
            if (fileExists()) {
                file.delete();
            }
            return null;
        }
    }

    // Passes checked exceptions on unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler accept throwing any Throwable; the declared
        // RuntimeException return is never reached, but it lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
