/*
 * Clears bookmarks through ArticleBookmarks, built from the given article and the view model's
 * article dao.
 */
package app.bookmarks

import app.agenda.ArticleContext
import app.feature.obvavex.ArticleBookmarks

suspend fun clearBookmarks(bookmark: ArticleContext, viewModel: BookmarksViewModel) {
    ArticleBookmarks(viewModel.context.articleDao(), bookmark).clear()
}
