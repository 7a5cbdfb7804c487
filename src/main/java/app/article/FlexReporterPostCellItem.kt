/*
 * Builds a reporter post cell on top of the social post cell, with its own layout and an edit
 * style as view model. It publishes, as live data mapped from the shared sources cache, whether
 * the post is the user's own on a source they can't write. It also extends the date label for
 * channels with several sources.
 */
package app.article

import androidx.lifecycle.LiveData
import app.agenda.ArticleContext
import app.agenda.AuthorNode
import app.core.model.CellStyle
import app.feature.obvavex.ReporterConfiguration
import e.a.a.grid.CellItem
import app.ui.cell.article.EditStyle
import app.ui.util.UiHelpers
import com.renmetix.uprevent.R
import kotlinx.coroutines.runBlocking

class FlexReporterPostCell(context: ArticleContext, map: Map<String, Any?>) :
    FlexSocialPostCellItem(context, map) {


    override fun getViewType(): Int
        = layoutId3

    override fun createStyle2(): EditStyle {
        return EditStyle(cellContext, styleParams)
    }

    override fun createViewModel(): CellStyle {
        return createStyle2()
    }

    /**
     * Built on first use, which happens when the isAuthorOwned mapping first runs.
     */
    val reporterStyle: ReporterConfiguration by lazy {
        ReporterConfiguration(articleContext)
    }

    /**
     * Requires the article's author id to equal the signed-in user's uid, the source to be not
     * writable and no work UUID; with no user, only an article without author id matches.
     */
    val isAuthorOwned: LiveData<Boolean> =
        UiHelpers.mapLiveData(ReporterConfiguration.Companion.sourcesCache) { cache ->
            article.authorId == articleContext.currentUser?.uid
                    && !reporterStyle.isSourceWritable(articleContext.getSourceId())
                    && !articleContext.hasWorkUuid()
        }

    val updates = androidx.databinding.ObservableField<Boolean>()

    private val layoutId3 = R.layout.cell_flex_reporterpost

    /**
     * Any ArticleItem is accepted. Cells match when magazine content is equal, both author
     * profiles are absent or their basic details agree, and source ids are equal.
     */
    override fun isSameAs(other: CellItem): Boolean {
        if (other !is ArticleItem) {
            return false
        }

        val otherProfile = other.cellContext.authorProfile
        return article.articleMagazineContentIsEqual(other.article) &&
                (cellContext.authorProfile == null && otherProfile == null
                        || otherProfile != null && cellContext.authorProfile?.areBasicDetailsEqual(
                    otherProfile
                ) ?: false)
                && cellContext.getSourceId() == other.cellContext.getSourceId()

    }

    private val title = (context as AuthorNode).getPicture()

    override val sourceId: String? get() {
        return title
    }

    override fun getAuthor() =
        (context as AuthorNode).getDisplayName()

    // Appends the source title when the channel has more than one source.
    override val date: String
        get() {
            // Blocks the calling thread while the database counts the channel's sources, on every
            // read of date.
            val sourcesCount = runBlocking {
                cellContext.database.syncDao.sourcesForChannel(article.channelId, article.channelCategory).size
            }
            return if (sourcesCount > 1)
                super.date + " - " + sourceTitle
            else super.date
        }
}
