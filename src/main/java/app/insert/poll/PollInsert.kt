/*
 * Reads a poll from the first entry of its questions data and turns a chosen answer into an
 * analytics form event added to the context's cache. Title, text and answers all come from that
 * first question. If there is no first question, these are null and submit returns without adding
 * an event. submit builds the event JSON by hand from the form id, the question id and the chosen
 * response.
 */
package app.insert.poll

import app.agenda.ViewContext
import app.analytics.AnalyticsEventData
import app.json.valueAt
import java.util.TimeZone

    internal class PollInsert(data: Map<String, Any?>, context: ViewContext) : PollInsertData("inserts", data, context), PollInsert2 {

        override fun toCell() = PollCellItem(this, context)

        fun getTitle3() : String? = getResponse()?.let { it.valueAt("title").valueAs(String::class.java, false) }

        fun getText() : String? = getResponse()?.let { it.valueAt("text").valueAs(String::class.java, false) }

        /**
         * Only the first question is used; an empty questions list yields null.
         */
        fun getResponse() : Map<String, Any?>? = questions?.firstOrNull()

        /**
         * Answers come from the first question's answers list, and are null when there is no first
         * question.
         */
        override fun getAnswers() : List<Map<String, Any?>>? = getResponse()?.let { it.valueAt("answers").valueAs(List::class.java, false) as List<Map<String, Any?>>? }

        /**
         * The tz field is the zone's current offset in minutes with its sign flipped. For example,
         * UTC+2 gives 7,200,000 ms / 60,000 = 120, which is sent as -120.
         */
        override suspend fun submit(response: Int) {
          // The question id is read as a Double and truncated to Int; without it, nothing is
          // added.
          val id = (getResponse()?.let { it.valueAt("id").valueAs(Double::class.java, false)?.toInt() } ?: return)
          // the response block sits at column 0 so that trimIndent keeps its relative indentation
          context.cache.add(AnalyticsEventData(0L, """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60_000) * -1},
    "deployType": "production",
    "msgtype": "form",
    "online": "{online}",
${"""
      "formId": ${formId},
       "responses": [{
        "id": $id,
        "response": $response,
        "type": 3
       }]
    """.trimIndent().prependIndent("    ")}
  }
""".trimIndent(), 1), true)
        }

        /** The question's text, shown under the poll's title. */
        override fun getDescription() : String? = getText()

        /**
         * Voting is enabled exactly when resubmission is allowed, whatever hasVoted reports.
         */
        override fun hasVoted() : Boolean = isAlreadyCompleted()

        override fun isVotingEnabled() : Boolean = allowsResubmission()
      }
