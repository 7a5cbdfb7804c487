/*
 * Shows an event channel as a thumbnail cell with a date-range subtitle and a location. The init
 * block runs a Room query for the channel's first cover-media article and turns it into a live
 * thumbnail URL through a fallback chain. Subtitle and location are read from the channel's fields
 * each time they are accessed.
 */
package app.ui.channel

import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import app.agenda.ChannelContext
import app.channel.dao.ArticleDaoImpl
import app.channel.dao.CoverArticleCallable
import app.core.model.CardStyle
import app.core.model.StyleKey
import app.insert.behavior.InsertField
import app.ui.channel.style.ChannelEventStyle as EventChannelThumbStyle
import app.ui.util.mapLiveData
import com.renmetix.uprevent.R

internal open class EventChannelCell(channel: ChannelContext, styleParams: Map<String, Any?>)
    : ChannelItem(channel, styleParams) {
    override fun createViewModel(): CardStyle {
        return EventChannelThumbStyle(channelContext, styleParams)
    }
    override fun getViewType(): Int = layoutId
    val thumbnailUrl: LiveData<String?>
    val layoutId: Int

    init {
        // Observes the channel's first cover-media article
        val dao = channel.database.feedDao as ArticleDaoImpl
        val id = channel.channel.id
        val category = channel.channel.category
        // The query has two arguments, and both are bound below before the LiveData is created.
        // LIMIT 1 with ORDER BY sort, then newest cdate, then highest id picks a single article.
        val query = RoomSQLiteQuery.acquire(
            "SELECT `article`.`id` AS `id`, `article`.`channelId` AS `channelId`, `article`.`channelCategory` AS `channelCategory`, `article`.`cdate` AS `cdate`, `article`.`mdate` AS `mdate`, `article`.`link` AS `link`, `article`.`title` AS `title`, `article`.`intro` AS `intro`, `article`.`content` AS `content`, `article`.`descr` AS `descr`, `article`.`authorId` AS `authorId`, `article`.`authorName` AS `authorName`, `article`.`media` AS `media`, `article`.`meta` AS `meta`, `article`.`numberOfLikes` AS `numberOfLikes`, `article`.`numberOfComments` AS `numberOfComments`, `article`.`liked` AS `liked`, `article`.`sort` AS `sort`, `article`.`coverMedia` AS `coverMedia`, `article`.`sourceId` AS `sourceId`, `article`.`workUUID` AS `workUUID` FROM article WHERE channelId=? AND channelCategory=? AND coverMedia=1 AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC LIMIT 1",
            2
        )
        query.bindLong(1, id)
        // Argument 2 is bound as SQL NULL when the channel has no category.
        if (category == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, category)
        }
        // The query re-runs whenever the Tag, Source or article tables change. Each result is
        // mapped to a URL, and viewModel is read again on every emission.
        thumbnailUrl = dao.db.invalidationTracker.createLiveData<app.channel.bundle.ArticleBundle?>(
            arrayOf("Tag", "Source", "article"), true, CoverArticleCallable(dao, query)
        ).mapLiveData { thumbnail ->
            // Thumbnail from Article
            var url = if ((viewModel as EventChannelThumbStyle).isUseArticleImage) {
                thumbnail?.article?.mediaItemForCell?.description
            } else null
            // Fallback to the channel's images, then the style's background
            if (url == null) {
                // DEFAULT_IMAGE is checked before THUMB_IMAGE here. Each step runs only while url
                // is still null.
                url = channelContext.channel.getInfoProperty(
                    InsertField.DEFAULT_IMAGE
                )?.castTo(String::class.java, true)
            }
            if (url == null) {
                url = channelContext.channel.getInfoProperty(
                    InsertField.THUMB_IMAGE
                )?.castTo(String::class.java, true)
            }
            if (url == null) {
                url = (viewModel as EventChannelThumbStyle).getString(StyleKey.BACKGROUND_IMAGE)
            }
            url
        }
        // getViewType returns this value, so it must be set during construction.
        layoutId = R.layout.cell_channel_event_thumb
    }

    /**
     * This is null when the channel has no start date. The end date is passed as-is and may be
     * null.
     */
    override val subtitle: String? get() {
        val startTime = channelContext.channel.eventStartDate
        return if (startTime != null) {
            context.screenState.formatDateRange(
                startTime, channelContext.channel.eventEndDate, context.rootContext.platform.app.context
            )
        }
        else null
    }

    /**
     * Reads the LOCATION info property as a String, or null when it is absent.
     */
    open val location: String?
        get() = channelContext.channel.getInfoProperty(InsertField.LOCATION)?.castTo(String::class.java, false)
}
