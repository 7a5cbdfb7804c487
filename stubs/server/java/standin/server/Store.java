// This project's stand-in for the app's HTTP services: the in-memory store behind StandInServer. It is
// seeded from data.json at each start (times there are relative to the start) and keeps what the app
// sends (sign-in codes and tokens, analytics events, preference edits). Not the real services.
package standin.server;

import com.squareup.moshi.JsonReader;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

import okio.Buffer;

@SuppressWarnings("unchecked")
public final class Store {
    private static final long HOUR = 3_600_000L;
    /** An article's link is this plus its id. */
    static final String ARTICLE_LINK = "https://platform.example/article/";

    /** Start time, on the hour, that data.json's relative times count from. */
    final long now;
    final Map<String, Object> config;
    final Map<Long, Map<String, Object>> sources = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> channels = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> articles = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> profiles = new LinkedHashMap<>();
    final List<Object> taxonomy;
    final Map<String, Object> schedule;
    final String widgets;
    final String signInUser;
    /** Comments, likes, search and the notification centre. */
    final Social social;

    private final Map<String, Map<String, Object>> preferences = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<Map<String, Object>> events = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Long> profileMdates = new HashMap<>();
    private final Map<String, Map<String, Object>> temporaryTokens = new HashMap<>();

    private Store(Map<String, Object> data) {
        now = System.currentTimeMillis() / HOUR * HOUR;
        config = (Map<String, Object>) data.get("config");
        for (Object s : (List<Object>) data.get("sources")) sources.put(asLong(((Map<String, Object>) s).get("id")), (Map<String, Object>) s);
        for (Object c : (List<Object>) data.get("channels")) {
            Map<String, Object> channel = (Map<String, Object>) c;
            Map<String, Object> info = (Map<String, Object>) channel.get("info");
            if (info != null && info.containsKey("startsInDays")) {
                long start = now + (long) (asDouble(info.remove("startsInDays")) * 24 * HOUR);
                info.put("start", plainTime(start));
                info.put("end", plainTime(start + (long) (asDouble(info.remove("days")) * 24 * HOUR)));
            }
            channels.put(asLong(channel.get("id")), channel);
        }
        for (Object a : (List<Object>) data.get("articles")) {
            Map<String, Object> article = (Map<String, Object>) a;
            long cdate = now - (long) (asDouble(article.remove("hoursAgo")) * HOUR);
            Object edited = article.remove("editedHoursAgo");
            article.put("cdate", cdate);
            article.put("mdate", edited == null ? cdate : now - (long) (asDouble(edited) * HOUR));
            Map<String, Object> meta = (Map<String, Object>) article.get("meta");
            if (meta != null && meta.containsKey("startsInHours")) {
                long start = now + (long) (asDouble(meta.remove("startsInHours")) * HOUR);
                meta.put("start", plainTime(start));
                meta.put("end", plainTime(start + (long) (asDouble(meta.remove("hours")) * HOUR)));
            }
            articles.put(String.valueOf(article.get("id")), article);
        }
        for (Object p : (List<Object>) data.get("profiles")) {
            Map<String, Object> profile = (Map<String, Object>) p;
            profiles.put((String) profile.get("uid"), profile);
            if (profile.containsKey("birthdayInDays")) {
                java.time.LocalDate day = Instant.ofEpochMilli(now).atOffset(java.time.ZoneOffset.UTC).toLocalDate()
                        .plusDays(asLong(profile.remove("birthdayInDays")));
                ((Map<String, Object>) profile.get("attributes")).put("dateOfBirth", day.minusYears(asLong(profile.remove("age"))).toString());
            }
            profileMdates.put((String) profile.get("uid"), now - (long) (asDouble(profile.remove("editedHoursAgo")) * HOUR));
        }
        ((Map<String, Object>) data.getOrDefault("preferences", Map.of())).forEach((uid, prefs) -> preferences.put(uid, (Map<String, Object>) prefs));
        taxonomy = (List<Object>) data.get("taxonomy");
        schedule = (Map<String, Object>) data.get("schedule");
        widgets = (String) data.get("widgets");
        signInUser = (String) data.get("signInUser");
        social = new Social(this, data);
        for (Object o : (List<Object>) data.getOrDefault("conversations", List.of())) seedConversation((Map<String, Object>) o);
    }

    static Store seed(Path file) {
        try {
            return new Store((Map<String, Object>) parse(Files.readString(file, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    // ---- what tests and host examples may read or change

    /** The remote configuration served at v2/conf (mutable: change it before the app fetches it). */
    public synchronized Map<String, Object> config() { return config; }

    /** Every analytics event received through inbox.py, oldest first. */
    public synchronized List<Map<String, Object>> events() { return new ArrayList<>(events); }

    /** The events of one msgtype (e.g. "userPreferences", "event", "comment"). */
    public synchronized List<Map<String, Object>> events(String msgtype) {
        return events.stream().filter(e -> msgtype.equals(e.get("msgtype"))).collect(Collectors.toList());
    }

    /** Every request received, as "METHOD /host/path", oldest first. */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    /** The user's profile as GET user returns it. */
    public synchronized Map<String, Object> user(String uid) {
        Map<String, Object> profile = profiles.get(uid);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        user.put("attributes", profile == null ? new LinkedHashMap<>() : profile.get("attributes"));
        user.put("preferences", preferences.computeIfAbsent(uid, k -> new LinkedHashMap<>()));
        user.put("checksum", sha1(StandInServer.JSON.toJson(user)));
        return (Map<String, Object>) parse(StandInServer.JSON.toJson(user));
    }

    /** Issues a one-time sign-in code for a user, as the sign-in page does. */
    public synchronized String issueCode(String uid) {
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        codes.put(code, uid);
        return code;
    }

    /** Social's state: comments, likes and notifications (J14, J15, J19). */
    public Social social() { return social; }

    synchronized void logRequest(String line) { requests.add(line); }

    // ---- sign-in

    /** Trades a code for a new token, once; null for an unknown or used code. */
    synchronized String tokenForCode(String code) {
        String uid = codes.remove(code);
        if (uid == null) return null;
        String token = UUID.randomUUID().toString();
        tokens.put(token, uid);
        return token;
    }

    synchronized String userForToken(String token) { return tokens.get(token); }

    synchronized boolean revoke(String token) { return tokens.remove(token) != null; }

    /** Who asks: the token's user, else an anonymous user for the device id (idi) the app sends. */
    String viewer(StandInServer.Request request) {
        String token = request.header(StandInServer.TOKEN_HEADER);
        String uid = token == null ? null : userForToken(token);
        if (uid != null) return uid;
        String device = request.param("idi");
        return "device-" + (device == null || device.isEmpty() ? "unknown" : device);
    }

    // ---- channels and articles

    /** The channel conf: channels (language-free or in lang), their hierarchy and their sources. */
    synchronized Map<String, Object> conf(String lang) {
        List<Object> channelList = new ArrayList<>(), hierarchy = new ArrayList<>(), sourceList = new ArrayList<>();
        List<Long> used = new ArrayList<>();
        for (Map<String, Object> c : channels.values()) {
            Object language = c.get("language");
            if (language != null && lang != null && !language.equals(lang)) continue;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", asLong(c.get("id")));
            json.put("sort", c.get("sort"));
            json.put("name", c.get("name"));
            json.put("label", c.get("name"));
            json.put("channeltype", c.get("type"));
            json.put("channelinfo", c.get("info") == null ? null : StandInServer.JSON.toJson(c.get("info")));
            List<Object> refs = new ArrayList<>();
            List<Object> ids = (List<Object>) c.getOrDefault("sources", List.of());
            for (int i = 0; i < ids.size(); i++) {
                refs.add(map("id", asLong(ids.get(i)), "sort", (long) i));
                if (!used.contains(asLong(ids.get(i)))) used.add(asLong(ids.get(i)));
            }
            json.put("sources", refs);
            json.put("language", language);
            channelList.add(json);
            hierarchy.add(map("parent", c.get("parent") == null ? null : asLong(c.get("parent")), "child", asLong(c.get("id"))));
        }
        for (Long id : used) sourceList.add(sourceJson(id));
        return map("channels", channelList, "channelChannels", hierarchy, "sources", sourceList);
    }

    /**
     * One ArticleCollectionSpec answered: the newest offset+max articles of the spec's sources (the
     * channel's sources when the spec names none), from the top, since the app stores each article's
     * position in the reply as its sort. Agenda and event channels are ordered by start instead. An
     * article unchanged since the spec's mdate is sent as id, dates and sources only.
     */
    synchronized Map<String, Object> collection(Map<String, Object> spec, String viewer) {
        String channelId = Objects.toString(spec.get("channelId"), null);
        if (channelId == null) throw new StandInServer.Failure(400, "articleCollectionSpecs need a channelId");
        List<Long> wanted = ((List<Object>) spec.getOrDefault("sources", List.of())).stream().map(Store::asLong).collect(Collectors.toList());
        Map<String, Object> channel = channels.get(Long.parseLong(channelId));
        if (wanted.isEmpty() && channel != null) {
            wanted = ((List<Object>) channel.getOrDefault("sources", List.of())).stream().map(Store::asLong).collect(Collectors.toList());
        }
        Long since = spec.get("mdate") == null ? null : parseTime(spec.get("mdate"));
        int count = (int) (asLong(spec.getOrDefault("offset", 0L)) + asLong(spec.getOrDefault("max", 0L)));
        boolean byStart = channel != null && ("agenda".equals(channel.get("type")) || "event".equals(channel.get("type")));
        Comparator<Map<String, Object>> order = byStart
                ? Comparator.comparing(a -> Objects.toString(((Map<String, Object>) a.getOrDefault("meta", Map.of())).get("start"), ""))
                : Comparator.comparing((Map<String, Object> a) -> asLong(a.get("cdate"))).reversed();
        List<Long> sourceIds = wanted;
        List<Object> list = articles.values().stream()
                .filter(a -> sourceIds.contains(asLong(a.get("source"))))
                .sorted(order).limit(Math.max(count, 0))
                .map(a -> articleJson(a, viewer, since == null || asLong(a.get("mdate")) > since))
                .collect(Collectors.toList());
        return map("id", Objects.toString(spec.get("id"), channelId), "articles", list);
    }

    synchronized Map<String, Object> article(String id) { return articles.get(id); }

    synchronized Map<String, Object> articleWhere(String field, String value) {
        return articles.values().stream().filter(a -> value.equals(a.get(field))).findFirst().orElse(null);
    }

    /** An article as the app's Article JSON class reads it; media and meta travel as JSON text. */
    synchronized Map<String, Object> articleJson(Map<String, Object> a, String viewer, boolean full) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", String.valueOf(a.get("id")));
        json.put("cdate", isoTime(asLong(a.get("cdate"))));
        json.put("mdate", isoTime(asLong(a.get("mdate"))));
        json.put("sources", List.of(asLong(a.get("source"))));
        if (!full) return json;
        String author = (String) a.get("author");
        Map<String, Object> profile = author == null ? null : profiles.get(author);
        if (profile != null) {
            Map<String, Object> attributes = (Map<String, Object>) profile.get("attributes");
            json.put("author", attributes.get("firstName") + " " + attributes.get("lastName"));
            json.put("authorUid", author);
        }
        json.put("title", a.get("title"));
        json.put("link", ARTICLE_LINK + a.get("id"));
        json.put("descr", a.get("descr"));
        json.put("intro", a.get("intro"));
        json.put("content", a.get("content"));
        if (a.get("image") != null) {
            json.put("media", StandInServer.JSON.toJson(List.of(map("type", "image/jpeg", "url", "https://proxy.images.example/images/" + a.get("image"),
                    "w", 1200L, "h", 800L, "featured", true))));
        }
        // A reporter post carries its media as the JSON text the app sent.
        if (a.get("media") instanceof String) json.put("media", a.get("media"));
        if (a.get("meta") != null) json.put("meta", StandInServer.JSON.toJson(a.get("meta")));
        json.put("tags", a.getOrDefault("tags", List.of()));
        List<Object> likes = (List<Object>) a.getOrDefault("likes", List.of());
        json.put("numLikes", (long) likes.size());
        json.put("numComments", (long) ((List<Object>) a.getOrDefault("comments", List.of())).size());
        json.put("liked", likes.contains(viewer));
        return json;
    }

    synchronized Map<String, Object> sourceJson(long id) {
        Map<String, Object> s = sources.get(id);
        if (s == null) return map("id", id);
        return map("id", id, "label", s.get("name"), "name", s.get("name"), "kind", s.get("kind"),
                "srckind", s.get("srckind"), "srctype", s.get("srctype"), "sort", 0L);
    }

    // ---- profiles (people finder, profile detail, birthdays)

    synchronized Map<String, Object> profile(String uid) { return profiles.get(uid); }

    synchronized long profileMdate(Map<String, Object> profile) { return profileMdates.getOrDefault((String) profile.get("uid"), now); }

    /** Every profile changed after since (all when null), of one of the comma-separated groups when given. */
    synchronized List<Map<String, Object>> profilesSince(Long since, String groups) {
        List<String> wanted = groups == null || groups.isBlank() ? null
                : List.of(groups.split(",")).stream().map(String::trim).filter(g -> !g.isEmpty()).collect(Collectors.toList());
        return profiles.values().stream()
                .filter(p -> since == null || profileMdate(p) > since)
                .filter(p -> wanted == null || wanted.stream().anyMatch(g -> inGroup(p, g)))
                .collect(Collectors.toList());
    }

    /** A profile is in a group its attributes list under "groups", or in the group named like its department. */
    private static boolean inGroup(Map<String, Object> profile, String group) {
        Map<String, Object> attributes = (Map<String, Object>) profile.getOrDefault("attributes", Map.of());
        Object groups = attributes.get("groups");
        return (groups instanceof List && ((List<Object>) groups).contains(group)) || group.equals(attributes.get("department"));
    }

    /** The profiles the user has added as contacts ("connections" in the user's data.json entry). */
    synchronized List<Map<String, Object>> connections(String uid, Long since) {
        Map<String, Object> owner = profiles.get(uid);
        List<Object> uids = owner == null ? List.of() : (List<Object>) owner.getOrDefault("connections", List.of());
        return uids.stream().map(u -> profiles.get(String.valueOf(u))).filter(Objects::nonNull)
                .filter(p -> since == null || profileMdate(p) > since).collect(Collectors.toList());
    }

    /**
     * The profiles whose next birthday falls from today to the end of next month, both taken in the
     * caller's time zone (tz: minutes east of UTC). A 29 February birthday falls on
     * 1 March in other years.
     */
    synchronized List<Map<String, Object>> birthdays(int tzMinutes) {
        java.time.LocalDate today = Instant.ofEpochMilli(System.currentTimeMillis()).atOffset(java.time.ZoneOffset.ofTotalSeconds(tzMinutes * 60)).toLocalDate();
        java.time.LocalDate last = today.plusMonths(1).withDayOfMonth(today.plusMonths(1).lengthOfMonth());
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : profiles.values()) {
            Object text = profileAttribute(p, "dateOfBirth");
            if (!(text instanceof String)) continue;
            java.time.LocalDate born;
            try {
                born = java.time.LocalDate.parse((String) text);
            } catch (RuntimeException e) {
                continue;
            }
            java.time.LocalDate day = birthdayIn(born, today.getYear());
            if (day.isBefore(today)) day = birthdayIn(born, today.getYear() + 1);
            if (!day.isAfter(last)) found.add(p);
        }
        return found;
    }

    private static java.time.LocalDate birthdayIn(java.time.LocalDate born, int year) {
        return born.getMonthValue() == 2 && born.getDayOfMonth() == 29 && !java.time.Year.isLeap(year)
                ? java.time.LocalDate.of(year, 3, 1) : born.withYear(year);
    }

    /** Profiles matching every word of q (case-insensitive) in their names or any other text field. */
    synchronized List<Map<String, Object>> searchProfiles(String q) {
        List<String> words = List.of(q.toLowerCase(Locale.ROOT).trim().split("\\s+")).stream().filter(w -> !w.isEmpty()).collect(Collectors.toList());
        return profiles.values().stream().filter(p -> {
            String text = texts(merged(p)).toLowerCase(Locale.ROOT);
            return words.stream().allMatch(text::contains);
        }).collect(Collectors.toList());
    }

    private static String texts(Object value) {
        if (value instanceof Map) return ((Map<String, Object>) value).values().stream().map(Store::texts).collect(Collectors.joining(" "));
        if (value instanceof List) return ((List<Object>) value).stream().map(Store::texts).collect(Collectors.joining(" "));
        return value instanceof String ? (String) value : "";
    }

    private Object profileAttribute(Map<String, Object> p, String key) {
        Map<String, Object> prefs = preferences.get((String) p.get("uid"));
        Object value = prefs == null ? null : prefs.get(key);
        return value != null ? value : ((Map<String, Object>) p.getOrDefault("attributes", Map.of())).get(key);
    }

    /** The attributes with the person's own edits over them, for searching. */
    private Map<String, Object> merged(Map<String, Object> p) {
        Map<String, Object> all = new LinkedHashMap<>((Map<String, Object>) p.getOrDefault("attributes", Map.of()));
        all.putAll(preferences.getOrDefault((String) p.get("uid"), Map.of()));
        return all;
    }

    /**
     * A ProfilesResponse: the profiles by last and first name, each with its raw data as JSON text
     * (attributes and the person's preferences), the newest change time, the reply time, the uids
     * asked for that do not exist, and a hash of the whole set when asked for.
     */
    synchronized Map<String, Object> profilesReply(Collection<Map<String, Object>> list, boolean withHash, List<String> deleted) {
        List<Map<String, Object>> sorted = list.stream().distinct()
                .sorted(Comparator.comparing((Map<String, Object> p) -> String.valueOf(profileAttribute(p, "lastName")))
                        .thenComparing(p -> String.valueOf(profileAttribute(p, "firstName"))))
                .collect(Collectors.toList());
        List<Object> json = new ArrayList<>();
        for (Map<String, Object> p : sorted) {
            String uid = (String) p.get("uid");
            Map<String, Object> content = map("attributes", p.getOrDefault("attributes", Map.of()),
                    "preferences", preferences.getOrDefault(uid, Map.of()));
            json.add(map("uid", uid, "content", StandInServer.JSON.toJson(content)));
        }
        long modified = sorted.stream().mapToLong(this::profileMdate).max().orElse(now);
        return map("profiles", json, "deleted", deleted, "modificationDate", modified, "now", System.currentTimeMillis(),
                "profilesHash", withHash ? sha1(sorted.stream().map(p -> (String) p.get("uid")).sorted().collect(Collectors.joining(","))) : null);
    }

    // ---- temporary tokens (tempt) for web content and plugins

    /** A token valid for ten minutes for one path and user, kept so a page can check it. */
    synchronized Map<String, Object> issueTemporaryToken(String uid, String path) {
        String token = UUID.randomUUID().toString().replace("-", "");
        long expires = System.currentTimeMillis() + 600_000L;
        temporaryTokens.put(token, map("uid", uid, "path", path, "expires", expires));
        return map("tempt", token, "path", path, "expires", expires);
    }

    /** The user a temporary token was issued to, while it is valid for that path; else null. */
    public synchronized String temporaryTokenUser(String token, String path) {
        Map<String, Object> issued = temporaryTokens.get(token);
        if (issued == null || asLong(issued.get("expires")) < System.currentTimeMillis() || !path.equals(issued.get("path"))) return null;
        return (String) issued.get("uid");
    }

    // ---- analytics

    /**
     * Keeps the events of one InboxUpdate (its req field holds {cdate, tz, msgs}) and applies the
     * userPreferences ones ({"#set": {key: value}} or {"#unset": [key]}) to the sender's preferences.
     * Returns how many events it kept.
     */
    synchronized int receive(Map<String, Object> update, String sender) {
        Object req = update.get("req");
        if (!(req instanceof String)) throw new StandInServer.Failure(400, "req must be a JSON string");
        Object batch = parse((String) req);
        if (!(batch instanceof Map) || !(((Map<String, Object>) batch).get("msgs") instanceof List)) {
            throw new StandInServer.Failure(400, "req must hold msgs");
        }
        List<Object> msgs = (List<Object>) ((Map<String, Object>) batch).get("msgs");
        for (Object m : msgs) {
            Map<String, Object> event = new LinkedHashMap<>((Map<String, Object>) m);
            event.put("sender", sender);
            event.put("device_model", update.get("device_model"));
            event.put("os_version", update.get("os_version"));
            events.add(event);
            if ("userPreferences".equals(event.get("msgtype")) && event.get("data") instanceof Map) {
                applyPreferences(sender, (Map<String, Object>) event.get("data"));
            }
            social.apply(event, sender);
        }
        return msgs.size();
    }

    private void applyPreferences(String uid, Map<String, Object> change) {
        Map<String, Object> prefs = preferences.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        if (change.get("#set") instanceof Map) {
            ((Map<String, Object>) change.get("#set")).forEach((key, value) -> nested(prefs, key).put(last(key), value));
        }
        if (change.get("#unset") instanceof List) {
            for (Object key : (List<Object>) change.get("#unset")) nested(prefs, (String) key).remove(last((String) key));
        }
    }

    /** The map holding a dotted key's last segment ("app.general.sound" lives in prefs.app.general). */
    private static Map<String, Object> nested(Map<String, Object> root, String key) {
        Map<String, Object> map = root;
        String[] parts = key.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = map.get(parts[i]);
            if (!(next instanceof Map)) { next = new LinkedHashMap<String, Object>(); map.put(parts[i], next); }
            map = (Map<String, Object>) next;
        }
        return map;
    }

    private static String last(String key) { return key.substring(key.lastIndexOf('.') + 1); }

    // ---- messenger (J21-J26): conversations, their members and messages, kept per user

    private final Map<String, Map<String, Object>> conversations = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    /** conversation id -> member uid -> date of the newest message that member has fetched. */
    private final Map<String, Map<String, Long>> lastSeen = new HashMap<>();

    /** A conversation of data.json: its messages carry hoursAgo, the conversation starts with its first one. */
    private void seedConversation(Map<String, Object> seed) {
        String id = (String) seed.get("id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : (List<Object>) seed.getOrDefault("messages", List.of())) {
            Map<String, Object> m = new LinkedHashMap<>((Map<String, Object>) o);
            m.put("cdate", now - (long) (asDouble(m.remove("hoursAgo")) * HOUR));
            m.put("conversation", id);
            m.putIfAbsent("status", true);
            m.putIfAbsent("type", "user");
            list.add(m);
        }
        list.sort(Comparator.comparingLong(m -> asLong(m.get("cdate"))));
        long cdate = list.isEmpty() ? now : asLong(list.get(0).get("cdate"));
        conversations.put(id, map("id", id, "type", seed.get("type"), "members", new ArrayList<>((List<String>) seed.get("members")),
                "cdate", cdate, "mdate", cdate, "props", new LinkedHashMap<>((Map<String, Object>) seed.getOrDefault("props", Map.of()))));
        messages.put(id, list);
    }

    /** ConversationsResponse: the viewer's conversations, changed after sinceDate when given. */
    synchronized Map<String, Object> conversations(String viewer, Long sinceDate) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : conversations.values()) {
            if (!members(c).contains(viewer)) continue;
            if (sinceDate != null && Math.max(asLong(c.get("mdate")), latest(c)) <= sinceDate) continue;
            list.add(conversationJson(c, viewer));
        }
        return map("conversations", list);
    }

    /** ConversationResponse: a new conversation of the viewer and body.members (a personal one is reused). */
    synchronized Map<String, Object> createConversation(String viewer, Map<String, Object> body) {
        String type = Objects.toString(body.get("type"), "group");
        List<String> members = new ArrayList<>();
        members.add(viewer);
        for (Object uid : (List<Object>) body.getOrDefault("members", List.of())) {
            if (!members.contains(String.valueOf(uid))) members.add(String.valueOf(uid));
        }
        if (members.size() < 2) throw new StandInServer.Failure(400, "a conversation needs another member");
        if ("personal".equals(type)) {
            for (Map<String, Object> c : conversations.values()) {
                if ("personal".equals(c.get("type")) && new java.util.HashSet<>(members(c)).equals(new java.util.HashSet<>(members))) {
                    return map("conversation", conversationJson(c, viewer));
                }
            }
        }
        long time = System.currentTimeMillis();
        Map<String, Object> props = new LinkedHashMap<>();
        if (body.get("name") != null) props.put("name", body.get("name"));
        if (body.get("image") != null) props.put("image", body.get("image"));
        // Conversation ids are numbers, as the app's notifications take them (the next after the highest).
        String id = String.valueOf(conversations.keySet().stream().mapToLong(Long::parseLong).max().orElse(500) + 1);
        Map<String, Object> c = map("id", id, "type", type, "members", members,
                "cdate", time, "mdate", time, "props", props);
        conversations.put((String) c.get("id"), c);
        messages.put((String) c.get("id"), new ArrayList<>());
        return map("conversation", conversationJson(c, viewer));
    }

    /** ConversationUpdateResponse: the group's name and image set from ConversationProperties. */
    synchronized Map<String, Object> updateConversation(String viewer, String id, Map<String, Object> body) {
        Map<String, Object> c = memberOf(viewer, id);
        Map<String, Object> props = (Map<String, Object>) c.get("props");
        if (body.get("name") != null && !body.get("name").equals(props.get("name"))) {
            props.put("name", body.get("name"));
            systemMessage(id, viewer, map("type", "groupNameChange", "name", body.get("name")));
        }
        if (body.containsKey("image") && !Objects.equals(body.get("image"), props.get("image"))) {
            props.put("image", body.get("image"));
            systemMessage(id, viewer, map("type", "groupImageChange"));
        }
        c.put("mdate", System.currentTimeMillis());
        return map("mdate", isoTime(asLong(c.get("mdate"))));
    }

    /** ConversationMembersBody: action "add" or "remove" with uids; a member may remove only himself. */
    synchronized String changeMembers(String viewer, String id, Map<String, Object> body) {
        Map<String, Object> c = memberOf(viewer, id);
        List<String> members = members(c);
        String action = Objects.toString(body.get("action"), "add");
        for (Object o : (List<Object>) body.getOrDefault("uids", List.of())) {
            String uid = String.valueOf(o);
            if ("add".equals(action)) {
                if (!members.contains(uid)) {
                    members.add(uid);
                    systemMessage(id, viewer, map("type", "memberAdded", "uid", uid));
                }
            } else if ("remove".equals(action)) {
                if (members.contains(uid)) {
                    systemMessage(id, viewer, map("type", "memberRemoved", "uid", uid));
                    members.remove(uid);
                }
            } else {
                throw new StandInServer.Failure(400, "unknown action " + action);
            }
        }
        c.put("mdate", System.currentTimeMillis());
        return action;
    }

    /** MessagesResponse: up to max messages after since or before before (the newest ones otherwise), oldest first. */
    synchronized Map<String, Object> messages(String viewer, String id, Long since, Long before, int max) {
        memberOf(viewer, id);
        List<Map<String, Object>> all = messages.get(id);
        List<Map<String, Object>> page = all.stream()
                .filter(m -> since == null || asLong(m.get("cdate")) > since)
                .filter(m -> before == null || asLong(m.get("cdate")) < before)
                .collect(Collectors.toList());
        if (max > 0 && page.size() > max) page = page.subList(page.size() - max, page.size());
        if (before == null && !all.isEmpty()) {
            lastSeen.computeIfAbsent(id, k -> new HashMap<>()).put(viewer, asLong(all.get(all.size() - 1).get("cdate")));
        }
        return map("messages", page.stream().map(m -> messageJson(m)).collect(Collectors.toList()));
    }

    /** NewMessageResponse: the viewer's message, stamped and kept for every member. */
    synchronized Map<String, Object> sendMessage(String viewer, String id, Map<String, Object> body) {
        memberOf(viewer, id);
        Object text = body.get("message");
        if (!(text instanceof String) || ((String) text).isEmpty()) throw new StandInServer.Failure(400, "message missing");
        List<Map<String, Object>> list = messages.get(id);
        long time = Math.max(System.currentTimeMillis(), list.isEmpty() ? 0 : asLong(list.get(list.size() - 1).get("cdate")) + 1);
        Map<String, Object> m = map("id", UUID.randomUUID().toString(), "conversation", id, "from", viewer,
                "cdate", time, "message", text, "status", true, "type", "user",
                "meta", body.get("meta"), "attachments", body.get("attachments"));
        list.add(m);
        lastSeen.computeIfAbsent(id, k -> new HashMap<>()).put(viewer, time);
        return map("message", messageJson(m));
    }

    /** A system message of the conversation (meta: what changed, by whom: from). */
    private void systemMessage(String id, String from, Map<String, Object> meta) {
        List<Map<String, Object>> list = messages.get(id);
        long time = Math.max(System.currentTimeMillis(), list.isEmpty() ? 0 : asLong(list.get(list.size() - 1).get("cdate")) + 1);
        list.add(map("id", UUID.randomUUID().toString(), "conversation", id, "from", from, "cdate", time,
                "status", true, "type", "system", "meta", StandInServer.JSON.toJson(meta)));
    }

    /** ProfilesResponse for conversations/profiles: the asked uids that exist. */
    synchronized Map<String, Object> conversationProfiles(Map<String, Object> body) {
        List<Map<String, Object>> found = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        for (Object uid : (List<Object>) body.getOrDefault("uids", List.of())) {
            Map<String, Object> profile = profiles.get(String.valueOf(uid));
            if (profile != null) found.add(profile); else deleted.add(String.valueOf(uid));
        }
        return profilesReply(found, true, deleted);
    }

    /** Every message the server holds for a conversation (tests read what the app sent). */
    public synchronized List<Map<String, Object>> conversationMessages(String id) {
        return new ArrayList<>(messages.getOrDefault(id, List.of()));
    }

    /** The conversations the server holds. */
    public synchronized List<Map<String, Object>> conversationList() {
        return new ArrayList<>(conversations.values());
    }

    private Map<String, Object> memberOf(String viewer, String id) {
        Map<String, Object> c = conversations.get(id);
        if (c == null) throw new StandInServer.Failure(404, "no such conversation");
        if (!members(c).contains(viewer)) throw new StandInServer.Failure(403, "not a member");
        return c;
    }

    private static List<String> members(Map<String, Object> c) { return (List<String>) c.get("members"); }

    private long latest(Map<String, Object> c) {
        List<Map<String, Object>> list = messages.get((String) c.get("id"));
        return list == null || list.isEmpty() ? 0 : asLong(list.get(list.size() - 1).get("cdate"));
    }

    private Map<String, Object> conversationJson(Map<String, Object> c, String viewer) {
        String id = (String) c.get("id");
        List<Map<String, Object>> list = messages.get(id);
        Long seen = lastSeen.getOrDefault(id, Map.of()).get(viewer);
        long unread = list.stream().filter(m -> !viewer.equals(m.get("from")))
                .filter(m -> seen == null || asLong(m.get("cdate")) > seen).count();
        Map<String, Object> json = map("id", id, "members", new ArrayList<>(members(c)),
                "cdate", isoTime(asLong(c.get("cdate"))), "mdate", isoTime(asLong(c.get("mdate"))),
                "type", c.get("type"), "props", c.get("props"), "newMsgCount", unread);
        if (seen != null) json.put("lastSeenMsgDate", isoTime(seen));
        if (!list.isEmpty()) json.put("latestMsg", messageJson(list.get(list.size() - 1)));
        return json;
    }

    private static Map<String, Object> messageJson(Map<String, Object> m) {
        Map<String, Object> json = new LinkedHashMap<>(m);
        json.put("cdate", isoTime(asLong(m.get("cdate"))));
        json.values().removeIf(Objects::isNull);
        return json;
    }

    // ---- JSON and time helpers

    /** Parses JSON leniently; integral numbers become Long, others Double. */
    static Object parse(String text) {
        try {
            JsonReader reader = JsonReader.of(new Buffer().writeUtf8(text));
            reader.setLenient(true);
            return longs(reader.readJsonValue());
        } catch (IOException | RuntimeException e) {
            throw new StandInServer.Failure(400, "malformed JSON: " + e.getMessage());
        }
    }

    private static Object longs(Object value) {
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value) && !((Double) value).isInfinite()) return ((Double) value).longValue();
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((k, v) -> out.put(k, longs(v)));
            return out;
        }
        if (value instanceof List) return ((Collection<Object>) value).stream().map(Store::longs).collect(Collectors.toCollection(ArrayList::new));
        return value;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static long asLong(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.Failure(400, "not a number: " + value);
        }
    }

    static double asDouble(Object value) { return value == null ? 0 : ((Number) value).doubleValue(); }

    /** ISO 8601 in UTC with milliseconds, as Moshi's Rfc3339DateJsonAdapter writes and reads it. */
    static String isoTime(long millis) { return format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", millis); }

    /** The "yyyy-MM-dd HH:mm:ss" UTC form the app reads from channel info and agenda meta. */
    static String plainTime(long millis) { return format("yyyy-MM-dd HH:mm:ss", millis); }

    private static String format(String pattern, long millis) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(millis);
    }

    /** A date the app sends: epoch milliseconds, ISO 8601, or "yyyy-MM-dd HH:mm:ss" in UTC. */
    static long parseTime(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        String text = String.valueOf(value).trim();
        try {
            return OffsetDateTime.parse(text).toInstant().toEpochMilli();
        } catch (RuntimeException ignored) {
            // not ISO with an offset; try the other forms
        }
        try {
            return Instant.parse(text).toEpochMilli();
        } catch (RuntimeException ignored) {
            // not an ISO instant either
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(text).getTime();
        } catch (ParseException e) {
            throw new StandInServer.Failure(400, "unreadable date: " + text);
        }
    }

    private static String sha1(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
