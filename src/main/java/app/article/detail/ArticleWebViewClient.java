package app.article.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.agenda.ArticleContext;
import app.config.EncryptedFileCache;
import app.config.RemoteConfig;
import app.core.model.Icon;
import app.core.model.Icon2;
import app.core2.RetrofitFactory;
import app.auth.AuthInterceptor;
import app.platform.upload.PlatformVideoClient;
import app.platform.upload.PlatformService;
import app.ui.Coroutines;
import app.ui.util.UiHelpers;
import app.widgets.AppFileCache;

import okhttp3.OkHttpClient;
import okhttp3.HttpUrl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

import kotlinx.coroutines.GlobalScope;

/**
 * Central web-view client handling the web-app specific url-scheme and resource requests and
 * translations
 */
public final class ArticleWebViewClient extends WebViewClient {
    public final Context appContext;
    public final File cacheDir;
    public final AssetManager assets;
    public final kotlin.Lazy<OkHttpClient> httpClient;
    public WeakReference<ArticleContext> viewRef;
    public final WebResourceResponse emptyResponse =
            new WebResourceResponse(null, null, null);

    public final void handleUrl(String url) {
        GlobalScope parentScope = GlobalScope.INSTANCE;
        UrlScheme urlScheme = typeForUrl(url);
        if (urlScheme != null) {
            switch (urlScheme.ordinal()) {
                case 1: {
                    // file url: the target is passed in the "url" query parameter
                    Log.e("WebViewClient", "loadFileResource url " + url);
                    Uri parse = Uri.parse(url);
                    String urlParam = "url";
                    if (parse != null) {
                        String fileUrl = parse.getQueryParameter(urlParam);
                        if (fileUrl != null) {
                            Uri uri = Uri.parse(fileUrl);
                            Coroutines.launch(parentScope, null, null, (scope, continuation) -> DownloadFileCoroutineKt.downloadFileCoroutine(this, uri, parse, (kotlin.coroutines.Continuation) continuation), 3, null);
                        }
                    }
                    return;
                }
                case 5: {
                    // link: the target is passed in the "url" query parameter
                    Uri parse = Uri.parse(url);
                    if (parse != null) {
                        String linkCode = parse.getQueryParameter("url");
                        if (linkCode != null) {
                            Coroutines.launch(parentScope, null, null, (scope, continuation) -> LoadLinkCoroutineKt.loadLinkCoroutine(this, linkCode, (kotlin.coroutines.Continuation) continuation), 3, null);
                            return;
                        }
                    }
                    return;
                }
            }
        }

        // http(s) urls are handled in a coroutine, anything else is handed to an external activity
        String link = url;
        HttpUrl articleLink = UiHelpers.parseHttpUrlOrNull(link);
        if (articleLink != null) {
            Coroutines.launch(parentScope, null, null, new OpenUrlCoroutine(this, url, articleLink), 3, null);
        } else {
            ExternalLinkHandler action = new ExternalLinkHandler(this, url);
            UiHelpers.getAppComponents(appContext).coreLiveData.withActivity(action);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        handleUrl(url);
        return true;
    }

    @TargetApi(24)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // just handle this the same as pre-SDK24 implementation
        String url = request.getUrl().toString();
        handleUrl(url);
        return true;
    }

    public final UrlScheme typeForUrl(String url) {
        Uri parse = Uri.parse(url);
        String scheme;
        if (parse != null && (scheme = parse.getScheme()) != null) {
            return typeForCode(scheme);
        } else return null;
    }

    public final UrlScheme typeForCode(String code) {
        for (UrlScheme type : UrlScheme.values()) {
            if (code.equals(type.scheme)) return type;
        }
        return null;
    }

    /**
     * Loads an asset from the app assets.
     *
     * @param name the name of the asset
     * @return the mapped response with found asset or the empty response if loading fails
     */
    public final WebResourceResponse loadAsset(String name) {
        WebResourceResponse res = null;
        try {
            res = new WebResourceResponse("text/css", "UTF-8", assets.open(name));
        } catch (Throwable ex) {
            Log.w("Intrinsics", "Error caught", ex);
        }
        if (res == null) res = emptyResponse;
        return res;
    }

    /**
     * Builds the response for a request with a known url scheme; cases are the ordinals of
     * [UrlScheme]. A null response lets the web view handle the request.
     */
    public final WebResourceResponse buildResponse(WebView view, UrlScheme type, Uri request) {
        try {
            WebResourceResponse result = null;
            File file;
            switch (type.ordinal()) {
                case 4: {
                    Log.d("WebView", "Trying to load html-resource @ " + request);
                    String resource = request.getQueryParameter("name");
                    String codeType = request.getQueryParameter("type");

                    InputStream stream = null;
                    if (resource != null) {
                        switch (resource) {
                            case "core.js":
                                return loadAsset("js/core.js");
                            case "jquery-3.4.1.min.js":
                                return loadAsset("js/jquery-3.4.1.min.js");
                            case "intersection-observer.js":
                                return loadAsset("js/intersection-observer.js");
                            case "core.css":
                                return loadAsset("css/core.css");
                            case "project.css":
                                file = new File(UiHelpers.getResourcesDir(appContext),
                                        "templates/project.css");
                                if (!file.exists()) {
                                    file = null;
                                }

                                if (file != null) {
                                    stream = new FileInputStream(file);
                                } else {
                                    Log.w("WebView",
                                            "Could not find cache resource '" + "templates/project.css" + '\'');
                                    return emptyResponse;
                                }

                                return new WebResourceResponse("text/css", "UTF-8", stream);
                            case "widgets.js":
                                File widgetFile =
                                        new File(appContext.getCacheDir(), "widgets.js");
                                EncryptedFileCache widgets =
                                        new AppFileCache(appContext, widgetFile);

                                if (widgets.fileExists()) {
                                    stream = widgets.getEncryptedFile().openFileInput();
                                    return new WebResourceResponse("text/css", "UTF-8", stream);
                                }

                                return emptyResponse;
                        }
                    }

                    if (resource != null && codeType != null) {
                        switch (codeType) {
                            case "asset":
                                String name = "images/" + resource + ".png";
                                try {
                                    InputStream jsonStream = assets.open(name);
                                    result = new WebResourceResponse("image/png", null, jsonStream);
                                } catch (Throwable ex) {
                                    Log.w("Intrinsics", "Error caught", ex);
                                }

                                if (result != null) {
                                    return result;
                                }
                                return emptyResponse;
                            case "font":
                                File fontDir = new File(UiHelpers.getResourcesDir(appContext), "fonts");
                                File fontFile = new File(UiHelpers.getResourcesDir(appContext),
                                        "fonts/" + resource + ".ttf");
                                if (!fontFile.exists() || !isInsideDir(fontDir, fontFile)) {
                                    fontFile = null;
                                }

                                if (fontFile == null) {
                                    fontFile = new File(UiHelpers.getResourcesDir(appContext),
                                            "fonts/" + resource + ".otf");
                                    if (!fontFile.exists() || !isInsideDir(fontDir, fontFile)) {
                                        fontFile = null;
                                    }
                                }

                                File font = fontFile;
                                if (font != null) {
                                    Map<String, String> fileHeaders = Coroutines.mapOf(new kotlin.Pair<>("Access-Control-Allow-Origin", "*"));
                                    InputStream fileStream = new FileInputStream(font);
                                    return new WebResourceResponse("font", "UTF-8", 200, "OK", fileHeaders, fileStream);
                                } else {
                                    android.util.Log.w("WebView",
                                            "Could not find font resource '" + resource + '\'');
                                    return emptyResponse;
                                }
                        }
                    }
                    Log.w("WebView",
                            "No match found for resource '" + resource + "' of type " + codeType + ".");
                    result = emptyResponse;
                    break;
                }
                case 0: {
                    String url = request.getQueryParameter("url");
                    String originalWidth = request.getQueryParameter("originalWidth");
                    Integer width = originalWidth != null ? kotlin.text.StringsKt.toIntOrNull(originalWidth) : null;
                    originalWidth = request.getQueryParameter("originalHeight");
                    Integer height = originalWidth != null ? kotlin.text.StringsKt.toIntOrNull(originalWidth) : null;
                    if (url == null || width == null || height == null) {
                        Log.w("WebView", "Missing expected url parameters cannot load image @ " + request);
                    } else {
                        try {
                            com.bumptech.glide.request.FutureTarget imageFuture = ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(view.getContext()).downloadOnly()
                                    .load(url)
                                    .override(width, height))
                                    .error(com.renmetix.uprevent.R.drawable.app_logo))
                                    .submit();

                            file = (File) ((com.bumptech.glide.request.RequestFutureTarget) imageFuture).get();
                            InputStream jsonStream = new FileInputStream(file);
                            return new WebResourceResponse("image", null, jsonStream);
                        } catch (Throwable ex) {
                            Log.e("WebView", "Could not load image due to fatal error.", ex);
                        }
                    }
                    result = emptyResponse;
                    break;
                }
                case 3: {
                    String code = request.getQueryParameter("name");

                    Integer iconTint;
                    try {
                        String color = request.getQueryParameter("color");
                        Integer c;
                        if (color != null) {
                            c = Color.parseColor("#" + color);
                        } else {
                            c = null;
                        }

                        iconTint = c;
                    } catch (Throwable ex) {
                        Log.w("Intrinsics", "Error caught", ex);
                        iconTint = null;
                    }

                    if (code == null) {
                        Log.w("WebView", "Missing expected url parameters cannot load icon @ " + request);
                    } else {
                        Drawable drawable;
                        RemoteConfig config = UiHelpers.getAppComponents(appContext).remoteConfigClient.getRemoteConfig();
                        Icon2 image;
                        if (config != null) {
                            image = config.getImage(code);
                        } else {
                            image = null;
                        }

                        if (image == null) {
                            // fall back to the built-in icon with the same code
                            Icon icon = null;
                            for (Icon candidate : Icon.values()) {
                                if (code.equals(candidate.iconName)) {
                                    icon = candidate;
                                    break;
                                }
                            }
                            image = icon != null ? icon.createIconRef() : null;
                        }

                        if (image != null) {
                            drawable = image.loadDrawable(view.getContext());
                        } else {
                            drawable = null;
                        }

                        if (drawable != null) {
                            ByteArrayOutputStream pngOutStream = new ByteArrayOutputStream();
                            Bitmap bitmap = androidx.core.graphics.drawable.DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);

                            if (iconTint != null) {
                                Paint paint = new Paint();
                                paint.setColorFilter(new PorterDuffColorFilter(iconTint,
                                        PorterDuff.Mode.SRC_IN));
                                Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                                        bitmap.getHeight(),
                                        Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(resultBitmap);
                                canvas.drawBitmap(bitmap, 0.0F, 0.0F,
                                        paint);
                                bitmap = resultBitmap;
                            }

                            bitmap.compress(Bitmap.CompressFormat.PNG,
                                    0,
                                    pngOutStream);
                            byte[] bytes = pngOutStream.toByteArray();
                            ByteArrayInputStream pngStream = new ByteArrayInputStream(bytes);
                            return new WebResourceResponse("image/png", null,
                                    pngStream);
                        }
                        Log.w("WebView",
                                "Cannot find icon '" + code + "' @ " + request);
                    }
                    result = emptyResponse;
                    break;
                }
                case 2:
                    Log.e("ArticleWebViewClient", "Loading o4c-show-image is not implemented");
                    break;
                case 6: {
                    // adds a token to the link and returns the resolved url as body
                    String link = request.getQueryParameter("link");
                    if (link != null) {
                        HttpUrl linkUrl = UiHelpers.parseHttpUrlOrNull(link);
                        if (linkUrl != null) {
                            RetrofitFactory platformServices = UiHelpers.getAppComponents(appContext).platformServices;
                            PlatformService service = platformServices.create("https://social.publisher.example/", PlatformService.class);
                            PlatformVideoClient client = new PlatformVideoClient(service);
                            String token = (String) Coroutines.runBlocking(null, new SocialTokenCoroutine(client, linkUrl), 1, null);
                            if (token != null) {
                                HttpUrl.Builder urlBuilder = linkUrl.newBuilder();
                                urlBuilder.addQueryParameter("tempt", token);
                                HttpUrl tokenUrl = urlBuilder.build();
                                String resolvedUrl = UiHelpers.getAppComponents(appContext).platformParamsInjector.rewrite(new okhttp3.Request.Builder().url(tokenUrl).build()).url().toString();
                                Map<String, String> headers = Coroutines.mapOf(new kotlin.Pair<>("Access-Control-Allow-Origin", "*"));
                                String body = UiHelpers.serializeMap(Coroutines.mapOf(new kotlin.Pair<>("url", resolvedUrl)));
                                ByteArrayInputStream bodyStream = null;
                                if (body != null) {
                                    byte[] bytes = body.getBytes(kotlin.text.Charsets.UTF_8);
                                    bodyStream = new ByteArrayInputStream(bytes);
                                }
                                return new WebResourceResponse("text/html", "utf-8", 200, "OK", headers, bodyStream);
                            }
                        }
                    }
                    result = emptyResponse;
                    break;
                }
                case 7: {
                    // content from the content resolver, passed in the "uri" query parameter
                    String contentUri = request.getQueryParameter("uri");
                    if (contentUri != null) {
                        try {
                            Uri target = Uri.parse(contentUri);
                            if (target != null) {
                                InputStream contentStream = appContext.getContentResolver()
                                        .openInputStream(target);
                                if (contentStream != null) {
                                    String mimeType = appContext.getContentResolver().getType(target);
                                    return new WebResourceResponse(mimeType, null, contentStream);
                                }
                            }
                        } catch (Throwable ex) {
                            Log.e("WebView", "Could not load content for " + request, ex);
                        }
                    }
                    result = emptyResponse;
                    break;
                }
            }
            return result;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response;
        String scheme = request.getUrl().getScheme();
        UrlScheme type;
        if (scheme != null) {
            type = typeForCode(scheme);
        } else {
            type = null;
        }


        if (type != null) {
            Uri url = request.getUrl();
            response = buildResponse(view, type, url);
        } else {
            response = null;
        }

        if (response == null) {
            Log.d("WebView",
                    "Letting web view handle: " + request.getUrl());
        }

        return response;
    }

    /**
     * Intercepts resource requests and wraps o4c-resources into valid web-view resources.
     *
     * @param view the view to intercept upon
     * @param url  the url to a web-app resource, like file, font or image
     * @return the actual web-resource to load, or null to let the web view handle it
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = null;
        UrlScheme type = typeForUrl(url);

        if (type != null) {
            Uri uri = Uri.parse(url);
            response = buildResponse(view, type, uri);
        }

        if (response == null) {
            android.util.Log.d("WebView", "Letting web view handle: " + url);
        }
        return response;
    }

    public ArticleWebViewClient(Context context, File cacheDir) {
        appContext = context;
        this.cacheDir = cacheDir;
        assets = context.getAssets();


        final class HttpClientFactory extends kotlin.jvm.internal.Lambda<OkHttpClient> implements kotlin.jvm.functions.Function0<OkHttpClient> {
            @Override
            public OkHttpClient invoke() {
                AuthInterceptor auth = new AuthInterceptor(UiHelpers.getAppComponents(ArticleWebViewClient.this.appContext).accessTokenRepository,
                        UiHelpers.getAppComponents(ArticleWebViewClient.this.appContext).platformParamsInjector, null);
                OkHttpClient.Builder builder = UiHelpers.buildHttpClientBuilder();
                builder.addInterceptor(auth);
                return new OkHttpClient(builder);
            }

            HttpClientFactory() {
                super(0);
            }
        }
        httpClient = Coroutines.lazy(new HttpClientFactory());
    }

    /**
     * Returns whether the file lies within the given directory.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (java.io.IOException ex) {
            return false;
        }
    }

    /**
     * Rethrows any throwable without declaring checked exceptions.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
