package app.reporter.worker

import com.renmetix.androidcore.engine.reporter.json.ReporterPostRequestBody

/** The channels a post goes to: enqueueArticlePost sends the chosen channel ids as its sources. */
internal val ReporterPostRequestBody.channelIds: List<Long>?
    get() = sources

/** The POST_ARTICLE work request of a post (a retry of a failed one keeps its article id). */
internal fun buildArticleRequest(body: ReporterPostRequestBody, articleId: String?) =
    ReporterWorker.buildPostRequest(body, articleId)
