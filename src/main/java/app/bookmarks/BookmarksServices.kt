package app.bookmarks

import app.agenda.ViewContext
import app.channel.dao.ArticleDao

/** The comment DAO, which the bookmark actions name as the store of the bookmarked rows. */
internal fun ViewContext.articleDao(): ArticleDao = database.downloadDao
