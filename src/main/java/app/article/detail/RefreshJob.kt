/*
 * Starts a full feed refresh for the article's context.
 */
package app.article.detail

class RefreshJob(private val viewModel: ArticleDetailViewModel) {

  suspend fun run() {
    // Refresh failures are ignored
    runCatching {
      viewModel.context.feed().initiateFullRefresh()
    }
  }
}
