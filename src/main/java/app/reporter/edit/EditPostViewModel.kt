package app.reporter.edit

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.agenda.ArticleContext
import app.action.MediaUtils
import app.agenda.ViewContext
import app.channel.model.Source
import app.feature.obvavex.ReporterConfiguration
import app.reporter.worker.ReporterWorker
import app.table.TableItem
import app.ui.attach.ArticleMediaTableItem
import app.ui.attach.DropdownItem
import app.ui.attach.ReadOnlyKeyValueItem
import app.ui.util.UiHelpers
import app.ui.util.findContentNavController
import com.renmetix.androidcore.engine.reporter.json.ReporterPostArticle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The post editor of the reporter: the table of the post's fields (see [EditPostTable]), built for
 * a new post in a channel or for the user's own post, and publishing, which queues the post for
 * upload ([ReporterWorker.enqueueArticlePost]).
 */
class EditPostViewModel(
    val context: ViewContext,
    val params: Map<String, Any?>?,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val table = EditPostTable("editPost", context, savedStateHandle)

    /** The rows of the editor and the state the fragment saves. */
    val postState = EditPostState(savedStateHandle, table)

    /** True while a publish is being queued. */
    val isPublishing = MutableLiveData(false)

    init {
        viewModelScope.launch { table.init() }
    }

    /**
     * Called by the fragment when it resumes; the table's fields keep their own listeners
     * (whether the post has content, [EditPostTable.contentExists], which Publish follows).
     */
    fun attachListeners() {}

    /** Called by the fragment when its view goes (see [attachListeners]). */
    fun detachListeners() {}

    /**
     * Queues the post as it is in the editor for upload and closes the editor ([view] is the
     * Publish button); nothing happens while one is queued.
     */
    fun publish(view: View) {
        if (isPublishing.value == true) return
        isPublishing.value = true
        viewModelScope.launch {
            try {
                val post = (context as? ArticleContext)?.getArticle()
                val article = ReporterPostArticle(
                    title = postState.titleField?.titleData?.get(),
                    content = postState.contentField?.titleData?.get(),
                    author = context.currentUser?.fullName.orEmpty(),
                    meta = post?.meta,
                    media = mediaJson(post?.media)
                )
                val channelId = (postState.sourcePicker?.selectedValue as? Source)?.id ?: table.sourceId
                ReporterWorker.enqueueArticlePost(article, listOfNotNull(channelId), null, context)
                findContentNavController(view).navigateUp()
            } finally {
                isPublishing.value = false
            }
        }
    }

    /**
     * The media of the post as the upload worker reads them: a chosen image or video is local and
     * uploaded first; otherwise the post keeps the media it had ([previousMedia]).
     */
    private suspend fun mediaJson(previousMedia: String?): String? {
        val picker = postState.imagePicker ?: return previousMedia
        val deleteAfterUpload = picker.initialOwnership ?: false
        val image = picker.imageUri.get()
        val video = picker.videoUri.get()
        val entry: Map<String, Any?> = when {
            image != null -> mapOf(
                "type" to "img", "url" to image.toString(), "isLocal" to true, "featured" to true,
                "deleteMediaAfterUpload" to deleteAfterUpload
            )
            video != null -> mapOf(
                "type" to "video", "url" to video.toString(), "isLocal" to true, "featured" to true,
                "vimeoAddInId" to ReporterConfiguration(context).getVimeoUploadAddInId(),
                "deleteMediaAfterUpload" to deleteAfterUpload
            ) + videoCover(video)
            // The image the post had was removed in the editor.
            picker.initialMediaUrl.get() == null && picker.selectedMediaUrl.get() == null -> return null
            else -> return previousMedia
        }
        return UiHelpers.toJsonString(listOf(entry))
    }

    /**
     * The cover the upload worker requires with a video ("cover", uploaded as an image beside the
     * video, and the frame's "w" and "h"): the video's first frame saved as a JPEG in the media
     * directory and shared through the file provider, so that the worker can delete it once the
     * post is sent. Nothing when the video's frame cannot be read.
     */
    private suspend fun videoCover(video: Uri): Map<String, Any?> = withContext(Dispatchers.IO) {
        val appContext = context.rootContext.platform.app.context
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(appContext, video)
            val frame = retriever.getFrameAtTime(0) ?: return@withContext emptyMap()
            val file = MediaUtils.createImageFile(appContext)
            file.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            val cover = FileProvider.getUriForFile(appContext, "com.renmetix.uprevent.fileprovider", file)
            mapOf("cover" to cover.toString(), "w" to frame.width, "h" to frame.height)
        } catch (e: Exception) {
            Log.e("EditPostViewModel", "No cover frame in $video", e)
            emptyMap()
        } finally {
            retriever.release()
        }
    }
}

/** The editor's rows, found in the table by their keys, and the state saved with the screen. */
class EditPostState(val savedState: SavedStateHandle, private val table: EditPostTable) {

    private fun item(key: EditPost): TableItem? =
        table.sectionsData.value?.flatMap { it.items }?.firstOrNull { it.key == key }

    val titleField: ReadOnlyKeyValueItem? get() = item(EditPost.TITLE) as? ReadOnlyKeyValueItem
    val contentField: ReadOnlyKeyValueItem? get() = item(EditPost.CONTENT) as? ReadOnlyKeyValueItem
    val imagePicker: ArticleMediaTableItem? get() = item(EditPost.MEDIA) as? ArticleMediaTableItem
    val sourcePicker: DropdownItem? get() = item(EditPost.SOURCE) as? DropdownItem
    val contentExists: LiveData<Boolean> get() = table.contentExists
}
