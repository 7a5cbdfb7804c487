package app.image;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches one image through the proxy service: the sized proxy URL is requested and its body
 * handed to Glide as a stream.
 */
public final class ProxyImageFetcher implements DataFetcher<InputStream> {

    private final GlideUrl url;
    private final int width;
    private final ProxyService proxyService;
    private volatile Call<ResponseBody> call;
    private ResponseBody body;
    private InputStream stream;

    public ProxyImageFetcher(GlideUrl url, int width, ProxyService proxyService) {
        this.url = url;
        this.width = width;
        this.proxyService = proxyService;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        Call<ResponseBody> request = proxyService.image(url.toStringUrl());
        call = request;
        try {
            Response<ResponseBody> response = request.execute();
            body = response.body();
            if (!response.isSuccessful() || body == null) {
                callback.onLoadFailed(new HttpException("Proxy image " + url + " (width " + width + ") failed", response.code()));
                return;
            }
            stream = body.byteStream();
            callback.onDataReady(stream);
        } catch (IOException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) stream.close();
        } catch (IOException ignored) {
            // nothing left to release
        }
        if (body != null) body.close();
    }

    @Override
    public void cancel() {
        Call<ResponseBody> request = call;
        if (request != null) request.cancel();
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
