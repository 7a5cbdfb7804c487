package app.agenda

/** Something that shows one article and keeps its [ArticleContext] (read by [BasicInfoUpdater]). */
interface ArticleContextOwner {
    val articleContext: ArticleContext
}
