/*
 * Builds the editing form for a post as table sections and tracks whether the form holds any
 * content. The rows exist only after the suspend init has run. It adds title and content rows, an
 * optional media picker and a source dropdown, depending on reporter configuration. Each row is
 * seeded from saved state first and then from the existing post or article source. Every row
 * registers a property-change callback that re-runs updateContentState, which publishes to
 * contentExists. Sources are loaded on an IO-wrapped dispatcher, and the assembled sections are
 * assigned to sectionsData at the end.
 */
package app.reporter.edit

import androidx.databinding.Observable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.agenda.ArticleContext
import app.agenda.ChannelContext
import app.agenda.ViewContext
import app.channel.model.Source
import app.feature.obvavex.ReporterConfiguration
import app.i18n.StringKey
import app.json.valueAt
import app.table.TableController
import app.table.TableItem
import app.table.TableSection
import app.ui.wrapDispatcher
import app.ui.attach.ArticleMediaTableItem
import app.ui.attach.DropdownItem
import app.ui.attach.HeadingRow
import app.ui.attach.LabelValue
import app.ui.attach.MultilineValueTableItem
import app.ui.attach.ReadOnlyKeyValueItem
import app.ui.util.UiHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditPostTable(
    title: String,
    private val _context: ViewContext,
    private val savedStateHandle: SavedStateHandle
) : TableController(title, _context.getRootContext()) {
    private val permissions=ReporterConfiguration(_context)
    private val post= (_context as? ArticleContext)?.article
    /**
     * Kept only when isSourceWritable is false, the same filter applied to reporterSources, so a
     * non-null value can be found in that list.
     */
    private val initialSource= (_context as? ArticleContext)?.articleSource?.takeUnless { permissions.isSourceWritable(it) }
    /**
     * Restored from the "contentExists" saved-state key and defaults to false until
     * updateContentState first runs.
     */
    val contentExists = MutableLiveData<Boolean>(savedStateHandle.get<Boolean>("contentExists") ?: false)

    private lateinit var reporterSources:List<Source>
    /**
     * Stays null until init resolves it from the post's channel or from a channel context.
     */
    var sourceId:Long?=null

    private lateinit var titleTextField: ReadOnlyKeyValueItem
    private lateinit var contentTextArea: MultilineValueTableItem
    private lateinit var imagePicker: ArticleMediaTableItem
    private lateinit var sourcePicker: DropdownItem

    private lateinit var titleListener: Observable.OnPropertyChangedCallback
    private lateinit var contentListener: Observable.OnPropertyChangedCallback
    private lateinit var imagePickerListener: Observable.OnPropertyChangedCallback
    private lateinit var sourceListener: Observable.OnPropertyChangedCallback

    private fun updateContentState() {
        // True when the content text is non-blank, or when the media picker has an image or video
        // URI. The isInitialized checks matter because each row exists only if permissions allowed
        // it. Callbacks can also fire before later rows are assigned, and reading an unassigned
        // lateinit would throw.
        contentExists.setValue((this::contentTextArea.isInitialized && contentTextArea.titleData.get()?.isNotBlank() == true) || (this::imagePicker.isInitialized && ((imagePicker.imageUri.get() != null) || (imagePicker.videoUri.get() != null))))
        if (post != null && this::sourcePicker.isInitialized && sourcePicker.changed) return
        if (post != null && this::titleTextField.isInitialized && titleTextField.changed) return
        if (this::imagePicker.isInitialized && this::contentTextArea.isInitialized && imagePicker.initialMediaUrl.get() == null && imagePicker.selectedMediaUrl.get() == null && post != null && post.coverMedia) {
            contentTextArea.titleData.get()?.isBlank()
        }
    }

    suspend fun init() {
        val sections2 = arrayListOf<TableSection>()
        val items = arrayListOf<@JvmSuppressWildcards TableItem>()
        // With no reporter data the title row is omitted (?: false), while a missing
        // "userCanSetTitle" key defaults to true.
        if ((permissions.getReporterData()?.let { it.valueAt("userCanSetTitle").value(Boolean::class.java, true) }?:false))
        {
            val heading = HeadingRow(EditPost.TITLE, titlePlaceholder=context.history.getString(StringKey.SOCIAL_WALL_TITLE_PLACEHOLDER), controller=this)
            // The saved "titleText" wins over the post title, so edits survive recreation of the
            // saved state.
            val t = savedStateHandle.get<String>("titleText") ?: post?.title
            t?.let { t1 -> heading.titleData.set(t1) }
            titleTextField = heading
            items.add(heading)
            // The listener is attached after the initial text is set, so seeding the field does
            // not trigger updateContentState.
            titleListener = object : Observable.OnPropertyChangedCallback() { override fun onPropertyChanged(sender: Observable, propertyId:Int) { updateContentState() } }
            titleTextField.titleData.addOnPropertyChangedCallback(titleListener)
        }
        // Unlike the title, the content row is shown when reporter data is absent (?: true).
        if ((permissions.getReporterData()?.let { it.valueAt("userCanSetContent").value(Boolean::class.java, true) }?:true))
        {
            val content = MultilineValueTableItem(EditPost.CONTENT, titlePlaceholder=context.history.getString(StringKey.SOCIAL_WALL_CONTENT_PLACEHOLDER), controller=this)
            val c = savedStateHandle.get<String>("contentText") ?: post?.descr
            c?.let { c1 -> content.titleData.set(c1) }
            contentTextArea = content
            items.add(content)
            contentListener = object : Observable.OnPropertyChangedCallback() { override fun onPropertyChanged(sender: Observable, propertyId:Int) { updateContentState() } }
            contentTextArea.titleData.addOnPropertyChangedCallback(contentListener)
        }
        sections2.add(TableSection(items = items, controller = this))

        // Without image or video permission, imagePicker stays uninitialized, and
        // updateContentState then ignores media entirely.
        if (permissions.canUserAddImage() || permissions.canUserAddVideo()) {
            val localImageUri = savedStateHandle.get<String>("localImageUri")
            val deleteImage = savedStateHandle.get<Boolean>("deleteImage")
            // The saved local URI and delete flag are handed over alongside the post's media, so
            // the picker can restore an unsaved choice.
            val mediaPicker= ArticleMediaTableItem(EditPost.MEDIA, post?.mediaItemForCell, localImageUri, deleteImage, permissions, this)
            imagePicker = mediaPicker
            imagePickerListener = object : Observable.OnPropertyChangedCallback() { override fun onPropertyChanged(sender: Observable, propertyId:Int) { updateContentState() } }
            // One listener watches all four media fields, so any media change recomputes
            // contentExists.
            mediaPicker.imageUri.addOnPropertyChangedCallback(imagePickerListener)
            mediaPicker.videoUri.addOnPropertyChangedCallback(imagePickerListener)
            mediaPicker.initialMediaUrl.addOnPropertyChangedCallback(imagePickerListener)
            mediaPicker.selectedMediaUrl.addOnPropertyChangedCallback(imagePickerListener)
            sections2.add(TableSection(items = listOf(mediaPicker), controller = this))
        }
        val items2 = arrayListOf<@JvmSuppressWildcards TableItem>()

        // The database queries for sources run inside this block on the wrapped IO dispatcher.
        withContext(wrapDispatcher(Dispatchers.IO)) {
            sourceId = (post?.channelId ?: (_context as? ChannelContext)?.channel?.id)
            // Sources of the channel, or all reporter sources when the channel has none
            reporterSources = (sourceId?.let { context.database.syncDao.sourcesForChannel(it,"platform_channel","reporter") }?: context.database.syncDao.sourcesByRawType("reporter")).filterNot { permissions.isSourceWritable(it) }

            // A dropdown appears only for two or more sources. With zero or one source, items2
            // stays empty but its section is still added.
            if (reporterSources.size>1) {
                val options = reporterSources.map { LabelValue(it.localizedTitle(context.history), it) }
                // The saved source is tried first, then initialSource, then index 0. indexOf
                // returns -1 for a source no longer in the list, and coerceAtLeast turns that into
                // 0. For example, a saved source filtered out since then selects the first option.
                val selected = savedStateHandle.get<Source>("selectedSource")?.let { reporterSources.indexOf(it).coerceAtLeast(0) } ?: initialSource?.let { reporterSources.indexOf(it).coerceAtLeast(0) } ?: 0
                val sourcePicker= DropdownItem(EditPost.SOURCE, this@EditPostTable, context.history.getString(StringKey.SOCIAL_WALL_SOURCE_TITLE), options=options, defaultSelectedIndex=selected)
                this@EditPostTable.sourcePicker = sourcePicker
                items2.add(sourcePicker)
                sourceListener = object : Observable.OnPropertyChangedCallback() { override fun onPropertyChanged(sender: Observable, propertyId:Int) { updateContentState() } }
                sourcePicker.titleData.addOnPropertyChangedCallback(sourceListener)
            }
            sections2.add(TableSection(items = items2, controller = this@EditPostTable))
            // The sections are published only after all three sections are built, so observers
            // receive the complete form in one assignment.
            UiHelpers.assignLiveData(sectionsData, sections2)
        }
    }

}
