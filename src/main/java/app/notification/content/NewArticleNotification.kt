/*
 * Builds a new-article notification card by loading its channel and article from the database, and
 * opens the article when the card is selected. The icon comes from the adapter tab that matches
 * the channel, falling back to the base class icon. The single-card text is the article title,
 * prefixed with a bold author name for social sources. The grouped text fills a localized template
 * with the count and channel title. Both channelId and articleId are dereferenced with !!, so they
 * must be non-null.
 */
package app.notification.content

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import app.action.makeStringBold
import app.agenda.ChannelContext
import app.agenda.ViewContext
import app.channel.bundle.ArticleBundle
import app.channel.dao.ArticleDaoImpl
import app.channel.model.ContentNotification2
import app.content.ui.list.NotificationsTable
import app.core.model.CardStyle
import app.core.model.Icon2
import app.i18n.StringKey
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewArticleNotification(
    id: Long,
    type: NotificationType = NotificationType.NEW_ARTICLE,
    cdate: Date,
    articleId: Long,
    channelId: Long,
    data: Map<String, Any>,
    isViewed: Boolean,
) : ContentNotification2(
    id = id,
    type = type,
    cdate = cdate,
    articleId = articleId,
    channelId = channelId,
    read_status = isViewed,
    data = data
) {

    /**
     * The channel lookup runs on the IO dispatcher; if the channel is missing or the matching tab
     * has no icon, the base class supplies the icon.
     */
    override suspend fun getIconImage(context: ViewContext): Icon2 {
        val channel = withContext(Dispatchers.IO) {
            context.database.userDao.getChannel(channelId!!)
        }
        if (channel != null) {
            context.createAdapter().let { adapter ->
                val tabs = adapter.findTabMatchingContext(
                    ChannelContext(channel, context)
                )
                val first = tabs?.icon
                if (first != null) {
                    return first
                }
            }
        }
        return super.getIconImage(context)
    }


    override fun handleSelect(view: View, context: ViewContext, table: NotificationsTable?) {
        // Base selection handling runs first; opening the article is then launched on its own.
        super.handleSelect(view, context, table )
        // The article is opened on the main dispatcher in GlobalScope, so the work is not cancelled
        // with the view.
        GlobalScope.launch(Dispatchers.Main) {
            context.createAdapter().handleSelectOnArticle(articleId!!, channelId, view)
        }
    }

    /**
     * Returns null when the channel is not found; feedDao must be an ArticleDaoImpl, or the cast
     * throws a ClassCastException.
     */
    suspend fun fetchArticle(context: ViewContext): ArticleBundle? {
        val channel = context.database.userDao.getChannel(channelId!!) ?: return null
        val dao = context.database.feedDao as ArticleDaoImpl
        return  dao.getArticleBundle(articleId!!, channel.id, channel.category)
    }


    override suspend fun getAttributedText(context: ViewContext,style: CardStyle): Spannable? {
        val bundle = fetchArticle(context) ?: return null
        val article = bundle.article


        // Fallback order: the title if it is non-blank, else the description, else the content,
        // else an empty string.
        val title = if(!article.title.isNullOrBlank()) {
            article.title
        } else {
            article.descr ?: article.content ?: ""
        }


        // Social sources prefix the author's name, taken from the profile's full name, then the
        // article's author name, then a fixed placeholder; for example "Ann: Hello" with "Ann" in
        // bold.
        if(bundle.source.isSocial) {
            val anon = "Unknown user"
            val fullname = bundle.authorsProfile?.fullName ?: article.authorName ?: anon
            val t = SpannableString("${fullname}: ${title}")
            makeStringBold(t,fullname)
            return t
        }
        return SpannableString(title)
    }


    override suspend fun getAttributedTextForGroup(context: ViewContext,count: Int, style: CardStyle): Spannable? {
        // A count of zero or one is rendered like a single notification.
        if(count <= 1) {
            return getAttributedText(context,style)
        }

        //get the channel title
        val channel = context.database.userDao.getChannel(channelId!!)
        val channelTitle = channel?.localizedTitle(context.strings()) ?: "Unknown"
        val countText = "$count"

        val format = context.history.getString(StringKey.NOTIFICATION_NEW_ARTICLES_IN_CHANNEL_TEXT)
        // The %d and %@ placeholders are replaced as plain text rather than through String.format;
        // for a count of 3 in channel "News", both "3" and "News" are then passed for bolding.
        val t = format.replace("%d",countText).replace("%@",channelTitle)

        val s = SpannableString(t)
        makeStringBold(s,countText)
        makeStringBold(s,channelTitle)

        return s

    }


}
