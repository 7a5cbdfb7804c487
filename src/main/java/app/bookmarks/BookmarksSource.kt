package app.bookmarks

import app.channel.bundle.ArticleBundle
import e.a.a.grid.CellItem

/** The bookmarks screen whose context and style turn stored articles into bookmark cells. */
class BookmarksSource(@JvmField val viewModel: BookmarksViewModel)

/** Maps each stored article of the bookmarks channel to its cell, through [RenderMapper]. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun CellMapper(viewModel: BookmarksViewModel): androidx.arch.core.util.Function<ArticleBundle, CellItem> =
    RenderMapper<ArticleBundle, CellItem>(BookmarksSource(viewModel)) as androidx.arch.core.util.Function<ArticleBundle, CellItem>
