// This project's stand-in for the app's HTTP services (platform, social, login): a small local server,
// not the real services. The app reaches it through the system property service.url: a request the
// app would send to https://HOST/PATH?Q arrives here as /HOST/PATH?Q. Routes match PATH only (hosts are
// placeholders, and one service may be reached through several); Routes lists them, Store keeps the
// state, seeded from data.json at each start.
package standin.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    /** The header that carries the user's token, as the app's AuthInterceptor and LogoutService send it. */
    public static final String TOKEN_HEADER = "x-iz-auth-token-user";
    /** The status the app's AuthInterceptor reads as "token rejected". */
    public static final int TOKEN_REJECTED = 498;

    static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class).serializeNulls();

    /** One incoming request: method, host segment, path (no leading slash), query, headers and body. */
    public static final class Request {
        public final String method, host, path, body;
        public final Map<String, String> query;
        final Map<String, List<String>> headers;
        Matcher match;
        private Object json;
        /** The body's bytes as received (uploads that are not text). */
        byte[] raw = new byte[0];

        Request(String method, String host, String path, Map<String, String> query, Map<String, List<String>> headers, String body) {
            this.method = method; this.host = host; this.path = path; this.query = query; this.headers = headers; this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }

        /** Path group i of the route's pattern. */
        public String group(int i) { return match.group(i); }

        /** The JSON body as maps and lists (integral numbers as Long); an empty body is an empty object. */
        @SuppressWarnings("unchecked")
        public Map<String, Object> json() {
            if (json == null) json = body.isBlank() ? new LinkedHashMap<String, Object>() : Store.parse(body);
            if (!(json instanceof Map)) throw new Failure(400, "body must be a JSON object");
            return (Map<String, Object>) json;
        }

        /** A parameter from the query, else from the JSON body (the app puts its common parameters in either). */
        public String param(String name) {
            String v = query.get(name);
            if (v == null && ("POST".equals(method) || "PUT".equals(method)) && !body.isBlank()) {
                Object b = json().get(name);
                v = b == null ? null : String.valueOf(b);
            }
            return v;
        }
    }

    /** A reply: status, content type, body and extra headers. */
    public static final class Response {
        final int status;
        final String type, body;
        final Map<String, String> headers = new LinkedHashMap<>();
        /** A binary body (images, files); when set it is sent instead of body. */
        byte[] data;

        Response(int status, String type, String body) { this.status = status; this.type = type; this.body = body; }

        public static Response json(Object value) { return json(200, value); }
        public static Response json(int status, Object value) { return new Response(status, "application/json; charset=utf-8", JSON.toJson(value)); }
        /** A status with no body, such as 204 (no content). */
        public static Response empty(int status) { return new Response(status, "text/plain", ""); }
        public static Response text(String type, String body) { return new Response(200, type + "; charset=utf-8", body); }
        public static Response bytes(String type, byte[] data) {
            Response r = new Response(200, type, "");
            r.data = data;
            return r;
        }
        public static Response redirect(String location, String html) {
            Response r = new Response(302, "text/html; charset=utf-8", html);
            r.headers.put("Location", location);
            return r;
        }
    }

    /** Thrown by a handler to reply with an error status and message. */
    public static final class Failure extends RuntimeException {
        final int status;
        public Failure(int status, String message) { super(message); this.status = status; }
    }

    public interface Handler { Response handle(Request request); }

    private static final class Route {
        final String method; final Pattern path; final boolean checkToken; final Handler handler;
        Route(String method, String path, boolean checkToken, Handler handler) {
            this.method = method; this.path = Pattern.compile(path); this.checkToken = checkToken; this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private HttpServer http;

    private StandInServer(Store store) { this.store = store; }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with a fresh store seeded from data.json. */
    public static StandInServer start(int port) {
        StandInServer server = new StandInServer(Store.seed(dataFile()));
        Routes.register(server, server.store);
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    /** The value for the system property service.url, e.g. http://127.0.0.1:8089 */
    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** What the server holds and has received, for tests and host examples. */
    public Store store() { return store; }

    /** Adds a route whose PATH (after the host segment) matches the regex; a token the app sends is checked. */
    public void on(String method, String pathRegex, Handler handler) { routes.add(new Route(method, pathRegex, true, handler)); }

    /** Adds a route that is tried before all others, such as a test's failing answer. */
    public void onFirst(String method, String pathRegex, Handler handler) { routes.add(0, new Route(method, pathRegex, true, handler)); }

    /** Adds a route that does not check the token header (sign-in, token and logout). */
    public void onOpen(String method, String pathRegex, Handler handler) { routes.add(new Route(method, pathRegex, false, handler)); }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = dispatch(read(exchange));
        } catch (Failure f) {
            response = Response.json(f.status, Map.of("error", f.getMessage()));
        } catch (RuntimeException e) {
            response = Response.json(500, Map.of("error", String.valueOf(e)));
        }
        byte[] bytes = response.data != null ? response.data : response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.type);
        response.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Response dispatch(Request request) {
        store.logRequest(request.method + " /" + (request.host.isEmpty() ? "" : request.host + "/") + request.path);
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(request.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(request.method)) continue;
            String token = request.header(TOKEN_HEADER);
            if (route.checkToken && token != null && store.userForToken(token) == null) {
                throw new Failure(TOKEN_REJECTED, "token not valid");
            }
            request.match = m;
            return route.handler.handle(request);
        }
        throw new Failure(pathKnown ? 405 : 404, "no route for " + request.method + " " + request.path);
    }

    private static Request read(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String raw = uri.getRawPath().replaceFirst("^/+", "");
        // The first segment is the placeholder host when it looks like one (holds a dot).
        int slash = raw.indexOf('/');
        String first = slash < 0 ? raw : raw.substring(0, slash);
        String host = first.contains(".") ? first : "";
        String path = host.isEmpty() ? raw : (slash < 0 ? "" : raw.substring(slash + 1));
        path = URLDecoder.decode(path, StandardCharsets.UTF_8);
        Map<String, String> query = new LinkedHashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.putIfAbsent(k, v);
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        Request request = new Request(exchange.getRequestMethod().toUpperCase(), host, path, query,
                exchange.getRequestHeaders(), body.toString(StandardCharsets.UTF_8));
        request.raw = body.toByteArray();
        return request;
    }

    /** data.json: the system property standin.data, else stubs/server/data.json found from the working directory up. */
    static Path dataFile() {
        String configured = System.getProperty("standin.data");
        if (configured != null) return Paths.get(configured);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/server/data.json");
            if (Files.isRegularFile(candidate)) return candidate;
        }
        throw new IllegalStateException("stubs/server/data.json not found; set -Dstandin.data=PATH");
    }

    /** Runs the server alone: java standin.server.StandInServer [port] (default 8089). */
    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server at " + server.url() + "  (run the app with -Dservice.url=" + server.url() + ")");
        Thread.currentThread().join();
    }
}
