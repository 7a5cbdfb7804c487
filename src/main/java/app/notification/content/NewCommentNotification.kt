/*
 * Models a new-comment notification for an article, reading the latest author's name and picture
 * from its data map on first use. Card text comes from loading the article through the view
 * context's DAO, picking a title with fallbacks and filling a localized template, with a plural
 * template when a group holds more than one notification. Selecting it loads the article off the
 * main thread, then switches to Main to select the article and open its comments.
 */
package app.notification.content

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import app.action.makeStringBold
import app.agenda.ArticleContext
import app.agenda.ViewContext
import app.channel.bundle.ArticleBundle
import app.channel.dao.ArticleDaoImpl
import app.channel.model.ContentNotification2
import app.content.ui.list.NotificationsTable
import app.core.model.CardStyle
import app.core.model.Icon
import app.core.model.Icon2
import app.i18n.StringKey
import app.json.valueAt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

open class NewCommentNotification(
    id: Long,
    type: NotificationType = NotificationType.NEW_COMMENT,
    cdate: Date,
    articleId: Long,
    data: Map<String, Any>,
    aggregation: Map<String, Any>?,
    isViewed: Boolean,
    count: Int? = null
) : ContentNotification2(id, type, cdate, null, articleId, isViewed, data, aggregation, count ?: 1) {

    val authorData: Map<String, Any>? by lazy {
        data.valueAt("latest.author")?.cast<Map<String, Any>>()
    }
    /**
     * Exposed as Lazy, so callers read .value; parts are joined by one space, e.g. first "A" and
     * last "B" give "A B".
     */
    val authorName: Lazy<String?>
        = lazy {
            // Missing name parts are left out. With only a first name, that name alone is shown.
            // With neither part, the result is null.
            listOfNotNull(
                authorData?.valueAt(
                    "firstName"
                )?.cast<String>(true),
                authorData?.valueAt(
                    "lastName"
                )?.cast<String>(true)
            ).joinToString(" ").ifEmpty { null }
        }
    val profileImageUrl: Lazy<String?>
        = lazy {
            authorData?.valueAt(
                "profileImageUrl"
            )?.cast<String>()
        }
    private val commentText: String by lazy {
        data.valueAt(
            "comment"
        )?.cast<String>() ?: ""
    }

    override suspend fun getIconImage(viewContext: ViewContext): Icon2 {
        return Icon.COMMENTS.createIconRef()
    }

    override fun handleSelect(view: View, context: ViewContext, table: NotificationsTable?) {
        super.handleSelect(view, context, table)

        // The fetch runs on IO and the UI calls go back to Main; if no article is found, nothing
        // happens beyond super.handleSelect.
        GlobalScope.launch(Dispatchers.IO) {
            fetchArticle(context)?.let { article ->
                withContext(Dispatchers.Main) {
                    // The article is first selected by id and channel, then its comments open with
                    // context2, built from the article and the root context.
                    ArticleContext.fromArticleWithSource(article, context.rootContext).let { context2 ->
                        context.createAdapter().handleSelectOnArticle(article.article.id, article.article.channelId, view)
                        context.createAdapter().openArticleComments(view, context2, null)
                    }
                }
            }
        }
    }

    override suspend fun getAttributedText(viewContext: ViewContext, style: CardStyle): Spannable? {
        val article = fetchArticle(viewContext)
        if (article != null) {
            // A blank title falls back to description, then content, then "Article"; e.g. title "
            // ", descr null, content "x" gives "x".
            val title = (if (!article.article.title.isNullOrBlank()) article.article.title else null) ?: article.article.descr ?: article.article.content ?: "Article"
            val author = authorName.value ?: "Unkown user"
            // The first %@ takes the author and every later %@ the title: "%@ on %@" becomes "A on
            // T".
            val text = viewContext.history.localize(StringKey.NOTIFICATION_NEW_COMMENT)
                .replaceFirst("%@", author)
                .replace("%@", title)
            val spannable = SpannableString(text)
            spannable.makeStringBold(author)
            spannable.makeStringBold(title)
            return spannable
        }
        return null
    }

    override suspend fun getAttributedTextForGroup(viewContext: ViewContext, count: Int, style: CardStyle): Spannable? {
        // A count of 1 or less uses the single-notification text; only larger groups get the count
        // template.
        val article = if (count > 1) {
            fetchArticle(viewContext)
        } else {
            return getAttributedText(viewContext, style)
        }
        if (article != null) {
            val countString = count.toString()
            val title = (if (!article.article.title.isNullOrBlank()) article.article.title else null) ?: article.article.descr ?: article.article.content ?: "Article"
            // E.g. count 3 and title T turn "%d comments on %@" into "3 comments on T".
            val text = viewContext.history.localize(StringKey.NOTIFICATION_NEW_COMMENTS)
                .replace("%d", countString)
                .replace("%@", title)
            val spannable = SpannableString(text)
            spannable.makeStringBold(countString)
            spannable.makeStringBold(title)
            return spannable
        }
        return null
    }

    suspend fun fetchArticle(viewContext: ViewContext): ArticleBundle? {
        // Requires a non-null articleId and a feedDao that is an ArticleDaoImpl; otherwise the !!
        // or the cast throws.
        return (viewContext.database.feedDao as ArticleDaoImpl).findArticle(articleId!!)
    }
}
