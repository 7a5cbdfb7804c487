/*
 * Drives a comment screen that shows either an article's top-level comments or one comment with
 * its replies, chosen by whether the host is a CommentNode. The init block builds a paged LiveData
 * list from a Room query and maps each row to an editor item. After each page it starts a profile
 * sync for user ids not seen before, tracked in the shared pendingUids and loadedUids sets. It
 * also builds a count LiveData that Room re-runs when the comment table changes, and for a
 * top-level list with comments it starts a server refresh at once. Edit and delete requests come
 * in through the listener callbacks, and a delete first asks the user to confirm.
 */
package app.comments

import android.content.DialogInterface
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import androidx.room.RoomSQLiteQuery
import app.action.BackgroundDispatchers
import app.action.SingleLiveEvent
import app.action.StateViewModel
import app.agenda.ArticleContext
import app.agenda.CommentNode
import app.agenda.ViewContext
import app.channel.dao.CommentCountAllQuery
import app.channel.dao.CommentCountQuery
import app.channel.dao.CommentDaoImpl
import app.channel.dao.CommentsByIdFactory
import app.channel.dao.CommentsPageFactory
import e.a.a.grid.CellItem
import app.i18n.StringKey
import app.navbar.toNavigationBarConfig
import app.ui.dialog.AlertParams
import app.ui.util.UiHelpers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also serves as the CommentActionListener for every item it creates, so row actions come back to
 * this view model.
 */
class CommentsViewModel(
        val host: ViewContext,
        @JvmField val style: CommentsViewModel2
) : StateViewModel(), CommentActionListener {

    /**
     * Computed once at construction and decides which query, count and refresh path init takes.
     */
    @JvmField val isReplyContext = host is CommentNode
    /**
     * In reply mode the article context is the parent of the host comment, otherwise it is the
     * host itself; this is null if the cast fails.
     */
    val activity = if(isReplyContext) host.parent as? ArticleContext else host as? ArticleContext
    private val article = activity?.getArticle()
    /**
     * Zero when there is no article or its count is null, and in that case init skips the first
     * server refresh.
     */
    private val numberOfComments = article?.numberOfComments?:0

    /**
     * Supplies the comment DAO and article used by the paged queries, runs the server refresh and
     * records deletions; a null value leaves comments null.
     */
    private val commentRepository = activity?.getAnalyticsHelper()

    val isLoading = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)

    val commentDeleted = SingleLiveEvent<Any>()

    var editingComment : CommentNode? = null

    /**
     * True only until the first page of the reply list arrives, so the scroll-to-top check runs
     * once.
     */
    private var hasLoaded = true

    val scrollToTop = SingleLiveEvent<Any>()

    var hasLoadedFlag = MutableLiveData<Boolean>()


    /**
     * Filled by onItemDeleted with the text of the comment chosen for editing.
     */
    var editText = MutableLiveData<String?>()
    var pendingText : CharSequence? = null
    var cachedCount : Int? = null

    /**
     * Null when there is no helper to query through; otherwise paged 40 rows at a time with no
     * placeholders.
     */
    val comments : LiveData<PagedList<CellItem?>>?
    val commentCount: LiveData<Int>?

    private val pagingConfig = PagedList.Config.Builder()
            .setPageSize(40)
            .setEnablePlaceholders(false)
            .build()
    /**
     * Ids already sent for a profile sync; fetchProfiles compares pendingUids against this set.
     */
    val loadedUids = mutableSetOf<String>()
    /**
     * Collects the uid of every row mapped so far, across all pages.
     */
    private val pendingUids = mutableSetOf<String>()

    init {
        // Top-level mode lists comments with no parent for this article, channel and category,
        // newest first by cdate.
        comments = if(!isReplyContext) {
            val commentsRepository = commentRepository
            commentsRepository?.run {
                val db = commentsRepository.commentDao as CommentDaoImpl
                val id: Long = commentsRepository.article.id
                val channelId: Long = commentsRepository.article.channelId
                val channelCategory: String? = commentsRepository.article.channelCategory
                CommentsPageFactory(
                    db,
                    RoomSQLiteQuery.acquire("SELECT `comment`.`articleId` AS `articleId`, `comment`.`channelId` AS `channelId`, `comment`.`channelCategory` AS `channelCategory`, `comment`.`id` AS `id`, `comment`.`parent_id` AS `parent_id`, `comment`.`cdate` AS `cdate`, `comment`.`text` AS `text`, `comment`.`uid` AS `uid`, `comment`.`author` AS `author`, `comment`.`deleted` AS `deleted`, `comment`.`checksum` AS `checksum` FROM comment WHERE articleId=? AND channelId=?  AND channelCategory=? AND parent_id is NULL ORDER BY cdate DESC", 3).apply {
                        bindLong(1, id)
                        bindLong(2, channelId)
                        // The category is nullable, so a missing category is bound as SQL NULL
                        // instead of a string.
                        if(channelCategory == null) bindNull(3) else bindString(3, channelCategory)
                    }
                ).map<CellItem?> {
                    val uid = it?.comment?.uid
                    if (uid != null) {
                        pendingUids.add(uid)
                    }
                    // A null row stays null; otherwise it is wrapped in a CommentNode owned by the
                    // host and turned into an editor item that reports back here.
                    it?.let { commentWithProfile -> CommentNode(commentWithProfile.comment, commentWithProfile.profile, host).createCommentEditor(style, isReplyContext, this@CommentsViewModel) }
                }.mapByPage { value ->
                    fetchProfiles(this@CommentsViewModel)
                    value
                }.toLiveData(pagingConfig)
            }
        }
        else if(commentRepository != null) {
            val comment = (host as CommentNode).comment
            val db = commentRepository.commentDao as CommentDaoImpl
            val channelCategory = comment.channelCategory
            // Reply mode returns the host comment itself (id match) together with its direct
            // replies (parent_id match), ordered by id.
            CommentsByIdFactory(
                    db,
                    RoomSQLiteQuery.acquire("SELECT `comment`.`articleId` AS `articleId`, `comment`.`channelId` AS `channelId`, `comment`.`channelCategory` AS `channelCategory`, `comment`.`id` AS `id`, `comment`.`parent_id` AS `parent_id`, `comment`.`cdate` AS `cdate`, `comment`.`text` AS `text`, `comment`.`uid` AS `uid`, `comment`.`author` AS `author`, `comment`.`deleted` AS `deleted`, `comment`.`checksum` AS `checksum` FROM comment WHERE articleId=? AND channelId=? AND channelCategory=? AND (id=? OR parent_id=?) ORDER BY id", 5).apply {
                        bindLong(1, comment.articleId)
                        bindLong(2, comment.channelId)
                        if (channelCategory == null) bindNull(3) else bindString(3, channelCategory)
                        bindLong(4, comment.id)
                        // Both the id and the parent_id parameters take the host comment's id.
                        bindLong(5, comment.id)
                    }).map<CellItem?> {
                val uid = it?.comment?.uid
                if (uid != null) {
                    pendingUids.add(uid)
                }
                it?.let { commentWithProfile -> CommentNode(commentWithProfile.comment, commentWithProfile.profile, host).createCommentEditor(style, isReplyContext, this@CommentsViewModel) }
            }.mapByPage { value ->
                if (hasLoaded) {
                    // Cleared before the size check, so later pages never post scrollToTop, even
                    // when they also hold a single row.
                    hasLoaded = false
                    // Only the parent comment came back on the first load.
                    if (value?.size == 1) {
                        scrollToTop.postValue(null)
                    }
                }
                fetchProfiles(this@CommentsViewModel)
                value
            }.toLiveData(pagingConfig)
        }
        else {
            null
        }

        // Starts false so observers have a value before any load finishes.
        UiHelpers.assignLiveData(hasLoadedFlag, false)

        // Room re-runs the count query whenever the comment table changes, so the number tracks
        // inserts and deletes without a manual reload.
        commentCount = if(isReplyContext) {
            val comment = (host as CommentNode).comment
            val dao = host.getDatabase().downloadDao as CommentDaoImpl
            val channelCategory = comment.channelCategory
            dao.database.invalidationTracker.createLiveData(
                    arrayOf("comment"),
                    false,
                    CommentCountQuery(
                            dao,
                            RoomSQLiteQuery.acquire("SELECT COUNT() FROM comment WHERE parent_id=? AND channelId=? AND channelCategory=?", 3).apply {
                                bindLong(1, comment.id)
                                bindLong(2, comment.channelId)
                                if(channelCategory == null) bindNull(3) else bindString(3, channelCategory)
                            }
                    )
            )
        } else if(article != null) {
            val dao = host.getDatabase().downloadDao as CommentDaoImpl
            val channelCategory = article.channelCategory
            dao.database.invalidationTracker.createLiveData(
                    arrayOf("comment"),
                    false,
                    CommentCountAllQuery(
                            dao,
                            RoomSQLiteQuery.acquire("SELECT COUNT() FROM comment WHERE articleId=? AND channelId=? AND channelCategory=? AND parent_id is NULL", 3).apply {
                                bindLong(1, article.id)
                                bindLong(2, article.channelId)
                                if(channelCategory == null) bindNull(3) else bindString(3, channelCategory)
                            }
                    )
            )
        }
        else {
            null
        }

        // Fetch comments from the server when the article has any.
        if(!isReplyContext && numberOfComments > 0) refreshComments(true)
    }

    fun showComments() {
        // The screen title is the article title, or the localized comments title when there is no
        // article.
        UiHelpers.assignLiveData(mutableState, style.toNavigationBarConfig(article?.title ?: host.localize().lookup(StringKey.COMMENTS_TITLE)))
                activity?.let {
                    viewModelScope.launch(viewModelScope.coroutineContext + BackgroundDispatchers.wrap(Dispatchers.IO)) {
                        // Runs on the IO dispatcher and marks notifications for this article's
                        // comments as read.
                        host.feedback().markCommentRelatedNotificationsForArticleAsRead(it.getArticle().id)
                    }
                }

    }

    /**
     * The returned Job lets callers wait for or cancel the refresh.
     */
    fun refreshComments(fetchOnly: Boolean):Job {
        return viewModelScope.launch(viewModelScope.coroutineContext) {
                if(fetchOnly)
                    // The spinner is switched on only for fetchOnly, but the finally block always
                    // switches it off.
                    UiHelpers.assignLiveData(isRefreshing, true)
                withContext(BackgroundDispatchers.wrap(Dispatchers.IO)) {
                    try {
                        commentRepository?.refreshArticleComments()
                    } catch (e: Throwable) {
                        Log.e("CommentsViewModel", "Error loading comments for article: ${article?.id}", e)
                        FirebaseCrashlytics.getInstance().log("Error refreshing comments")
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // The failure is always logged and reported; the user sees a generic error
                        // dialog only when the host is online.
                        if (host.isOnline()) {
                            host.dialogs().showDialog(AlertParams.genericError(host.localize()))
                        }
                    }
                    finally {
                        UiHelpers.assignLiveData(isRefreshing, false)
                    }
                }
        }
   }

    // Listener for actions on comments.
    override fun onItemDeleted(editContext: CommentNode) {
        // Puts the comment's text into the input box and remembers the node so a later submit
        // knows which comment is being edited.
        UiHelpers.assignLiveData(editText, editContext.comment.text)
        this.editingComment = editContext
    }

    override fun onItemToggled(deleteContext: CommentNode, isReplyComment: Boolean) {
        host.dialogs().showDialog(
                host.localize().run {
                    AlertParams(
                            lookup(StringKey.COMMENTS_DELETE_PROMPT_TITLE),
                            lookup(StringKey.COMMENTS_DELETE_PROMPT_MESSAGE),
                            lookup(StringKey.DELETE),
                            lookup(StringKey.CANCEL)
                    )
                },
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // Uses GlobalScope, so the deletion isn't cancelled when this view model
                        // is cleared.
                        GlobalScope.launch(BackgroundDispatchers.wrap(Dispatchers.IO)) {
                            activity?.let { articleContext ->
                                val comment = deleteContext.comment
                                val deletedCount = articleContext.database.downloadDao.deleteComment(comment.id, comment.articleId, comment.channelId, comment.channelCategory)
                                val count = articleContext.getCommentCount().value
                                // The deleted row count is subtracted from the article's count, so
                                // a count of 5 with 1 row deleted becomes 4; an unknown count is
                                // set to 0.
                                UiHelpers.assignLiveData(articleContext.getCommentCount(), if (count != null) count - deletedCount else 0)
                                articleContext.getAnalyticsHelper().deleteComment(deleteContext)
                            }
                            // LiveData.value must be set on the main thread, so the event is
                            // raised there after the IO work.
                            withContext(Dispatchers.Main) {
                                // Fires only in reply mode and only when the deleted item isn't a
                                // reply.
                                if (isReplyContext && !isReplyComment) {
                                    commentDeleted.value = null
                                }
                            }
                        }
                    }
                }
        )
    }

    /**
     * Starts a profile sync only when some pending uid is new. With loaded {a,b} and pending
     * {a,b,c}, c is added and one sync starts, and a page with pending {a,b,c} after that starts
     * none.
     */
    private fun fetchProfiles(commentsViewModel: CommentsViewModel) {
        if (!commentsViewModel.loadedUids.containsAll(commentsViewModel.pendingUids)) {
            commentsViewModel.loadedUids.addAll(commentsViewModel.pendingUids)
            commentsViewModel.viewModelScope.launch { commentsViewModel.profileSyncJob() }
        }
    }
}
