/*
 * Reads named JSON files from the app's assets and parses each one into a string-keyed map with a
 * Moshi adapter built once in the constructor. loadConfig gathers the four config files into a
 * ConfigBundle in a fixed order. Any failure, whether a missing asset, an I/O error or bad JSON,
 * reaches the caller unchanged, without a checked-exception declaration.
 */
package app.config;

import android.content.res.AssetManager;

import app.json.JsonMapsKt;
import app.json.JsonProvider;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Map;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ConfigAssetsLoader {
    public final AssetManager assets;
    public final com.squareup.moshi.JsonAdapter<Map<String, Object>> jsonParser;

    public ConfigAssetsLoader(AssetManager assets) {
        this.assets = assets;
        jsonParser = JsonProvider.getInstance().adapter(JsonMapsKt.mapType);
    }

    public final ConfigBundle loadConfig() {
        return new ConfigBundle(loadJson("core_remote.json"), loadJson("core_selectors.json"),
                loadJson("core_i18n.json"), loadJson("project_i18n.json"));
    }

    @SuppressWarnings("unchecked")
    public final Map<String, Object> loadJson(String fileName) {
        try {
            InputStream stream = assets.open(fileName);
            String text;
            try {
                Charset charset = Charsets.UTF_8;
                // Reads the whole stream as UTF-8 text. On error the stream is closed with that
                // error attached before it propagates.
                text = TextStreamsKt.readText(new InputStreamReader(stream, charset));
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(stream, error);
                }
            }
            // Closes the stream on success before parsing, so the asset is released even if
            // parsing then fails.
            CloseableKt.closeFinally(stream, null);
            Object parsed = jsonParser.fromJson(text);
            // A document that is a bare JSON null parses to null and fails here with a
            // NullPointerException rather than returning null.
            Intrinsics.checkNotNull(parsed);
            return (Map) parsed;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
