// This project's stand-in for the app's HTTP services: the routes of reporter posts (J33), media uploads
// and the Vimeo tus upload, and the image/file proxy (J34, J43). It keeps what the app uploads and posts;
// posts become articles of the Store and show in the channel of their source. Not the real services.
package standin.server;

import standin.server.StandInServer.Failure;
import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static standin.server.Store.map;

@SuppressWarnings("unchecked")
final class MediaRoutes {
    /** One kept upload: its bytes and content type. */
    private static final class Upload {
        final String type;
        byte[] bytes;
        final long size;
        Upload(String type, byte[] bytes, long size) { this.type = type; this.bytes = bytes; this.size = size; }
    }

    private final Store store;
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** Vimeo videos being uploaded through tus, by video id. */
    private final Map<String, Upload> videos = new LinkedHashMap<>();

    private MediaRoutes(Store store) { this.store = store; }

    static void register(StandInServer server, Store store) {
        MediaRoutes routes = new MediaRoutes(store);

        // PlatformService: an image sent as Base64 is kept and its URL, width and height returned.
        server.on("POST", "upload-media", r -> Response.json(routes.uploadImage(r)));
        server.on("GET", "upload-media/([0-9a-f]+)", r -> routes.serve(routes.upload(r.group(1)), r.query.get("targetWidth")));
        // Vimeo: the upload link for a video of the given size, then the tus PATCH that fills it.
        server.on("POST", "upload-media/addin/([^/]+)/vimeo/upload/?", r -> Response.json(routes.createVideo(r)));
        server.on("PATCH", "tus/([0-9a-f]+)", routes::patchVideo);
        server.on("GET", "upload-media/addin/([^/]+)/vimeo/([0-9a-f]+)", r -> {
            Upload video = routes.video(r.group(2));
            if (video.bytes.length < video.size) throw new Failure(409, "video upload not complete");
            return Response.bytes(video.type, video.bytes);
        });

        // ReporterApi: posts kept as articles of the Store.
        server.on("POST", "article", r -> Response.json(routes.post(r, null)));
        server.on("PUT", "article/(\\d+)", r -> Response.json(routes.post(r, r.group(1))));
        server.on("POST", "article/(\\d+)/delete", r -> Response.json(routes.delete(r, r.group(1))));

        // ProxyService: images resized to targetWidth, and files for download.
        server.on("GET", "images/(.+)", r -> routes.proxyImage(r.group(1), r.query.get("targetWidth")));
        // The proxy's other pictures, named by their address in the data (channel thumbs, people, the logo).
        server.on("GET", "((?:channels|people|brand)/.+)", r -> routes.namedImage("https://" + r.host + "/" + r.group(1), r.query.get("targetWidth")));
        server.on("GET", "download", r -> routes.download(r));
    }

    // ---- uploads

    private synchronized Map<String, Object> uploadImage(Request r) {
        Map<String, Object> body = r.json();
        Object image = body.get("image");
        if (!(image instanceof String)) throw new Failure(400, "image missing");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode((String) image);
        } catch (IllegalArgumentException e) {
            throw new Failure(400, "image is not Base64");
        }
        BufferedImage decoded = decode(bytes);
        if (decoded == null) throw new Failure(400, "image is not a readable picture");
        String type = body.get("mimeType") instanceof String ? (String) body.get("mimeType") : "image/jpeg";
        String id = newId();
        uploads.put(id, new Upload(type, bytes, bytes.length));
        return map("url", "https://" + hostOf(r) + "/upload-media/" + id, "mimeType", type,
                "w", (long) decoded.getWidth(), "h", (long) decoded.getHeight());
    }

    private synchronized Upload upload(String id) {
        Upload upload = uploads.get(id);
        if (upload == null) throw new Failure(404, "no such upload");
        return upload;
    }

    private synchronized Map<String, Object> createVideo(Request r) {
        String size = r.param("size");
        long bytes;
        try {
            bytes = Long.parseLong(size == null ? "" : size.trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, "size missing");
        }
        if (bytes <= 0) throw new Failure(400, "size must be positive");
        String approach = r.param("approach");
        if (approach != null && !"tus".equals(approach)) throw new Failure(400, "only the tus approach is offered");
        String id = newId();
        videos.put(id, new Upload("video/mp4", new byte[0], bytes));
        return map("videoId", id, "uploadUrl", "https://api.vimeo.com/tus/" + id, "addInId", r.group(1));
    }

    private synchronized Upload video(String id) {
        Upload video = videos.get(id);
        if (video == null) throw new Failure(404, "no such video");
        return video;
    }

    /** tus PATCH: the bytes at Upload-Offset; answers 204 with the new offset. */
    private synchronized Response patchVideo(Request r) {
        Upload video = video(r.group(1));
        if (!"1.0.0".equals(r.header("Tus-Resumable"))) throw new Failure(412, "Tus-Resumable 1.0.0 required");
        long offset;
        try {
            offset = Long.parseLong(String.valueOf(r.header("Upload-Offset")).trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, "Upload-Offset missing");
        }
        if (offset > video.bytes.length) throw new Failure(409, "Upload-Offset beyond the received bytes");
        if (offset + r.raw.length > video.size) throw new Failure(413, "more bytes than the upload's size");
        byte[] joined = new byte[(int) offset + r.raw.length];
        System.arraycopy(video.bytes, 0, joined, 0, (int) offset);
        System.arraycopy(r.raw, 0, joined, (int) offset, r.raw.length);
        video.bytes = joined;
        Response response = new Response(204, "text/plain; charset=utf-8", "");
        response.headers.put("Upload-Offset", String.valueOf(joined.length));
        response.headers.put("Tus-Resumable", "1.0.0");
        return response;
    }

    // ---- reporter posts

    /** POST article (id null) or PUT article/{id}: ReporterPostRequestBody in, ReporterPostResponse out. */
    private Map<String, Object> post(Request r, String id) {
        String viewer = store.viewer(r);
        Map<String, Object> body = r.json();
        if (!(body.get("article") instanceof Map)) throw new Failure(400, "article missing");
        Map<String, Object> sent = (Map<String, Object>) body.get("article");
        if (!(sent.get("author") instanceof String)) throw new Failure(400, "article.author missing");
        Long source = sourceOf((List<Object>) body.getOrDefault("sources", List.of()));
        Map<String, Object> article;
        synchronized (store) {
            long now = System.currentTimeMillis();
            if (id == null) {
                if (source == null) throw new Failure(400, "sources must name a channel or source");
                article = new LinkedHashMap<>();
                article.put("id", String.valueOf(nextArticleId()));
                article.put("author", viewer);
                article.put("cdate", now);
                article.put("source", source);
                article.put("likes", new ArrayList<>());
                article.put("comments", new ArrayList<>());
                store.articles.put((String) article.get("id"), article);
            } else {
                article = store.articles.get(id);
                if (article == null) throw new Failure(404, "no such article");
                if (!viewer.equals(article.get("author"))) throw new Failure(403, "not the author of article " + id);
                if (source != null) article.put("source", source);
            }
            article.put("mdate", now);
            article.put("title", sent.get("title"));
            article.put("content", sent.get("content"));
            article.put("descr", sent.get("content"));
            article.put("contentType", sent.getOrDefault("contentType", "plain"));
            if (sent.get("meta") instanceof String) article.put("meta", Store.parse((String) sent.get("meta")));
            else article.remove("meta");
            if (sent.get("media") instanceof String) article.put("media", sent.get("media"));
            else article.remove("media");
            if (body.get("tags") instanceof List) article.put("tags", body.get("tags"));
            return map("articleId", Long.parseLong((String) article.get("id")), "article", store.articleJson(article, viewer, true));
        }
    }

    private Map<String, Object> delete(Request r, String id) {
        String viewer = store.viewer(r);
        synchronized (store) {
            Map<String, Object> article = store.articles.get(id);
            if (article == null) throw new Failure(404, "no such article");
            if (!viewer.equals(article.get("author"))) throw new Failure(403, "not the author of article " + id);
            store.articles.remove(id);
            return map("deleted", id);
        }
    }

    /** The source a post goes to: the first id that is a source, or the first source of a channel it names. */
    private Long sourceOf(List<Object> ids) {
        synchronized (store) {
            for (Object o : ids) {
                long id = Store.asLong(o);
                if (store.sources.containsKey(id)) return id;
                Map<String, Object> channel = store.channels.get(id);
                List<Object> sources = channel == null ? List.of() : (List<Object>) channel.getOrDefault("sources", List.of());
                if (!sources.isEmpty()) return Store.asLong(sources.get(0));
            }
            return null;
        }
    }

    private long nextArticleId() {
        long max = 0;
        for (String key : store.articles.keySet()) {
            try {
                max = Math.max(max, Long.parseLong(key));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers take no part
            }
        }
        return max + 1;
    }

    // ---- proxy

    /**
     * An image the proxy serves, at targetWidth (its own width when absent): a kept upload when the
     * name is one, else an article's picture (its image, or one its media names) drawn from its name
     * (the data file holds names, not files).
     */
    private Response proxyImage(String name, String targetWidth) {
        synchronized (this) {
            if (uploads.containsKey(name)) return serve(uploads.get(name), targetWidth);
        }
        boolean known;
        synchronized (store) {
            known = store.articles.values().stream().anyMatch(a -> name.equals(a.get("image"))
                    || a.get("media") instanceof String && ((String) a.get("media")).contains("/images/" + name + "\""));
        }
        if (!known) throw new Failure(404, "no such image");
        BufferedImage image = new BufferedImage(1200, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 1200, 800);
        g.dispose();
        return png(resize(image, targetWidth));
    }

    /**
     * A picture the data names by its proxy address (a channel's thumb, a profile's picture, the
     * logo), at targetWidth, drawn from its address (the data file holds addresses, not files).
     */
    private Response namedImage(String url, String targetWidth) {
        boolean known;
        synchronized (store) {
            known = StandInServer.JSON.toJson(List.of(new ArrayList<>(store.channels.values()), new ArrayList<>(store.profiles.values()), store.config)).contains("\"" + url + "\"");
        }
        if (!known) throw new Failure(404, "no such image");
        BufferedImage image = new BufferedImage(1200, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(url.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 1200, 800);
        g.dispose();
        return png(resize(image, targetWidth));
    }

    private Response serve(Upload upload, String targetWidth) {
        if (targetWidth == null || !upload.type.startsWith("image/")) return Response.bytes(upload.type, upload.bytes);
        BufferedImage image = decode(upload.bytes);
        if (image == null) return Response.bytes(upload.type, upload.bytes);
        return png(resize(image, targetWidth));
    }

    /**
     * A file for download (DownloadFileWorker): a kept upload when the URL names one; otherwise a
     * one-page PDF naming the URL. With o4c_art the file belongs to that article, which must exist.
     */
    private Response download(Request r) {
        String url = r.query.get("url");
        if (url == null || url.isEmpty()) throw new Failure(400, "url missing");
        String article = r.query.get("o4c_art");
        if (article != null && store.article(article) == null) throw new Failure(404, "no such article");
        int at = url.indexOf("/upload-media/");
        if (at >= 0) {
            String id = url.substring(at + "/upload-media/".length()).replaceAll("[?#].*$", "");
            synchronized (this) {
                if (uploads.containsKey(id)) return Response.bytes(uploads.get(id).type, uploads.get(id).bytes);
            }
            throw new Failure(404, "no such upload");
        }
        return Response.bytes("application/pdf", pdf(url));
    }

    // ---- helpers

    private static String hostOf(Request r) { return r.host.isEmpty() ? "platform.example" : r.host; }

    private static String newId() { return UUID.randomUUID().toString().replace("-", ""); }

    private static BufferedImage decode(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    private static BufferedImage resize(BufferedImage image, String targetWidth) {
        int width;
        try {
            width = targetWidth == null ? image.getWidth() : Integer.parseInt(targetWidth.trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, "targetWidth must be a number");
        }
        if (width <= 0 || width == image.getWidth()) return image;
        int height = Math.max(1, (int) Math.round((double) image.getHeight() * width / image.getWidth()));
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return out;
    }

    private static Response png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Response.bytes("image/png", out.toByteArray());
    }

    /** A minimal one-page PDF whose text is the given line. */
    private static byte[] pdf(String line) {
        String text = line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 12 Tf 40 800 Td (" + text + ") Tj ET";
        List<String> objects = List.of(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length);
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
