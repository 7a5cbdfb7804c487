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
        server.on("POST", "schedule\\.mpl", r -> Response.json(map("schedule", store.schedule)));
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

        // J42 analytics: InboxApi. The app ignores the body; the counts help a reader.
        server.on("POST", "inbox\\.py", r -> {
            int received = store.receive(r.json(), store.viewer(r));
            return Response.json(map("received", (long) received, "total", (long) store.events().size()));
        });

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
