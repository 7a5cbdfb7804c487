/*
 * Builds analytics events as JSON text and wraps each in an AnalyticsEventData whose id is 0, so
 * the row id is assigned when the event is stored. Most builders assemble a fragment of JSON
 * members and pass it to buildEvent, which puts the shared header in front: cdate, tz, deployType,
 * msgtype and online. The comment and edit-comment builders write the same header keys from a map
 * serialized by UiHelpers.toJsonMapString instead. In the $default methods, bit 4 of the mask
 * replaces the given message type with that builder's fixed default; articleEvent,
 * buildDeleteCommentEvent and conversationLastSeenEvent pass 4.
 */
package app.analytics;

import app.channel.model.Comment2;
import app.channel.model.TimelineArticle;
import app.insert.poll.PollSectionInsert;
import app.json.JsonProvider;
import app.ui.Coroutines;
import app.ui.util.UiHelpers;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventBuilder {
    public static final AnalyticsEventBuilder INSTANCE = new AnalyticsEventBuilder();

    public static AnalyticsEventData buildArticleEvent$default(AnalyticsEventBuilder this_buildArticleEvent, String type, TimelineArticle article, String str, int i) {
        // The message type is the default when its mask bit is set, otherwise the given one.
        String msgType = (i & 4) != 0 ? "event" : str;
        // The type is quoted, while the item, source and channel ids are written as bare numbers.
        // A channel id of -1 adds nothing; any other id, say 7, appends "collection": 7 and
        // "collection_type": "platform_channel". trimIndent drops the blank first and last lines
        // and the shared indentation, and buildEvent re-indents the result.
        return this_buildArticleEvent.buildEvent(StringsKt.trimIndent(new StringBuilder().append("\n      \"type\": \"").append(type)
                .append("\",\n      \"item\": ").append(article.getId())
                .append(",\n      \"source\": ").append(article.getSourceId())
                .append(",\n      \"item_type\": \"platform_article\",\n      \"source_type\": \"platform_source\"")
                .append(article.getChannelId() == -1L ? ""
                        : ",\n      " + StringsKt.trimIndent(new StringBuilder("\n        \"collection\": ").append(article.getChannelId())
                        .append(",\n        \"collection_type\": \"platform_channel\"\n      ").toString()))
                .append("\n    ").toString()), msgType);
    }

    /** A platform-article event of this type (like_add, like_remove, ...) with msgtype "event". */
    public static AnalyticsEventData articleEvent(String type, TimelineArticle article) {
        return buildArticleEvent$default(INSTANCE, type, article, null, 4);
    }

    /**
     * Writes the same header keys as buildEvent, but as a map: cdate, tz, deployType, msgtype
     * comment and online, then msg and item. With several pairs, mapOf keeps insertion order, so
     * the keys appear in this order.
     */
    public final AnalyticsEventData buildCommentEvent(String message, String username, TimelineArticle article, Comment2 comment) {
        Map extra;

        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(article, "article");
        Pair[] pairArr = new Pair[8];
        pairArr[0] = new Pair<>("cdate", System.currentTimeMillis());
        // tz is the local UTC offset in minutes with the sign flipped: at UTC+2, getOffset gives
        // 7200000 ms, 7200000 / 60000 = 120, so tz is -120.
        pairArr[1] = new Pair<>("tz", -(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000));
        pairArr[2] = new Pair<>("deployType", "production");
        pairArr[3] = new Pair<>("msgtype", "comment");
        pairArr[4] = new Pair<>("online", "{online}");
        pairArr[5] = new Pair<>("msg", message);
        Long id = article.getId();
        pairArr[6] = new Pair<>("item", id);
        // A non-null comment is the parent being replied to: extra then carries author_name and
        // parent_id; otherwise extra carries only author_name.
        if (comment != null) {
            Pair[] pairArr2 = new Pair[2];
            pairArr2[0] = new Pair<>("author_name", username);
            Long id2 = comment.getId();
            pairArr2[1] = new Pair<>("parent_id", id2);
            extra = MapsKt.mapOf(pairArr2);
        } else {
            extra = Coroutines.singletonMap(new Pair<>("author_name", username));
        }
        pairArr[7] = new Pair<>("extra", extra);

        String jsonString = UiHelpers.toJsonMapString(MapsKt.mapOf(pairArr));
        // Throws if the serializer returns null, so no event is built without text.
        Intrinsics.checkNotNull(jsonString);

        // Mask 1 forces the id to 0, which RoomEventDao turns into a fresh row id.
        return new AnalyticsEventData(0L, jsonString, 1);
    }

    public static AnalyticsEventData buildDeleteCommentEvent$default(AnalyticsEventBuilder this_buildDeleteCommentEvent, Comment2 comment, TimelineArticle article, String str, int i) {
        // The default type is deleteComment; the fragment holds the comment id and the article id
        // as bare numbers.
        String msgType = (i & 4) != 0 ? "deleteComment" : str;
        Intrinsics.checkNotNullParameter(comment, "comment");
        Intrinsics.checkNotNullParameter(article, "article");

        return this_buildDeleteCommentEvent.buildEvent(StringsKt.trimIndent("\n      \"comment\": " + comment.getId() + ",\n      \"item\": " + article.getId() + "\n    "), msgType);
    }

    /** The deleteComment event of a comment of this article. */
    public static AnalyticsEventData buildDeleteCommentEvent(Comment2 comment, TimelineArticle article) {
        return buildDeleteCommentEvent$default(INSTANCE, comment, article, null, 4);
    }

    /**
     * Works like buildCommentEvent with msgtype editComment: the edited comment's id goes under
     * comment, and comment2, when given, is the parent whose id becomes parent_id in extra.
     */
    public final AnalyticsEventData buildEditCommentEvent(String message, Comment2 comment, String username, TimelineArticle article, Comment2 comment2) {
        Map extra;

        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(comment, "comment");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(article, "article");
        Pair[] pairArr = new Pair[9];
        pairArr[0] = new Pair<>("cdate", System.currentTimeMillis());
        pairArr[1] = new Pair<>("tz", -(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000));
        pairArr[2] = new Pair<>("deployType", "production");
        pairArr[3] = new Pair<>("msgtype", "editComment");
        pairArr[4] = new Pair<>("online", "{online}");
        pairArr[5] = new Pair<>("msg", message);
        Long id = comment.getId();
        pairArr[6] = new Pair<>("comment", id);
        Long id2 = article.getId();
        pairArr[7] = new Pair<>("item", id2);
        if (comment2 != null) {
            Pair[] pairArr2 = new Pair[2];
            pairArr2[0] = new Pair<>("author_name", username);
            Long id3 = comment2.getId();
            pairArr2[1] = new Pair<>("parent_id", id3);
            extra = MapsKt.mapOf(pairArr2);
        } else {
            extra = Coroutines.singletonMap(new Pair<>("author_name", username));
        }
        pairArr[8] = new Pair<>("extra", extra);

        String jsonString = UiHelpers.toJsonMapString(MapsKt.mapOf(pairArr));
        Intrinsics.checkNotNull(jsonString);

        return new AnalyticsEventData(0L, jsonString, 1);
    }

    public static AnalyticsEventData buildFormSubmitEvent$default(AnalyticsEventBuilder this_buildFormSubmitEvent, PollSectionInsert survey, List responses, String str, int i) {
        // The default type is form; formId is written bare, and the responses list is serialized
        // by UiHelpers.toJsonString and inserted as the responses member.
        String msgType = (i & 4) != 0 ? "form" : str;
        Intrinsics.checkNotNullParameter(survey, "survey");
        Intrinsics.checkNotNullParameter(responses, "responses");
        return this_buildFormSubmitEvent.buildEvent(StringsKt.trimIndent("\n      \"formId\": " + survey.formId + ",\n       \"responses\": " + UiHelpers.toJsonString(responses) + "\n    "), msgType);
    }

    public static AnalyticsEventData buildConversationSeenEvent$default(AnalyticsEventBuilder this_buildConversationSeenEvent, String conversationId, String date, String str, int i) {
        // The default type is updateConversationLastSeenMsg; both strings are quoted inside a
        // nested data object, so date is sent as text.
        String msgType = (i & 4) != 0 ? "updateConversationLastSeenMsg" : str;
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        Intrinsics.checkNotNullParameter(date, "date");

        return this_buildConversationSeenEvent.buildEvent(StringsKt.trimIndent("\n      \"data\": {\n        \"conversationId\": \"" + conversationId + "\",\n        \"lastSeenMsgDate\": \"" + date + "\"\n      }\n    "), msgType);
    }

    /**
     * The header ends with a comma, so data must be one or more JSON members with no trailing
     * comma. prependIndent indents every data line by four spaces to match the header, and the
     * final trimIndent strips the shared indentation and the blank edge lines. With data "item":
     * 5, the result is an object whose last member is "item": 5.
     */
    public final AnalyticsEventData buildEvent(String data, String msgType) {
        // cdate and the offset come from two separate clock reads.
        Long valueOf = System.currentTimeMillis();
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        StringBuilder sb = new StringBuilder();
        sb.append("\n  {\n    \"cdate\": ");
        sb.append(valueOf);
        sb.append(",\n    \"tz\": ");
        sb.append(-offset);
        sb.append(",\n    \"deployType\": ");
        sb.append("\"production\"");
        sb.append(",\n    \"msgtype\": \"");
        sb.append(msgType);
        sb.append("\",\n    \"online\": \"{online}\",\n");
        sb.append(StringsKt.prependIndent(data, "    "));
        sb.append("\n  }\n");

        String jsonString = StringsKt.trimIndent(sb.toString());

        return new AnalyticsEventData(0L, jsonString, 1);
    }

    /**
     * jsonValue is inserted unquoted, so it must already be JSON text, such as 3 or a quoted
     * string. The object goes through JsonProvider.compact and sits under data with msgtype
     * userPreferences.
     */
    public static AnalyticsEventData buildUserPreferenceSet(String key, String jsonValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(jsonValue, "jsonValue");
        return INSTANCE.buildEvent("\"data\": " + JsonProvider.compact("{\"#set\": { \"" + key + "\": " + jsonValue + " } }"), "userPreferences");
    }

    public static AnalyticsEventData buildUserBooleanPreference(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The boolean prints as the bare literal true or false.
        return INSTANCE.buildEvent("\"data\": " + JsonProvider.compact("{\"#set\": { \"" + key + "\": " + value + " } }"), "userPreferences");
    }

    public static AnalyticsEventData buildUserPreferenceUnset(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The key is listed in a #unset array rather than set to a value.
        return INSTANCE.buildEvent("\"data\": " + JsonProvider.compact("{\"#unset\": [ \"" + key + "\" ] }"), "userPreferences");
    }

    /** The event that records the last message the user saw in a conversation. */
    public static AnalyticsEventData conversationLastSeenEvent(String conversationId, String date) {
        return buildConversationSeenEvent$default(INSTANCE, conversationId, date, null, 4);
    }
}
