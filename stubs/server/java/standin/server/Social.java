// This project's stand-in for the app's HTTP services: comments, likes, search and the notification
// centre (J14, J15, J18, J19). Its state lives in the Store's article maps (comments, likes) and in
// per-user notification lists; the app writes comments and likes through its analytics events
// (msgtype comment/editComment/deleteComment, event like_add/like_remove, readNotifications), which
// Store.receive hands here. Not the real services.
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import static standin.server.Store.asLong;
import static standin.server.Store.map;

@SuppressWarnings("unchecked")
public final class Social {
    private final Store store;
    /** Per user, newest last: {id, type, cdate, data, aggregation, viewed}. */
    private final Map<String, List<Map<String, Object>>> notifications = new LinkedHashMap<>();
    private final Map<String, Long> lastAcknowledged = new LinkedHashMap<>();
    private long nextCommentId = 50_000;
    private long nextNotificationId = 1;

    /** The routes of J14, J15, J18 and J19 (ArticleInfoService, SearchService, NotificationCenterApi). */
    static void routes(StandInServer server, Store store) {
        Social social = store.social;
        server.on("POST", "articleinfo\\.mpl", r -> StandInServer.Response.json(social.articleInfo(r.json())));
        server.on("GET", "v2/content/article/(\\d+)/likes/users/?", r -> StandInServer.Response.json(social.likes(r.group(1),
                !"false".equals(r.query.get("profiles")), r.query.get("n") == null ? Integer.MAX_VALUE : (int) asLong(r.query.get("n")))));
        server.on("POST", "search\\.mpl", r -> StandInServer.Response.json(social.search(r.json(), store.viewer(r))));
        server.on("GET", "notifications", r -> StandInServer.Response.json(social.notifications(store.viewer(r))));
        server.on("DELETE", "notifications", r -> StandInServer.Response.json(social.deleteNotifications(store.viewer(r))));
    }

    Social(Store store, Map<String, Object> data) {
        this.store = store;
        for (Map<String, Object> article : store.articles.values()) {
            List<Object> seeded = (List<Object>) article.getOrDefault("comments", List.of());
            List<Object> comments = new ArrayList<>();
            for (Object c : seeded) {
                Map<String, Object> comment = new LinkedHashMap<>((Map<String, Object>) c);
                long id = asLong(comment.get("id"));
                nextCommentId = Math.max(nextCommentId, id + 1);
                comment.put("cdate", store.now - (long) (Store.asDouble(comment.remove("hoursAgo")) * 3_600_000L));
                comment.putIfAbsent("deleted", false);
                comments.add(comment);
            }
            article.put("comments", comments);
            article.put("likes", new ArrayList<>((List<Object>) article.getOrDefault("likes", List.of())));
        }
        Map<String, Object> seededNotes = (Map<String, Object>) data.getOrDefault("notifications", Map.of());
        seededNotes.forEach((uid, list) -> {
            for (Object n : (List<Object>) list) {
                Map<String, Object> note = (Map<String, Object>) n;
                Map<String, Object> article = store.articles.get(String.valueOf(note.get("articleId")));
                if (article == null) continue;
                long cdate = store.now - (long) (Store.asDouble(note.get("hoursAgo")) * 3_600_000L);
                notify(uid, "new_article", map("articleId", String.valueOf(article.get("id")),
                        "channelId", String.valueOf(note.get("channelId")), "cdate", Store.isoTime(cdate)), null, cdate);
            }
        });
    }

    // ---- comments: POST articleinfo.mpl with {"req": "{\"ids\": [...], \"types\": [\"comments\"]}"}

    synchronized Map<String, Object> articleInfo(Map<String, Object> body) {
        Object req = body.get("req");
        if (!(req instanceof String)) throw new StandInServer.Failure(400, "req must be a JSON string");
        Object parsed = Store.parse((String) req);
        if (!(parsed instanceof Map) || !(((Map<String, Object>) parsed).get("ids") instanceof List)) {
            throw new StandInServer.Failure(400, "req must hold ids");
        }
        List<Object> types = (List<Object>) ((Map<String, Object>) parsed).getOrDefault("types", List.of("comments"));
        Map<String, Object> articles = new LinkedHashMap<>();
        for (Object id : (List<Object>) ((Map<String, Object>) parsed).get("ids")) {
            Map<String, Object> article = store.articles.get(String.valueOf(id));
            if (article == null) continue;
            Map<String, Object> info = new LinkedHashMap<>();
            if (types.contains("comments")) info.put("comments", thread(article));
            if (types.contains("likes")) info.put("likes", new ArrayList<>((List<Object>) article.get("likes")));
            articles.put(String.valueOf(article.get("id")), info);
        }
        return map("articles", articles);
    }

    /** Top-level comments, oldest first, each with its replies under "comments". */
    private List<Object> thread(Map<String, Object> article) {
        List<Map<String, Object>> all = comments(article);
        List<Object> top = new ArrayList<>();
        for (Map<String, Object> c : all) {
            if (c.get("parent_id") != null) continue;
            Map<String, Object> json = commentJson(c);
            json.put("comments", all.stream().filter(r -> Objects.equals(r.get("parent_id"), c.get("id")))
                    .map(this::commentJson).collect(Collectors.toList()));
            top.add(json);
        }
        return top;
    }

    private Map<String, Object> commentJson(Map<String, Object> c) {
        return map("id", c.get("id"), "parent_id", c.get("parent_id"), "uid", c.get("uid"), "comment", c.get("comment"),
                "author", c.get("author"), "cdate", Store.isoTime(asLong(c.get("cdate"))), "deleted", c.get("deleted"));
    }

    private static List<Map<String, Object>> comments(Map<String, Object> article) {
        return (List<Map<String, Object>>) (List<?>) article.get("comments");
    }

    /** Applies one analytics event the app sent (comments, likes, read notifications); one naming an unknown or foreign item is kept but changes nothing. */
    synchronized void apply(Map<String, Object> event, String sender) {
        try {
            applyOrFail(event, sender);
        } catch (StandInServer.Failure ignored) {
            // the event stays in the analytics log; the store is unchanged
        }
    }

    private void applyOrFail(Map<String, Object> event, String sender) {
        String type = String.valueOf(event.get("msgtype"));
        switch (type) {
            case "comment": addComment(event, sender); break;
            case "editComment": editComment(event, sender); break;
            case "deleteComment": deleteComment(event, sender); break;
            case "readNotifications": markRead(event, sender); break;
            case "event":
                if ("like_add".equals(event.get("type")) || "like_remove".equals(event.get("type"))) like(event, sender);
                break;
            default:
                break;
        }
    }

    private Map<String, Object> articleOf(Map<String, Object> event) {
        Map<String, Object> article = store.articles.get(String.valueOf(event.get("item")));
        if (article == null) throw new StandInServer.Failure(404, "no such article: " + event.get("item"));
        return article;
    }

    private void addComment(Map<String, Object> event, String sender) {
        Map<String, Object> article = articleOf(event);
        Map<String, Object> extra = (Map<String, Object>) event.getOrDefault("extra", Map.of());
        Object parent = extra.get("parent_id");
        Long parentId = parent == null ? null : asLong(parent);
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", nextCommentId++);
        comment.put("parent_id", parentId);
        comment.put("uid", sender);
        comment.put("comment", event.get("msg"));
        comment.put("author", authorName(sender, extra));
        comment.put("cdate", System.currentTimeMillis());
        comment.put("deleted", false);
        comments(article).add(comment);

        // The article's author hears of a comment; a reply's parent author hears of the reply.
        String author = (String) article.get("author");
        if (parentId == null) {
            if (author != null && !author.equals(sender)) aggregate(author, "new_comment_aggregate", article, comment);
        } else {
            comments(article).stream().filter(c -> parentId.equals(c.get("id"))).findFirst().ifPresent(p -> {
                String parentUid = (String) p.get("uid");
                if (parentUid != null && !parentUid.equals(sender)) aggregate(parentUid, "new_comment_reply_aggregate", article, comment);
            });
        }
    }

    private String authorName(String uid, Map<String, Object> extra) {
        Object given = extra.get("author_name");
        if (given != null && !String.valueOf(given).isBlank()) return String.valueOf(given);
        Map<String, Object> profile = store.profiles.get(uid);
        if (profile == null) return uid;
        Map<String, Object> a = (Map<String, Object>) profile.get("attributes");
        return a.get("firstName") + " " + a.get("lastName");
    }

    private Map<String, Object> ownComment(Map<String, Object> event, String sender) {
        long id = asLong(event.get("comment"));
        for (Map<String, Object> article : store.articles.values()) {
            for (Map<String, Object> c : comments(article)) {
                if (asLong(c.get("id")) != id) continue;
                if (!sender.equals(c.get("uid"))) throw new StandInServer.Failure(403, "comment " + id + " is not the sender's");
                return c;
            }
        }
        throw new StandInServer.Failure(404, "no such comment: " + id);
    }

    private void editComment(Map<String, Object> event, String sender) {
        ownComment(event, sender).put("comment", event.get("msg"));
    }

    /** A comment with replies stays, flagged deleted and emptied; one without replies goes. */
    private void deleteComment(Map<String, Object> event, String sender) {
        Map<String, Object> comment = ownComment(event, sender);
        for (Map<String, Object> article : store.articles.values()) {
            List<Map<String, Object>> list = comments(article);
            if (!list.contains(comment)) continue;
            boolean replied = list.stream().anyMatch(c -> Objects.equals(c.get("parent_id"), comment.get("id")));
            if (replied) {
                comment.put("deleted", true);
                comment.put("comment", null);
            } else {
                list.remove(comment);
            }
        }
    }

    private void like(Map<String, Object> event, String sender) {
        List<Object> likes = (List<Object>) articleOf(event).get("likes");
        likes.remove(sender);
        if ("like_add".equals(event.get("type"))) likes.add(sender);
    }

    // ---- likes: GET v2/content/article/{id}/likes/users/?profiles=&n=

    synchronized Map<String, Object> likes(String articleId, boolean withProfiles, int max) {
        Map<String, Object> article = store.articles.get(articleId);
        if (article == null) throw new StandInServer.Failure(404, "no such article");
        List<Object> likes = (List<Object>) article.get("likes");
        List<Object> uids = new ArrayList<>(likes.subList(0, Math.min(likes.size(), Math.max(max, 0))));
        Map<String, Object> profiles = new LinkedHashMap<>();
        if (withProfiles) {
            for (Object uid : uids) {
                Map<String, Object> profile = store.profiles.get(String.valueOf(uid));
                Map<String, Object> a = profile == null ? Map.of() : (Map<String, Object>) profile.get("attributes");
                profiles.put(String.valueOf(uid), map("firstName", a.get("firstName"), "lastName", a.get("lastName"),
                        "profileImageUrl", a.get("profileImageUrl")));
            }
        }
        return map("uids", uids, "profiles", profiles);
    }

    // ---- search: POST search.mpl with {sourcelist, taglist, q, rows}

    /** Articles whose title, description, text or tags hold every word of q, newest first. */
    synchronized Map<String, Object> search(Map<String, Object> body, String viewer) {
        String q = Objects.toString(body.get("q"), "").trim().toLowerCase(Locale.ROOT);
        int rows = (int) asLong(body.getOrDefault("rows", 24L));
        List<Object> found = new ArrayList<>();
        List<Long> sourceIds = new ArrayList<>();
        if (!q.isEmpty()) {
            String[] words = q.split("\\s+");
            store.articles.values().stream()
                    .filter(a -> {
                        String text = (a.get("title") + " " + a.get("descr") + " " + a.get("content") + " "
                                + a.getOrDefault("tags", List.of())).toLowerCase(Locale.ROOT);
                        for (String w : words) if (!text.contains(w)) return false;
                        return true;
                    })
                    .sorted(Comparator.comparing((Map<String, Object> a) -> asLong(a.get("cdate"))).reversed())
                    .limit(Math.max(rows, 0))
                    .forEach(a -> {
                        Map<String, Object> json = store.articleJson(a, viewer, true);
                        json.put("tags", StandInServer.JSON.toJson(json.get("tags")));
                        found.add(json);
                        if (!sourceIds.contains(asLong(a.get("source")))) sourceIds.add(asLong(a.get("source")));
                    });
        }
        boolean withSources = asLong(body.getOrDefault("sourcelist", 1L)) != 0;
        List<Object> sources = new ArrayList<>();
        if (withSources) for (Long id : sourceIds) sources.add(store.sourceJson(id));
        return map("articles", found, "sources", sources);
    }

    // ---- notification centre: GET / DELETE notifications

    synchronized Map<String, Object> notifications(String uid) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> n : notifications.getOrDefault(uid, List.of())) {
            list.add(map("id", n.get("id"), "type", n.get("type"), "data", n.get("data"),
                    "aggregation", n.get("aggregation"), "viewed", n.get("viewed")));
        }
        return map("notifications", list, "lastAcknowledgedId", lastAcknowledged.get(uid));
    }

    /**
     * Acknowledges the user's notifications (the app's acknowledgeNotifications after each fetch):
     * the list stays, as the app takes each reply for the whole list and drops stored ones it lacks;
     * lastAcknowledgedId moves to the newest. Answers how many were acknowledged.
     */
    synchronized Map<String, Object> deleteNotifications(String uid) {
        List<Map<String, Object>> list = notifications.getOrDefault(uid, List.of());
        Long last = lastAcknowledged.get(uid);
        long count = list.stream().filter(n -> last == null || asLong(n.get("id")) > last).count();
        if (!list.isEmpty()) lastAcknowledged.put(uid, asLong(list.get(list.size() - 1).get("id")));
        return map("acknowledged", count);
    }

    private void notify(String uid, String type, Map<String, Object> data, Map<String, Object> aggregation, long cdate) {
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("id", nextNotificationId++);
        note.put("type", type);
        note.put("cdate", cdate);
        note.put("data", data);
        note.put("aggregation", aggregation);
        note.put("viewed", false);
        notifications.computeIfAbsent(uid, k -> new ArrayList<>()).add(note);
    }

    /**
     * One unread notification a type and article: a further comment updates its latest comment and
     * adds its own id to the aggregation's notifications and count.
     */
    private void aggregate(String uid, String type, Map<String, Object> article, Map<String, Object> comment) {
        String cdate = Store.isoTime(asLong(comment.get("cdate")));
        Map<String, Object> latest = map("commentId", String.valueOf(comment.get("id")), "cdate", cdate, "uid", comment.get("uid"),
                "author", comment.get("author"), "comment", comment.get("comment"));
        if (comment.get("parent_id") != null) latest.put("parentId", String.valueOf(comment.get("parent_id")));
        Map<String, Object> data = map("articleId", String.valueOf(article.get("id")), "title", article.get("title"), "latest", latest);
        List<Map<String, Object>> list = notifications.computeIfAbsent(uid, k -> new ArrayList<>());
        Map<String, Object> open = list.stream()
                .filter(n -> type.equals(n.get("type")) && !Boolean.TRUE.equals(n.get("viewed"))
                        && Objects.equals(((Map<String, Object>) n.get("data")).get("articleId"), data.get("articleId")))
                .findFirst().orElse(null);
        long id = nextNotificationId++;
        if (open == null) {
            Map<String, Object> aggregation = map("notifications", new ArrayList<>(List.of(map("id", id))), "count", 1L, "data", map("count", 1L));
            Map<String, Object> note = new LinkedHashMap<>();
            note.put("id", id);
            note.put("type", type);
            note.put("cdate", asLong(comment.get("cdate")));
            note.put("data", data);
            note.put("aggregation", aggregation);
            note.put("viewed", false);
            list.add(note);
            return;
        }
        Map<String, Object> aggregation = (Map<String, Object>) open.get("aggregation");
        ((List<Object>) aggregation.get("notifications")).add(map("id", id));
        long count = ((List<Object>) aggregation.get("notifications")).size();
        aggregation.put("count", count);
        aggregation.put("data", map("count", count));
        open.put("data", data);
    }

    /** readNotifications: {"data": {"readIds": [...]}} marks those (and the aggregates holding them) viewed. */
    private void markRead(Map<String, Object> event, String uid) {
        Map<String, Object> data = (Map<String, Object>) event.getOrDefault("data", Map.of());
        List<Long> ids = ((List<Object>) data.getOrDefault("readIds", List.of())).stream().map(Store::asLong).collect(Collectors.toList());
        for (Map<String, Object> n : notifications.getOrDefault(uid, List.of())) {
            if (ids.contains(asLong(n.get("id")))) n.put("viewed", true);
        }
    }

    /** An article's comments as kept: {id, parent_id, uid, comment, author, cdate, deleted} (for tests and host examples). */
    public synchronized List<Map<String, Object>> comments(String articleId) {
        Map<String, Object> article = store.articles.get(articleId);
        return article == null ? List.of() : new ArrayList<>(comments(article));
    }

    /** The uids that like an article, in the order they liked it. */
    public synchronized List<Object> likers(String articleId) {
        Map<String, Object> article = store.articles.get(articleId);
        return article == null ? List.of() : new ArrayList<>((List<Object>) article.get("likes"));
    }

    /** The user's unread notifications (for tests and host examples). */
    public synchronized long unread(String uid) {
        return notifications.getOrDefault(uid, List.of()).stream().filter(n -> !Boolean.TRUE.equals(n.get("viewed"))).count();
    }
}
