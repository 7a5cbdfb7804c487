/*
 * Three kinds of background work, each with its tag string.
 */
package app.reporter.worker

enum class WorkType(val tag: String) {
    FILE_DOWNLOAD("WORK_DOWNLOADS"),
    POST_MESSAGE("POST_MESSAGE"),
    POST_ARTICLE("POST_ARTICLE");

    companion object
}
