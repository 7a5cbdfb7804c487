// This project's stand-in for the app's HTTP services: surveys and polls (J39). The schedule's inserts of
// type "survey" and "s_poll" are forms (their id is the formId); the app sends its answers as analytics
// events of msgtype "form" ({formId, responses: [{id, type, response}]}), which the Store keeps. The
// schedule is served with each form's "alreadyCompleted" for the asking user and each poll answer's
// "votes" counted from those events (on top of the data file's votes). Not the real services.
package standin.server;

import java.util.List;
import java.util.Map;

import static standin.server.Store.asLong;

@SuppressWarnings("unchecked")
final class Forms {
    private Forms() {}

    /** The schedule as the viewer gets it: forms marked as answered by them, polls with counted votes. */
    static Map<String, Object> schedule(Store store, String viewer) {
        Map<String, Object> schedule = (Map<String, Object>) Store.parse(StandInServer.JSON.toJson(store.schedule));
        List<Map<String, Object>> forms = store.events("form");
        for (Object item : (List<Object>) schedule.getOrDefault("inserts", List.of())) {
            Map<String, Object> insert = (Map<String, Object>) item;
            if (!"survey".equals(insert.get("type")) && !"s_poll".equals(insert.get("type"))) continue;
            long formId = asLong(insert.get("id"));
            boolean answered = false;
            for (Map<String, Object> event : forms) {
                if (event.get("formId") != null && asLong(event.get("formId")) == formId && viewer.equals(event.get("sender"))) answered = true;
            }
            insert.put("alreadyCompleted", answered);
            for (Object q : (List<Object>) insert.getOrDefault("questions", List.of())) {
                Map<String, Object> question = (Map<String, Object>) q;
                for (Object a : (List<Object>) question.getOrDefault("answers", List.of())) {
                    Map<String, Object> answer = (Map<String, Object>) a;
                    if (!"s_poll".equals(insert.get("type"))) continue;
                    long votes = answer.get("votes") == null ? 0 : asLong(answer.get("votes"));
                    answer.put("votes", votes + count(forms, formId, asLong(question.get("id")), asLong(answer.get("id"))));
                }
            }
        }
        return schedule;
    }

    /** The responses of one form's events that chose this answer of this question. */
    private static long count(List<Map<String, Object>> forms, long formId, long questionId, long answerId) {
        long n = 0;
        for (Map<String, Object> event : forms) {
            if (event.get("formId") == null || asLong(event.get("formId")) != formId) continue;
            for (Object r : (List<Object>) event.getOrDefault("responses", List.of())) {
                Map<String, Object> response = (Map<String, Object>) r;
                if (asLong(response.get("id")) == questionId && response.get("response") != null
                        && String.valueOf(asLong(response.get("response"))).equals(String.valueOf(answerId))) n++;
            }
        }
        return n;
    }
}
