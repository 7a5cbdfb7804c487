// This project's stand-in for the app's HTTP services: the endpoint table of StandInServer, one entry a
// route (method, PATH after the placeholder host, reply computed from the Store and the request).
// Shapes follow the app's Retrofit interfaces and JSON classes; a later endpoint is one more entry here.
package standin.server;

import standin.server.StandInServer.Failure;
import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.server.Store.map;

@SuppressWarnings("unchecked")
final class Routes {
    private Routes() {}

    static void register(StandInServer server, Store store) {
        // J03 full refresh. ConfigService / ConfService / TaxonomyService / ScheduleService / WidgetsService / UserService
        server.on("GET", "v2/conf", r -> Response.json(store.config()));
        server.on("POST", "conf", r -> Response.json(store.conf(r.param("lang"))));
        server.on("POST", "taxonomy", r -> Response.json(store.taxonomy));
        server.on("POST", "schedule\\.mpl", r -> Response.json(map("schedule", Forms.schedule(store, store.viewer(r)))));
        server.on("GET", "widgets\\.js", r -> Response.text("text/javascript", store.widgets));
        server.on("GET", "user", r -> Response.json(store.user(store.viewer(r))));

        // TimelineService
        server.on("POST", "v2/content/articles", r -> {
            Object specs = r.json().get("articleCollectionSpecs");
            if (!(specs instanceof List)) throw new Failure(400, "articleCollectionSpecs missing");
            List<Object> collections = new ArrayList<>();
            for (Object spec : (List<Object>) specs) collections.add(store.collection((Map<String, Object>) spec, store.viewer(r)));
            return Response.json(map("collections", collections));
        });
        server.on("GET", "v2/content/articles", r -> {
            List<Object> found = new ArrayList<>();
            for (String id : required(r, "ids").split(",")) {
                Map<String, Object> article = store.article(id.trim());
                if (article != null) found.add(detail(store, article, r));
            }
            return Response.json(map("articles", found));
        });
        server.on("GET", "v2/content/article/(\\d+)", r -> Response.json(detail(store, found(store.article(r.group(1))), r)));
        server.on("GET", "v2/content/article", r -> Response.json(detail(store, found(store.articleWhere("ext", required(r, "ext"))), r)));
        server.on("GET", "articleByLink", r -> {
            String req = required(r, "req");
            String link = req.startsWith("link=") ? URLDecoder.decode(req.substring(5), StandardCharsets.UTF_8) : req;
            Map<String, Object> article = link.startsWith(Store.ARTICLE_LINK) ? store.article(link.substring(Store.ARTICLE_LINK.length())) : null;
            Map<String, Object> json = store.articleJson(found(article), store.viewer(r), true);
            json.put("sources", List.of(store.sourceJson(Store.asLong(article.get("source")))));
            return Response.json(json);
        });

        // J27-J29 people finder: ProfilesApi. Profiles travel as {uid, content: JSON text of attributes and preferences}.
        server.on("GET", "profiles", r -> Response.json(store.profilesReply(store.profilesSince(since(r, "sinceDate"), null), false, List.of())));
        server.on("POST", "profiles", r -> {
            Map<String, Object> body = r.json();
            List<String> added = uids(body.get("newProfiles")), known = uids(body.get("updateProfiles"));
            Long since = body.get("sinceDate") == null ? null : Store.asLong(body.get("sinceDate"));
            boolean hash = Boolean.TRUE.equals(body.get("profilesHash"));
            if (added == null && known == null) {
                String groups = body.get("groups") == null ? null : String.valueOf(body.get("groups"));
                return Response.json(store.profilesReply(store.profilesSince(since != null && since > 0 ? since : null, groups), hash, List.of()));
            }
            List<Map<String, Object>> found = new ArrayList<>();
            List<String> deleted = new ArrayList<>();
            for (String uid : added == null ? List.<String>of() : added) {
                Map<String, Object> p = store.profile(uid);
                if (p == null) deleted.add(uid); else found.add(p);
            }
            for (String uid : known == null ? List.<String>of() : known) {
                Map<String, Object> p = store.profile(uid);
                if (p == null) deleted.add(uid);
                else if (since == null || store.profileMdate(p) > since) found.add(p);
            }
            return Response.json(store.profilesReply(found, hash, deleted));
        });
        server.on("GET", "v2/profiles/connections", r -> Response.json(store.profilesReply(store.connections(store.viewer(r), since(r, "since")), false, List.of())));
        server.on("GET", "v2/profiles/birthdays", r -> {
            int tz;
            try {
                tz = Integer.parseInt(required(r, "tz"));
            } catch (NumberFormatException e) {
                throw new Failure(400, "tz must be minutes");
            }
            return Response.json(store.profilesReply(store.birthdays(tz), false, List.of()));
        });
        server.on("GET", "v2/profiles", r -> Response.json(store.profilesReply(store.searchProfiles(required(r, "q")), false, List.of())));

        // J32 plugins and web content: PlatformService.fetchTemporaryToken, a short-lived token for one path.
        server.on("GET", "tempt", r -> Response.text("application/json", StandInServer.JSON.toJson(store.issueTemporaryToken(store.viewer(r), required(r, "path")))));

        // J32 a web plugin's page (config.app.plugins, entry point URLs at plugins.example/plugin/ID): it
        // greets the token's user and lists the parameters the app added. A token the server no longer
        // knows gets 498 (StandInServer checks it), which the app's TokenExpiryResponseHandler handles.
        server.on("GET", "plugin/([\\w-]+)", r -> {
            Map<String, Object> plugins = (Map<String, Object>) ((Map<String, Object>) store.config().get("app")).getOrDefault("plugins", Map.of());
            Map<String, Object> plugin = (Map<String, Object>) plugins.get(r.group(1));
            if (plugin == null) throw new Failure(404, "no such plugin");
            // Asked with redirect=false (the router, before a Custom Tab or browser): where the page is.
            if ("false".equals(r.query.get("redirect"))) {
                return Response.json(map("entrypointUrl", "https://" + r.host + "/plugin/" + r.group(1) + "?redirect=true"));
            }
            String viewer = store.viewer(r);
            Map<String, Object> profile = store.profile(viewer);
            Map<String, Object> attributes = profile == null ? Map.of() : (Map<String, Object>) profile.get("attributes");
            String name = profile == null ? "guest" : attributes.get("firstName") + " " + attributes.get("lastName");
            StringBuilder html = new StringBuilder("<html><head><title>").append(escape(plugin.get("title")))
                    .append("</title></head><body><h1>").append(escape(plugin.get("title"))).append("</h1><p>Hello ")
                    .append(escape(name)).append(".</p><ul>");
            r.query.forEach((k, v) -> html.append("<li>").append(escape(k)).append(": ").append(escape(v)).append("</li>"));
            return Response.text("text/html", html.append("</ul></body></html>").toString());
        });

        // J14 comments, J15 likes, J18 search, J19 notification centre
        Social.routes(server, store);

        // J42 analytics: InboxApi. The app ignores the body; the counts help a reader.
        server.on("POST", "inbox\\.py", r -> {
            int received = store.receive(r.json(), store.viewer(r));
            return Response.json(map("received", (long) received, "total", (long) store.events().size()));
        });

        // J33/J34/J43 reporter posts, uploads (image, Vimeo tus) and the image/file proxy.
        MediaRoutes.register(server, store);

        // J21-J26 messenger: MessengerApi (conversations, members, messages) per signed-in user.
        server.on("GET", "conversations", r -> Response.json(store.conversations(store.viewer(r), optionalLong(r, "sinceDate"))));
        server.on("POST", "conversations", r -> Response.json(store.createConversation(store.viewer(r), r.json())));
        server.on("POST", "conversations/profiles", r -> Response.json(store.conversationProfiles(r.json())));
        server.on("PUT", "conversations/([^/]+)", r -> Response.json(store.updateConversation(store.viewer(r), r.group(1), r.json())));
        server.on("POST", "conversations/([^/]+)/members", r -> Response.json(store.changeMembers(store.viewer(r), r.group(1), r.json())));
        server.on("GET", "conversations/([^/]+)/messages", r -> {
            Long max = optionalLong(r, "max");
            return Response.json(store.messages(store.viewer(r), r.group(1), optionalLong(r, "since"), optionalLong(r, "before"),
                    max == null ? 0 : max.intValue()));
        });
        server.on("POST", "conversations/([^/]+)/message", r -> Response.json(store.sendMessage(store.viewer(r), r.group(1), r.json())));

        // J04 sign-in: the Custom-Tab page issues a code and sends the browser back to redirectUrl;
        // LoginService trades the code for a token; LogoutService ends it.
        server.onOpen("GET", "(?:v2/\\d+/?)?", r -> {
            String redirect = required(r, "redirectUrl");
            if (!"code".equals(r.query.get("responseType"))) throw new Failure(400, "responseType must be code");
            String uid = r.query.getOrDefault("user", store.signInUser);
            String target = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + store.issueCode(uid);
            return Response.redirect(target, "<html><body><p>Signed in as " + uid + ".</p><a href=\"" + target + "\">Continue</a></body></html>");
        });
        server.onOpen("POST", "(?:v2/\\d+/)?token", r -> {
            Map<String, Object> body = r.json();
            if (!"authorization_code".equals(body.get("grant_type"))) throw new Failure(400, "unsupported_grant_type");
            String token = store.tokenForCode(String.valueOf(body.get("code")));
            if (token == null) throw new Failure(400, "invalid_grant");
            return Response.json(map("token", token));
        });
        server.onOpen("POST", "(?:v2/\\d+/)?logout", r -> {
            String token = r.header(StandInServer.TOKEN_HEADER);
            return Response.json(map("loggedOut", token != null && store.revoke(token)));
        });
        server.onOpen("GET", "(?:v2/\\d+/)?logout", r -> {
            String redirect = r.query.get("redirectUrl");
            String html = "<html><body><p>Signed out.</p></body></html>";
            return redirect == null ? Response.text("text/html", html) : Response.redirect(redirect, html);
        });
    }

    /** ArticleDetailResponse: the article and its sources. */
    private static Map<String, Object> detail(Store store, Map<String, Object> article, Request r) {
        return map("article", store.articleJson(article, store.viewer(r), true),
                "sources", List.of(store.sourceJson(Store.asLong(article.get("source")))));
    }

    private static Map<String, Object> found(Map<String, Object> article) {
        if (article == null) throw new Failure(404, "no such article");
        return article;
    }

    private static String escape(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Long since(Request r, String name) {
        String value = r.query.get(name);
        return value == null || value.isEmpty() ? null : Store.asLong(value);
    }

    private static List<String> uids(Object value) {
        if (value == null) return null;
        if (!(value instanceof List)) throw new Failure(400, "a list of uids expected");
        List<String> out = new ArrayList<>();
        for (Object uid : (List<Object>) value) out.add(String.valueOf(uid));
        return out;
    }

    private static Long optionalLong(Request r, String name) {
        String value = r.query.get(name);
        if (value == null || value.isEmpty()) return null;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new Failure(400, name + " must be a number");
        }
    }

    private static String required(Request r, String name) {
        String value = r.param(name);
        if (value == null || value.isEmpty()) throw new Failure(400, name + " missing");
        return value;
    }
}
